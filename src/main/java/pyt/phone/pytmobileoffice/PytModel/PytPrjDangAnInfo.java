/*
 * Records which archive documents a project has. Each document setter stores any string, and its
 * getter reduces that value to a presence flag. A non-null value reads back as "是", and an unset
 * or null field reads back as null. The project name and row id are stored and returned unchanged.
 */
package pyt.phone.pytmobileoffice.PytModel;

//项目档案信息
public class PytPrjDangAnInfo {
    private String ProjectName ;//项目名称
    public String getProjectName() {return ProjectName;}
    public void setProjectName(String value){ ProjectName=value;}
    private String zbtzs; //招标通知书
    public String getZbtzs() {
        // ret starts as the field so that the null case returns null. For example, after
        // setZbtzs("abc") this returns "是", and with nothing set it returns null; the five getters
        // below follow the same pattern.
        String ret=zbtzs;
        if(zbtzs!=null)
            ret="是";
        return ret;
    }

    public void setZbtzs(String value) {
        this.zbtzs = value;
    }

    private String  htyj; //合同协议
    public String getHtyj() {
        String ret=htyj;
        if(htyj!=null)
            ret="是";
        return ret;
    }

    public void setHtyj(String value) {
        this.htyj = value;
    }

    private String fawb; //发包函表
    public String getFawb() {
        String ret=fawb;
        if(fawb!=null)
            ret="是";
        return ret;
    }

    public void setFawb(String value) {
        this.fawb = value;
    }

    private String dgsgt; //单方水电工程结算表

    public String getDgsgt() {
        String ret=dgsgt;
        if(dgsgt!=null)
            ret="是";
        return ret;
    }

    public void setDgsgt(String value) {
        this.dgsgt = value;
    }

    private String schgs; //室内装饰工程结算表

    public String getSchgs() {
        String ret=schgs;
        if(schgs!=null)
            ret="是";
        return ret;
    }

    public void setSchgs(String value) {
        this.schgs = value;
    }

    private String jgsybg;  //结算审议表

    public String getJgsybg() {
        String ret=jgsybg;
        if(jgsybg!=null)
            ret="是";
        return ret;
    }

    public void setJgsybg(String value) {
        this.jgsybg = value;
    }

    private String RowGuid; //项目guid

    public String GetPrjRowGuid() {return RowGuid;     }

    public void SetPrjRowGuid(String value) {
        this.RowGuid = value;
    }
}
