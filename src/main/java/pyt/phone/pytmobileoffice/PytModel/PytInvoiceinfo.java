/*
 * Holds one invoice for a project, with its number, amount, date and project name, each a string
 * stored and returned unchanged.
 */
package pyt.phone.pytmobileoffice.PytModel;

//项目的开票信息
public class PytInvoiceinfo {

    private String TexNum;//开票号码

    public String getTexNum() {
        return TexNum;
    }
    public void setTexNum(String value) {
        TexNum = value;
    }

    /**
     * The amount stays text, so totals across invoices need conversion first.
     */
    private String Amount;//金额
    public String getAmount() {
        return Amount;
    }
    public void setAmount(String value) { Amount = value;   }

    private String InvoiceDate;//发票日期
    public String getInvoiceDate() {
        return InvoiceDate;
    }
    public void setInvoiceDate(String value) {InvoiceDate = value; }

    private  String PrjName;//项目名称
    public  String getPrjName()   { return PrjName;  }
    public  void setPrjName(String value){ PrjName=value;  }
}
