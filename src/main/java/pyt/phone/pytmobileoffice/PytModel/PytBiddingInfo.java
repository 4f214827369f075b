/*
 * Holds one bid record as strings. The content, bidder, win flag and opening date have setter and
 * getter pairs. Year, conditions and price have only capitalised getters, so nothing in this class
 * assigns those three and they read null by default.
 */
package pyt.phone.pytmobileoffice.PytModel;

//标书信息
public class PytBiddingInfo {
    private String TenderingConent ;//标书内容

    public String getTenderingConent() {
        return TenderingConent;
    }
    public void setTenderingConent(String value) {
        TenderingConent = value;
    }

    private String TenderingPart; //投标单位
    public String getTenderingPart() {
        return TenderingPart;
    }
    public void setTenderingPart(String value) {
        TenderingPart = value;
    }

    /**
     * Stored and returned exactly as given; unlike the state code in PytApproveInfo, no value is
     * mapped to a label here.
     */
    private String IsBid;//是否中标
    public String getIsBid() {
        return IsBid;
    }
    public void setIsBid(String isBid) {
        IsBid = isBid;
    }

    private String Year ;//年份
    public String GetYear() {return Year;}

    private String TenderingCondition; //投标条件和概况
    public String GetTenderingCondition() {return  TenderingCondition; }

    private String TenderingPrice; //投标报价
    public String GetTenderingPrice() { return TenderingPrice;  }

    private String TenderingDate; //开标日期
    public String getTenderingDate() {
        return TenderingDate;
    }

    public void setTenderingDate(String value) {
        TenderingDate = value;
    }
}
