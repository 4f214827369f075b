/*
 * Holds one page of query results as Gson reads them: DataCount is the total row count and
 * dataTable holds this page's rows. The field names must equal the JSON keys.
 */
package comm;

import java.util.ArrayList;

public class PytRetResult<T> {
    private int DataCount;
    private ArrayList<T> dataTable;

    public int getDataCount() {
        return DataCount;
    }

    public void setDataCount(int nDataCount) {
        this.DataCount = nDataCount;
    }

    public ArrayList<T> getDataTable() {
        return dataTable;
    }

    public void setDataTable(ArrayList<T> arr) {
        this.dataTable = arr;
    }
}
