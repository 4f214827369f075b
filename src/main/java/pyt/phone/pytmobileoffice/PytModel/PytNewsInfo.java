/*
 * Holds one news or notice item. Every field is stored and returned as given except the type,
 * whose getter turns a numeric code into a category label.
 */
package pyt.phone.pytmobileoffice.PytModel;

//新闻信息
public class PytNewsInfo {
    private String NewsTitle;//新闻标题
    public String getNewsTitle(){return  NewsTitle;}
    public void setNewsTitle(String value){NewsTitle=value;}

    private String NewsType;//新闻类型
    /**
     * Maps "101", "102" and "103" to their labels and every other code to "新闻通知", so "102" yields
     * "入职培训" and "999" yields "新闻通知". Calling it before setNewsType, or after setting null, throws
     * NullPointerException from equals.
     */
    public String getNewsType(){
        if(NewsType.equals("101"))
            return "获奖证书";
        else if(NewsType.equals("102"))
            return "入职培训";
        else if(NewsType.equals("103"))
            return "资质信息";
        return "新闻通知";
    }
    public void setNewsType(String value){NewsType=value;}

    private String NewsContent; //新闻内容
    public String getNewsContent(){return NewsContent;}
    public void setNewsContent(String value){NewsContent=value;}

    private String RowGuid; //archiveID
    public String GetRowGuid(){return RowGuid;}
    public void setRowGuid(String value){RowGuid=value;}

    private String NewsCode;  //新闻编码
    public String GetNewsCode(){return NewsCode;}
    public void setNewsCode(String value){NewsCode=value;}

    private String Awardingunit; //颁发单位
    public String getAwardingunit(){return Awardingunit;}
    public void setAwardingunit(String value){Awardingunit=value;}

    private String RelevanPersonnel; //相关人员
    public String getRelevanPersonnel(){return RelevanPersonnel;}

    public void setRelevanPersonnel(String value){RelevanPersonnel=value;}

}
