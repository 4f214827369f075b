/*
 * Holds one review-stage row for a project and specialty. It carries the review type, project
 * name, stage name and conclusion, specialty, actual and planned dates and the person who did the
 * work. Every field is a string that is stored and returned unchanged, with no parsing or
 * validation.
 */
package pyt.phone.pytmobileoffice.PytModel;

public class PytCensorSpecInfo {


    private String CensorType;

    public String getCensorType() {
        return CensorType;
    }

    public void setCensorType(String censorType) {
        CensorType = censorType;
    }

    private String PrjName;

    public void setPrjName(String value) { PrjName=value ; }

    public String getPrjName() {return PrjName;}

    /**
     * 阶段名称
     */
    private String stagename;
    /**
     * 阶段结论
     */
    private String stageresult;
    /**
     * 专业名称
     */
    private String specname;
    /**
     * 执行时间
     */
    private String resultdate;
    /**
     * 计划时间
     */
    private String planoverdate;
    /**
     * 执行人
     */
    private String	censorusername;
    /**
     * Both dates stay as text in whatever format they were set, so a caller comparing the actual
     * date with planoverdate must parse both first.
     */
    public String getResultdate() {
        return resultdate;
    }

    public void setResultdate(String resultdate) {
        this.resultdate = resultdate;
    }


    public String getStageresult() {
        return stageresult;
    }

    public void setStageresult(String stageresult) {
        this.stageresult = stageresult;
    }

    public String getSpecname() {
        return specname;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
    }

    public String getStagename() {
        return stagename;
    }

    public void setStagename(String stagename) {
        this.stagename = stagename;
    }

    public String getCensorusername() {
        return censorusername;
    }

    public void setCensorusername(String censorusername) {
        this.censorusername = censorusername;
    }

    public String getPlanoverdate() {
        return planoverdate;
    }

    public void setPlanoverdate(String planoverdate) {
        this.planoverdate = planoverdate;
    }
}
