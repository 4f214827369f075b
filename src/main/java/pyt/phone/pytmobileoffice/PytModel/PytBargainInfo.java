/*
 * Carries one project's contract figures and document fields as plain strings, with each setter
 * storing its argument unchanged and each getter returning it as stored. It declares the same six
 * document fields as PytPrjDangAnInfo, but here the getters return the raw values rather than a
 * presence marker.
 */
package pyt.phone.pytmobileoffice.PytModel;

//承包信息表实体
public class PytBargainInfo {
    private String ProjectName;

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    /**
     * Amounts are kept as text, so this class does no numeric parsing, rounding or range check;
     * callers that compare or sum these amounts must convert them first.
     */
    private String BargainAount;//承包金额

    public String getBargainAount(){return  BargainAount;}

    public void setBargainAount(String value){ BargainAount=value;}

    private String Totalamount;//累计财务已录入金额
    public String getTotalamount() {
        return Totalamount;
    }

    public void setTotalamount(String totalamount) {
        Totalamount = totalamount;
    }

    private String Wtotalamount; //累计财务已录入开票金额

    public String getWtotalamount() {
        return Wtotalamount;
    }

    public void setWtotalamount(String wtotalamount) {
        Wtotalamount = wtotalamount;
    }

    /**
     * Each document field from here to the end holds whatever value was set for that document, and
     * reads null if its setter was never called.
     */
    private String Zbtzs; //招标通知书

    public String getZbtzs() {
        return Zbtzs;
    }

    public void setZbtzs(String zbtzs) {
        Zbtzs = zbtzs;
    }

    private String Htyj; //合同协议

    public String getHtyj() {
        return Htyj;
    }

    public void setHtyj(String htyj) {
        Htyj = htyj;
    }

    private String Fawb; //发包函表

    public String getFawb() {
        return Fawb;
    }

    public void setFawb(String fawb) {
        Fawb = fawb;
    }

    private String Dgsgt; //单方水电工程结算表
    public String getDgsgt() {
        return Dgsgt;
    }

    public void setDgsgt(String dgsgt) {
        Dgsgt = dgsgt;
    }

    private String Schgs; //室内装饰工程结算表
    public String getSchgs() {
        return Schgs;
    }

    public void setSchgs(String schgs) {
        Schgs = schgs;
    }

    private String Jgsybg; //结算审议表

    public String getJgsybg() {
        return Jgsybg;
    }

    public void setJgsybg(String jgsybg) {
        Jgsybg = jgsybg;
    }
}
