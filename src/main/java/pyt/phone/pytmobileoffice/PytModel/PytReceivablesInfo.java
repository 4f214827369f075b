/*
 * Holds one receivable entry as five strings declared together at the top, each read and written
 * through accessor methods with no conversion.
 */
package pyt.phone.pytmobileoffice.PytModel;

//应收预算实体
public class PytReceivablesInfo {
    private String ReceiveCode;
    private String PayPart;
    private String Amount;
    private String PayBank;
    private  String PayDate;

    public String getReceiveCode() {
        return ReceiveCode;
    }

    public void setReceiveCode(String receiveCode) {
        ReceiveCode = receiveCode;
    }

    public String getPayPart() {
        return PayPart;
    }

    public void setPayPart(String payPart) {
        PayPart = payPart;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPayBank() {
        return PayBank;
    }

    public void setPayBank(String payBand) {
        PayBank = payBand;
    }

    public String getPayDate() {
        return PayDate;
    }

    /**
     * This overload takes a value and stores it as the pay date. It is the only method here that
     * writes PayDate, and the no-argument getPayDate reads it back.
     */
    public void getPayDate(String payDate) {
        this.PayDate = payDate;
    }
}
