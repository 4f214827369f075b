/*
 * Plain holder for one label and its value, filled through SetKey and SetValue and read by
 * PrjInfoDetailInfoListAdapter.
 */
package pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectSearch;

/**
 * One name/value row of the project detail screen.
 */
public class PrjInfoDetailInfoListKeyValue {
    private String Key;
    private String Value;

    public String GetKey() {
        return Key;
    }

    public void SetKey(String key) {
        this.Key = key;
    }

    public String GetValue() {
        return Value;
    }

    public void SetValue(String value) {
        this.Value = value;
    }
}
