/*
 * Describes one attached file by row id, name and extension; the extension has only a getter, so
 * this class never assigns it.
 */
package pyt.phone.pytmobileoffice.PytModel;

public class PytBusFileInfo {
    private String RowGuid;

    public String GetRowGuid() {
        return RowGuid;
    }

    public void SetRowGuid(String value) {
        RowGuid = value;
    }

    private String FileName;

    public String GetFileName() {
        return FileName;
    }

    public void SetFileName(String value) {
        FileName = value;
    }

    private String FileExn;

    public String GetFileExn() {
        return FileExn;
    }
}
