/*
 * Holds a project's summary as strings. Most getters return the stored value, but the investment
 * and area getters append a unit label for display. Their output is therefore not the same as the
 * raw value passed to the setter.
 */
package pyt.phone.pytmobileoffice.PytModel;

//项目信息表实体
public class PytPrjInfo {
    private String ProjectName;//项目名称

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    private  String ProjectType; //项目类型

    public String getProjectType(){
        return ProjectType;
    }

    public void setProjectType(String value){
        ProjectType=value;
    }

    private String PrjAddress; //工程地址

    public String getPrjAddress() {
        return PrjAddress;
    }

    public void setPrjAddress(String value) {
        PrjAddress = value;
    }

    private String TotalTouzhi; //总投资

    /**
     * Joins the unit onto the stored text, so "1200" gives "1200(万元)". An unset field gives
     * "null(万元)" because Java string concatenation renders null as "null".
     */
    public String getTotalTouzhi() { return TotalTouzhi+"(万元)"; }

    public void setTotalTouzhi(String value) {
        this.TotalTouzhi = value;
    }

    private String TotalBuildArea; //总建筑面积

    /**
     * Uses the same pattern with a square-metre unit. Passing this result back to
     * setTotalBuildArea and reading again gives the unit twice, for example "500(平方米)(平方米)".
     */
    public String getTotalBuildArea() { return TotalBuildArea+"(平方米)"; }

    public void setTotalBuildArea(String value) { this.TotalBuildArea = value; }

    private String RowGuid; //项目guid

    public String getPrjRowGuid(){
        return RowGuid;
    }
    public void setPrjRowGuid(String value){
        this.RowGuid=value;
    }

    private String PrjManager; //项目负责人

    public String getPrjManager(){
        return PrjManager;
    }
    public void setPrjManager(String value){
        this.PrjManager=value;
    }

    private String SpecManager; //专业负责人

    public String getSpecManager(){
        return SpecManager;
    }
    public void setSpecManager(String value){
        this.SpecManager=value;
    }

}
