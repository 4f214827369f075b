/*
 * Holds a project's basic record as fifteen strings with getters only, so nothing in this class
 * assigns them and each reads null by default. Unlike PytPrjInfo, the investment and area getters
 * here return the raw text and do not append a unit.
 */
package pyt.phone.pytmobileoffice.PytModel;

//项目基础信息表实体
public class PytPrjBasicInfo {

    private String PrjName;//项目名称

    public String getPrjName() {
        return this.PrjName;
    }

    private String Year;//年份

    public String getYear() {
        return this.Year;
    }

    private String ArchiveCode; //档案编号

    public String getArchiveCode() {
        return this.ArchiveCode;
    }

    private String IndustryType; //行业类型
    public String getIndustryType() {
        return  IndustryType;
    }

    private String ProjectNature; //项目性质

    public String getProjectNature() {return ProjectNature;}

    private String FunctionalDivision; //功能分工

    public String getFunctionalDivision() {return FunctionalDivision;  }

    private String ScaleDetails; //规模详情

    public String getScaleDetails() { return ScaleDetails;  }

    /**
     * The units named in the comments on this field and the next two are not attached to the
     * values; any display that needs a unit must add it itself.
     */
    private String TotalInvest; //总投资（万元）

    public String getTotalInvest() {return TotalInvest;  }

    private String PrjArea; //项目面积 （平方米）

    public String getPrjArea() {
        return PrjArea;
    }

    private String ContractAmount; //合计金额（元）
    public String getContractAmount() {    return ContractAmount; }

    private String BuildCorpName; //建设单位
    public String getBuildCorpName() {
        return BuildCorpName;
    }

    private String PrjBelongCompany; //所属分公司

    public String getPrjBelongCompany() {
        return PrjBelongCompany;
    }

    private String ProjectManager; //设计负责人

    public String getProjectManager() {
        return ProjectManager;
    }

    private String PrjAddress; //项目位置

    public String getPrjAddress() {
        return  PrjAddress;
    }

    private String PrjSource ; //项目来源方式
    public String getPrjSource() { return PrjSource; }
}
