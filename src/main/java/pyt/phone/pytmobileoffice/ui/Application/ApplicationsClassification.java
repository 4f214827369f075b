/*
 * Holds a module name together with a map from app label to icon id. Unlike the list in
 * ApplicationDicClass, the HashMap keeps no entry order and holds each label only once.
 */
package pyt.phone.pytmobileoffice.ui.Application;

import java.util.HashMap;

public class ApplicationsClassification {
    private String ModelName;
    private HashMap<String,Integer> AppName_Icon;
    public String getModelName() {
        return ModelName;
    }
    public void setModelName(String modelName)
    {
        this.ModelName=modelName;
    }
    public HashMap<String,Integer> getAppName_Icon(){
        return AppName_Icon;
    }
    public void setAppName_Icon(HashMap<String, Integer> map){
        this.AppName_Icon=map;
    }
}
