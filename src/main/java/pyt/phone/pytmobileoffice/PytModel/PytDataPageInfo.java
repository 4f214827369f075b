/*
 * Carries paging totals for a list query: the page count and the record count, both ints that read
 * 0 until set.
 */
package pyt.phone.pytmobileoffice.PytModel;

public class PytDataPageInfo {
    private int PageCount;

    public int getPageCount(){
       return PageCount;
    }
    public  void  setPageCount(int value){PageCount=value;}

    private int DataCount;

    public int getDataCount(){
        return  DataCount;
    }

    public  void setDataCount(int value){
        DataCount=value;
    }
}
