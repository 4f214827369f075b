/*
 * Holds one project's approval record as strings, with the state kept as a code that
 * getApproveState turns into display text. setApproveState filters which codes are stored, so the
 * getter only ever sees "0", "1", "2" or the initial null.
 */
package pyt.phone.pytmobileoffice.PytModel;

//项目审批信息
public class PytApproveInfo {
    private String ProjectName;

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    private String  ApproveState;
    /**
     * Maps the stored code to a label: "0" gives "不通过", "1" gives "通过", and any other value, here
     * only "2", falls through to "内审". Before any accepted code is set, the field is null and the
     * equals call throws NullPointerException.
     */
    public String getApproveState(){
       if(ApproveState.equals("0"))
            return "不通过";
        else if(ApproveState.equals("1"))
            return "通过";
        return "内审";
    }
    /**
     * Stores codes "0", "1" and "2" as given, for getApproveState to map; any other code leaves
     * the previous state as it was. A null value throws.
     */
    public void setApproveState(String value){
        if(value.equals("0"))
            ApproveState="0";
        else if(value.equals("1"))
            ApproveState="1";
        else if(value.equals("2"))
            ApproveState="2";
    }
    private String ApproveRemark;

    public String getApproveRemark() {return  ApproveRemark;}

    public void setApproveRemark(String value)  {ApproveRemark=value;}

    private String ApprovePerson;

    public String getApprovePerson() {return  ApprovePerson;}

    public void setApprovePerson(String value) {   ApprovePerson=value; }

    private String ApproveDate;

    public String getApproveDate() {return ApproveDate; }

    public void setApproveDate(String value) { ApproveDate=value;}

}
