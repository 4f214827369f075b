/*
 * Runs paged, filtered queries against the PytPhoneSelect SOAP operation and returns one page of
 * typed records. A caller creates the service for one table and page size, may set filter factors
 * and an order field, then calls GetSelectInfo with a page number. The request is a
 * JSON-serialized PytSelectFactor. The JSON reply is read as a PytRetResult whose element type is
 * chosen from the table name. Each successful call for a known table stores the total row count in
 * DataCount, which getMaxPage turns into a page count.
 */
package comm;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pyt.phone.pytmobileoffice.MainActivity;
import pyt.phone.pytmobileoffice.PytModel.PytApproveInfo;
import pyt.phone.pytmobileoffice.PytModel.PytBargainInfo;
import pyt.phone.pytmobileoffice.PytModel.PytBiddingInfo;
import pyt.phone.pytmobileoffice.PytModel.PytBusFileInfo;
import pyt.phone.pytmobileoffice.PytModel.PytCensorPrjInfo;
import pyt.phone.pytmobileoffice.PytModel.PytCensorSpecInfo;
import pyt.phone.pytmobileoffice.PytModel.PytGeRenZhengShuInfo;
import pyt.phone.pytmobileoffice.PytModel.PytInvoiceinfo;
import pyt.phone.pytmobileoffice.PytModel.PytNewsInfo;
import pyt.phone.pytmobileoffice.PytModel.PytPrjBasicInfo;
import pyt.phone.pytmobileoffice.PytModel.PytPrjDangAnInfo;
import pyt.phone.pytmobileoffice.PytModel.PytPrjInfo;
import pyt.phone.pytmobileoffice.PytModel.PytReceivablesInfo;
import pyt.phone.pytmobileoffice.PytModel.PytSheBaoInfo;
import pyt.phone.pytmobileoffice.PytModel.PytStaffInfo;

public class PytSelectService {

    private static final String WEBSERVICE_NAMESPACE = "http://tempuri.org/";
    /**
     * Same endpoint as PytPhoneService, but a different operation is called on it.
     */
    private static final String URL = "http://www.office-service.example:8066/MyWebService/PytPhoneService.asmx?WSDL";

    private int pageNum;
    private int pageSize;
    private String TableName;
    private List<PytOneFactor> lstFactor;
    private String orderbyField;
    /**
     * Total matching rows from the last successful GetSelectInfo. It stays 0 until one succeeds
     * and is left unchanged for an unknown table.
     */
    private int DataCount;

    /**
     * pageSize must be positive, since getMaxPage divides by it. With this constructor
     * orderbyField stays null, and Gson by default leaves null fields out of the request JSON.
     */
    public PytSelectService(String tableName, int nMaxPageSize) {
        this.pageSize = nMaxPageSize;
        this.TableName = tableName;
        this.pageNum = 0;
    }

    public PytSelectService(String tableName, int nMaxPageSize, String nOrderBy) {
        this.pageSize = nMaxPageSize;
        this.TableName = tableName;
        this.pageNum = 0;
        this.orderbyField = nOrderBy;
    }

    public int getDataCount() {
        return  DataCount;
    }

