/*
 * Holds one launcher entry: the label text, which the grid adapter also compares to choose the
 * activity to open, and the drawable resource id used for its icon.
 */
package pyt.phone.pytmobileoffice.ui.Application;

public class ApplicationDicIconClass {

    private String AppName;
    private Integer IconId;
    public String GetAppName(){
        return AppName;
    }
    public void SetAppName(String appName)
    {
        this.AppName=appName;
    }

    public Integer GetIconId(){
        return IconId;
    }
    public void SetIconId(Integer iconId)
    {
        this.IconId=iconId;
    }
}
