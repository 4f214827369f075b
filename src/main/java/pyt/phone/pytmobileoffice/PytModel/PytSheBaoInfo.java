/*
 * Holds one social-insurance row with department, year, month, end date, memo and row id, exposed
 * through getters only; GetMonth returns the SMonth field.
 */
package pyt.phone.pytmobileoffice.PytModel;

public class PytSheBaoInfo {
    private String DePartName;
    public String GetDepartName(){return DePartName;}

    private String Year;
    public String GetYear(){return Year;}

    private String SMonth;
    public String GetMonth(){return SMonth;}

    private String SheBaoOverDate;
    public String GetSheBaoOverDate(){return  SheBaoOverDate;}

    private String Memo;
    public String GetMemo(){return Memo;}

    private  String  RowGuid;
    public String GetRowGuid(){return RowGuid;}

}
