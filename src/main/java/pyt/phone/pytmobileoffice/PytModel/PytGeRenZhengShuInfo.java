/*
 * Holds one certificate that belongs to a person, as nine strings exposed through capitalised
 * getters. The class declares no setters and no constructor, so nothing in this class assigns the
 * fields. Each getter returns its field as it stands, which is null by default.
 */
package pyt.phone.pytmobileoffice.PytModel;

//职称信息,相当于一个用户可以获得几张证书
public class PytGeRenZhengShuInfo {

    private String CertName;//证书名称

    public String GetCertName() {
        return CertName;
    }

    private String CertHolder;//证书等级

    public String GetCertHolder() {
        return  CertHolder;
    }

    private String CertHolderCode; //证书编号

    public String GetCertHolderCode() {
        return  CertHolderCode;
    }

    private String Cert2LevelType;//专业类型

    public String GetCert2LevelType() {
        return Cert2LevelType;
    }

    private String CertType; //证书类型

    public String GetCertType() {
        return CertType;
    }

    private String IssDate; //发证日期

    public String GetIssDate() {
        return  IssDate;
    }

    private String IssUser; //发证单位

    public String GetIssUser() {
        return IssUser;
    }

    private String CertSpecType; //证书专业

    public String GetCertSpecType() {
        return CertSpecType;
    }

    /**
     * The issue and validity dates are plain text, so checking expiry needs parsing by the caller.
     */
    private String ValidityDate; //有效期

    public String GetValidityDate() {
        return ValidityDate;
    }



}
