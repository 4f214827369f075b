/*
 * Calls the GetPytInfo operation of a SOAP web service and turns its DataSet-shaped reply into
 * news records. Call_GetPytInfo_Webservice sends the type code and condition, then returns the
 * reply's first property as a SoapObject. GetPytNewsInfo walks that object's table rows and copies
 * named columns into PytNewsInfo objects.
 */
package comm;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pyt.phone.pytmobileoffice.PytModel.PytNewsInfo;

public class PytLWebService {

    public void  GetPytFilesInfo(String strCondition)
    {

    }
    public void GetPytVideoInfo(int nType,String strCondition)
    {

    }
    /**
     * Blocks on the network, so it must run off the main thread. A failed call is logged and
     * rethrown as a RuntimeException carrying the cause. The URL and namespace are local to this
     * method.
     */
    public SoapObject Call_GetPytInfo_Webservice(int nType,String strCondition)
    {
        final String URL = "http://www.office-service.example:8066/MyWebService/LWebService.asmx?WSDL";
        final String WEBSERVICE_NAMESPACE="http://tempuri.org/";

        SoapObject soapObject = new SoapObject(WEBSERVICE_NAMESPACE, "GetPytInfo");
        soapObject.addProperty("nType", nType);
        soapObject.addProperty("strCondition", strCondition);
        soapObject.addProperty("strMsg", "");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;

        HttpTransportSE ht = new HttpTransportSE(URL);
        try{
            ht.call(null, envelope);
        }catch (Exception ex)
        {
            Log.e("zy", "GetListFromWebServiceCondition2: "  + ex.getMessage() );
            throw new RuntimeException(ex.getMessage(), ex);
        }

        SoapObject retSoapObject = (SoapObject) envelope.bodyIn;

        // The cast needs the first property to be a complex object; a plain value reply would
        // throw ClassCastException.
        SoapObject webObject = (SoapObject) retSoapObject.getProperty(0);
        return webObject;
    }
    /**
     * Returns null rather than an empty list when the reply has fewer than two properties, so
     * callers must check for null.
     */
    public List<PytNewsInfo> GetPytNewsInfo(int nType,String strCondition)
    {
        SoapObject retObject = Call_GetPytInfo_Webservice(nType, strCondition);
        int retCount = retObject.getPropertyCount();
        if (retCount <2)   //返回的结果中没有数据
           return null;  //2个属性为 返回结果和数据表
        //第0个属性为返回结果，第1个属性为返回结果的数据DataTable
        SoapObject dataTableSoapObject = (SoapObject) retObject.getProperty(1);
        // Each child of DocumentElement is one table row. Columns are looked up by name, so every
        // row must carry all the fields read below.
        SoapObject dataSetObj = (SoapObject) dataTableSoapObject.getProperty("DocumentElement");
        List<PytNewsInfo> retNews = new ArrayList<>();
        for (int i=0;i< dataSetObj.getPropertyCount();i++)
        {
            PytNewsInfo newsInfo = new PytNewsInfo();
            newsInfo.setNewsTitle(((SoapObject)dataSetObj.getProperty(i)).getProperty("NewsTitle").toString());
            newsInfo.setNewsContent(((SoapObject)dataSetObj.getProperty(i)).getProperty("NewsContent").toString());
            newsInfo.setAwardingunit(((SoapObject)dataSetObj.getProperty(i)).getProperty("Awardingunit").toString());
            newsInfo.setRelevanPersonnel(((SoapObject)dataSetObj.getProperty(i)).getProperty("RelevanPersonnel").toString());
            newsInfo.setNewsContent(((SoapObject)dataSetObj.getProperty(i)).getProperty("NewsContent").toString());
            newsInfo.setRowGuid(((SoapObject)dataSetObj.getProperty(i)).getProperty("RowGuid").toString());
            newsInfo.setNewsCode(((SoapObject)dataSetObj.getProperty(i)).getProperty("NewsCode").toString());
            retNews.add(newsInfo);
        }
        return retNews;
    }

}
