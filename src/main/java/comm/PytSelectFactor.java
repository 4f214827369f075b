/*
 * Describes one paged query. PytSelectService serializes it with Gson into the JSON parameter of
 * its PytPhoneSelect call, so each field name becomes a JSON key in the request. Renaming a field
 * changes the request.
 */
package comm;

import java.util.List;

public class PytSelectFactor {
    private String tablename;
    List<PytOneFactor> lstfactors;
    /**
     * Holds the page size, that is the number of rows per page, not the number of pages.
     */
    private int pagecount;
    private int pagenum;
    private String orderbyfield;
    private String userinfo;

    public String getTablename() {
        return tablename;
    }
    public void setTablename(String tableName) {
        this.tablename = tableName;
    }

    public List<PytOneFactor> getLstfactors() {
        return lstfactors;
    }

    public void setLstfactors(List<PytOneFactor> lstFactor) {
        this.lstfactors = lstFactor;
    }
    public void setPagecount(int nPageCount) {
        this.pagecount = nPageCount;
    }
    public int getPagecount() {
        return pagecount;
    }
    public  void setPagenum(int nPageNum){this.pagenum = nPageNum;}
    public int getPagenum() {
        return pagenum;
    }

    public String getOrderbyfield() {
        return orderbyfield;
    }

    public void setOrderbyfield(String orderbyfield) {
        this.orderbyfield = orderbyfield;
    }

    public String getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(String userinfo) {
        this.userinfo = userinfo;
    }
}