    //最后一页不满pageSize条也算一页
    public int getMaxPage() {
        // Ceiling division without floating point: with DataCount 45 and pageSize 20, (45 + 19) /
        // 20 = 3. With 40 rows it gives 59 / 20 = 2, and with 0 rows it gives 0. A pageSize of 0
        // throws ArithmeticException.
        return (DataCount + pageSize - 1) / pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNumAdd() {
        this.pageNum++;
    }

    public void resetPageNum() {
        this.pageNum = 0;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getOrderbyField() {
        return orderbyField;
    }

    public void setOrderbyField(String orderbyField) {
        this.orderbyField = orderbyField;
    }

    public void setLstFactor(List<PytOneFactor> lstFactor) {
        this.lstFactor = lstFactor;
    }

    //返回的列表元素类型由表名决定，调用方按表的实体类型使用
    public List GetSelectInfo(int pageNumTmp) {
        // Blocks on the network, so it must run off the main thread. A failed call is rethrown as
        // a RuntimeException carrying the cause. The page sent is pageNumTmp, not the pageNum
        // field, so the caller chooses the page.
        String methodName = "PytPhoneSelect";
        SoapObject soapObject = new SoapObject(WEBSERVICE_NAMESPACE, methodName);
        PytSelectFactor pytSearchFactor = new PytSelectFactor();
        pytSearchFactor.setTablename(this.TableName);
        // pagecount carries the page size. When no filter was set, lstFactor is null and Gson
        // leaves it out.
        pytSearchFactor.setPagecount(this.pageSize);
        pytSearchFactor.setPagenum(pageNumTmp);
        pytSearchFactor.setLstfactors(lstFactor);
        pytSearchFactor.setOrderbyfield(this.orderbyField);
        // The static MainActivity.UserInfo is read at call time and sent with every query.
        pytSearchFactor.setUserinfo(MainActivity.UserInfo);
        Gson gson = new Gson();
        String sParameter = gson.toJson(pytSearchFactor);

        soapObject.addProperty("parameter", sParameter);
        soapObject.addProperty("strMsg", "");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        HttpTransportSE ht = new HttpTransportSE(URL);
        try {
            ht.call(null, envelope);
        } catch (Exception ex) {
            //网络异常交给调用方处理
            throw new RuntimeException(ex.getMessage(), ex);
        }


        SoapObject retSoapObject = (SoapObject) envelope.bodyIn;
        // The reply's first property is the JSON text of a PytRetResult.
        Object retObj = retSoapObject.getProperty(0);
        String jsonStr = retObj.toString();
        Gson g = new Gson();

        int table_type = 0; //表的类型
        // Maps the table name to a type code. The match is exact and case-sensitive, since a
        // String switch uses equals, and a null TableName throws NullPointerException. Example:
        // mis_newsinfo gives 3, which the second switch reads as PytNewsInfo.
        switch (this.TableName) {
            case "mis_projectinfo":  //项目信息列表
                table_type = 0;
                break;
            case "mis_tenderinginfo":  //投标信息列表
                table_type = 1;
                break;
            case "mis_staffinfo":   //员工信息列表
                table_type = 2;
                break;
            case "mis_newsinfo":   //新闻数据
                table_type = 3;
                break;
            case "mis_receivablesinfo": //应收款
                table_type = 4;
                break;
            case "mis_PrjBasicInfo":    //工程档案信息数据
                table_type = 5;
                break;
            case "mis_shebaoinfo":  //社保及公积金数据
                table_type = 6;
                break;
            case "mis_approveinfo":  //证件借阅数据
                table_type = 7;
                break;
            case "mis_certinfomanage":   //个人证书数据
                table_type = 8;
                break;
            case "mis_bargaininfo":   //工程洽谈信息
                table_type = 9;
                break;
            case "mis_prjdanganinfo":   //项目档案资料列表
                table_type = 10;
                break;
            case "mis_prjstaffinfo":   //项目信息列表（带组织架构）
                table_type = 11;
                break;
            case "mis_businfo":   //生命档案信息
                table_type = 12;
                break;
            case "mis_invoiceinfo":   //开票信息
                table_type = 13;
                break;
            case "mis_censorspecinfo":   //审查阶段及进度
                table_type = 14;
                break;
            case "mis_prjspecinfo":   //审查专业及人员
                table_type = 15;
                break;
            // Any other name gives -1, which no case below handles, so the method returns null.
            default:
                table_type = -1;
                break;
        }

        // Each case names the entity class through a TypeToken, because Gson cannot otherwise know
        // the element type of the generic PytRetResult. Adding a table needs a case in both
        // switches.
        switch (table_type) {
            case 0:   //项目数据列表
                PytRetResult<PytPrjInfo> retMyProjects = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytPrjInfo>>() {
                }.getType());
                // DataCount is updated before returning, so getMaxPage reflects this query.
                DataCount = retMyProjects.getDataCount();
                return retMyProjects.getDataTable();
            case 1:   //投标文件管理
                PytRetResult<PytBiddingInfo> retMyBidding = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytBiddingInfo>>() {
                }.getType());
                DataCount = retMyBidding.getDataCount();
                return retMyBidding.getDataTable();
            case 2:   //员工信息列表
                PytRetResult<PytStaffInfo> retMyStaff = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytStaffInfo>>() {
                }.getType());
                DataCount = retMyStaff.getDataCount();
                return retMyStaff.getDataTable();
            case 3:   //新闻管理
                PytRetResult<PytNewsInfo> ret = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytNewsInfo>>() {
                }.getType());
                DataCount = ret.getDataCount();
                return ret.getDataTable();
            case 4:   //应收款管理
                PytRetResult<PytReceivablesInfo> retMyRec = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytReceivablesInfo>>() {
                }.getType());
                DataCount = retMyRec.getDataCount();
                return retMyRec.getDataTable();
            case 5:   //工程档案列表
                PytRetResult<PytPrjBasicInfo> retMyBasicInfo = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytPrjBasicInfo>>() {
                }.getType());
                DataCount = retMyBasicInfo.getDataCount();
                return retMyBasicInfo.getDataTable();
            case 6:   //社保及公积金数据
                PytRetResult<PytSheBaoInfo> retMySheBao = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytSheBaoInfo>>() {
                }.getType());
                DataCount = retMySheBao.getDataCount();
                return retMySheBao.getDataTable();
            case 7:   //证件借阅数据
                PytRetResult<PytApproveInfo> retMyApprove = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytApproveInfo>>() {
                }.getType());
                DataCount = retMyApprove.getDataCount();
                return retMyApprove.getDataTable();
            case 8:   //个人证书
                PytRetResult<PytGeRenZhengShuInfo> retMyGeRenInfo = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytGeRenZhengShuInfo>>() {
                }.getType());
                DataCount = retMyGeRenInfo.getDataCount();
                return retMyGeRenInfo.getDataTable();
            case 9:   //工程洽谈
                PytRetResult<PytBargainInfo> retBargainInfo = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytBargainInfo>>() {
                }.getType());
                DataCount = retBargainInfo.getDataCount();
                return retBargainInfo.getDataTable();
            case 10:   //项目档案资料列表
                PytRetResult<PytPrjDangAnInfo> retPrjDangAnInfo = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytPrjDangAnInfo>>() {
                }.getType());
                DataCount = retPrjDangAnInfo.getDataCount();
                return retPrjDangAnInfo.getDataTable();
            case 11:   //项目信息列表(带组织架构)
                // mis_prjstaffinfo rows are read into PytPrjInfo, the same class used for
                // mis_projectinfo.
                PytRetResult<PytPrjInfo> retMyPrjInfo = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytPrjInfo>>() {
                }.getType());
                DataCount = retMyPrjInfo.getDataCount();
                return retMyPrjInfo.getDataTable();
            case 12:   //生命档案
                PytRetResult<PytBusFileInfo> retMyBusFileInfos = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytBusFileInfo>>() {
                }.getType());
                DataCount = retMyBusFileInfos.getDataCount();
                return retMyBusFileInfos.getDataTable();
            case 13:   //开票信息
                PytRetResult<PytInvoiceinfo> retMyInvoiceInfos = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytInvoiceinfo>>() {
                }.getType());
                DataCount = retMyInvoiceInfos.getDataCount();
                return retMyInvoiceInfos.getDataTable();
            case 14:   //审查阶段及进度
                PytRetResult<PytCensorSpecInfo> retMyCensorSpecInfos = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytCensorSpecInfo>>() {
                }.getType());
                DataCount = retMyCensorSpecInfos.getDataCount();
                return retMyCensorSpecInfos.getDataTable();
            case 15:   //审查专业及人员
                PytRetResult<PytCensorPrjInfo> retMyCensorPrjInfos = g.fromJson(jsonStr, new TypeToken<PytRetResult<PytCensorPrjInfo>>() {
                }.getType());
                DataCount = retMyCensorPrjInfos.getDataCount();
                return retMyCensorPrjInfos.getDataTable();
        }
        // Reached only for table_type -1, that is, an unrecognized table name.
        return null;
    }

}
