/*
 * Holds one module section for the applications list: a heading string and the list of icon
 * entries under it. ApplicationFragment fills it in and ApplicationFragmentListAdapter reads it
 * back for each row.
 */
package pyt.phone.pytmobileoffice.ui.Application;

import java.util.List;

public class ApplicationDicClass {

    private String ModelName;

    private List<ApplicationDicIconClass> applicationDicIconClass;
    public String GetModelName(){
        return ModelName;
    }
    public void SetModelName(String modelName)
    {
        this.ModelName=modelName;
    }

    public List<ApplicationDicIconClass> GetApplicationDicIconClass(){
        return applicationDicIconClass;
    }
    public void SetApplicationDicIconClass(List<ApplicationDicIconClass> applicationDicIconClass)
    {
        this.applicationDicIconClass=applicationDicIconClass;
    }
}
