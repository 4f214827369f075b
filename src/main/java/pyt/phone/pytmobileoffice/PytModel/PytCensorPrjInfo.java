/*
 * Holds one project's independent review entry as four strings, each stored and returned
 * unchanged.
 */
package pyt.phone.pytmobileoffice.PytModel;

//项目独立审查实体
public class PytCensorPrjInfo {
    private String PrjName;

    public String getPrjName() {
        return PrjName;
    }

    public void setPrjName(String prjName) {
        PrjName = prjName;
    }

    /**
     * Kept as raw text and not mapped to a label as PytApproveInfo does with its state code, so
     * callers get back exactly what was set.
     */
    private String CensorState;

    public String getCensorState(){
        return  CensorState;
    }

    public void setCensorState(String value){
        CensorState=value;
    }

    private String CensorSpec;

    public String getCensorSpec(){
        return  CensorSpec;
    }

    public void setCensorSpec(String value){
        CensorSpec=value;
    }

    private String CensorStaff;

    public String getCensorStaff(){
        return  CensorStaff;
    }

    public void setCensorStaff(String value){
        CensorStaff=value;
    }

}
