/*
 * Sends queries to the SelectPytInfo2Json operation of a SOAP web service and turns the JSON reply
 * into Java lists. Both query methods build the same request: the method name as nType, one
 * condition string, and two empty fields. Each reads the reply's first property as JSON text.
 * GetListFromWebServiceCondition2 turns that text into key/value pairs through JsonToList, while
 * GetCensorWebService turns it into PytBusFileInfo records through Gson. The requests block on the
 * network, so callers must run them off the Android main thread.
 */
package comm;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pyt.phone.pytmobileoffice.PytModel.PytBusFileInfo;
import pyt.phone.pytmobileoffice.ui.Application.ProjectManage.ProjectSearch.PrjInfoDetailInfoListKeyValue;

public class PytCensorWebService {
    private static final String URL = "http://www.office-service.example:8066/MyWebService/PytCensorWebService.asmx?WSDL";

    private int maxPage;
    private int pageNum;
    private int pageSize;
    private List<PytOneFactor> lstFactor;
    private int DataCount;

    public int getDataCount() {
        return DataCount;
    }

    public int getMaxPage() {
        return maxPage;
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

    public void setLstFactor(List<PytOneFactor> lstFactor) {
        this.lstFactor = lstFactor;
    }

    private static final String WEBSERVICE_NAMESPACE = "http://tempuri.org/";

    /**
     * Sends methodName as nType and strCondition1 as the condition. A failed call is logged and
     * rethrown as a RuntimeException that keeps the cause. A reply that is not a JSON array raises
     * JSONException from JsonToList.
     */
    public List GetListFromWebServiceCondition2(String tableName, String methodName, String strCondition1, String mark) throws JSONException {
        SoapObject soapObject = new SoapObject(WEBSERVICE_NAMESPACE, "SelectPytInfo2Json");
        soapObject.addProperty("nType", methodName);
        soapObject.addProperty("strCondition1", strCondition1);
        soapObject.addProperty("strCondition2", "");
        soapObject.addProperty("strMsg", "");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = soapObject;
        // Set for compatibility with the encoding that ASP.NET web services expect.
        envelope.dotNet = true;
        HttpTransportSE ht = new HttpTransportSE(URL);
        try {
            // Blocks until the service replies; Android refuses network calls on the main thread.
            ht.call(null, envelope);
        } catch (Exception ex) {
            Log.e("zy", "GetListFromWebServiceCondition2: " + ex.getMessage());
            throw new RuntimeException(ex.getMessage(), ex);
        }
        SoapObject retSoapObject = (SoapObject) envelope.bodyIn;
        Object retObj = retSoapObject.getProperty(0);
        String jsonStr = retObj.toString();
        List<?> lst = JsonToList(jsonStr);
        return lst;
    }
    /**
     * Reads only the first object of the JSON array and returns one key/value item per property,
     * with each value turned to text by toString. An empty array gives an empty list. Example:
     * [{"Name":"A","Count":3}] gives (Name, "A") and (Count, "3").
     */
    public List<?> JsonToList(String jsonString) throws JSONException {
        Gson g = new Gson();
        JSONArray jsonArray=new JSONArray(jsonString);
        JSONObject jsonObj = null;
        if (jsonArray.length() > 0) {
            jsonObj = (JSONObject)jsonArray.get(0);
        }
        else
        {
            return new ArrayList<>();
        }

        Iterator<String> proNames=jsonObj.keys();
        List<PrjInfoDetailInfoListKeyValue> mylist = new ArrayList<>();
        while(proNames.hasNext()){
            PrjInfoDetailInfoListKeyValue myObject=new PrjInfoDetailInfoListKeyValue();
            String proName = proNames.next();
            myObject.SetKey(proName);
            myObject.SetValue(jsonObj.get(proName).toString());
            mylist.add(myObject);
        }
        return mylist;
    }



    public List<?> GetSelectPytInfo2Json(String tableName, String methodName)
    {
        return null;
    }


    /**
     * Sends the same request as GetListFromWebServiceCondition2, but reads the reply as an array
     * of whole records rather than key/value pairs.
     */
    public List GetCensorWebService(String tableName, String methodName, String strCondition1, String mark) throws JSONException {
        SoapObject soapObject = new SoapObject(WEBSERVICE_NAMESPACE, "SelectPytInfo2Json");
        soapObject.addProperty("nType", methodName);
        soapObject.addProperty("strCondition1", strCondition1);
        soapObject.addProperty("strCondition2", "");
        soapObject.addProperty("strMsg", "");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;

        HttpTransportSE ht = new HttpTransportSE(URL);
        try {
            ht.call(null, envelope);
        } catch (Exception ex) {
            Log.e("zy", "GetListFromWebServiceCondition2: " + ex.getMessage());
            throw new RuntimeException(ex.getMessage(), ex);
        }
        SoapObject retSoapObject = (SoapObject) envelope.bodyIn;
        Object retObj = retSoapObject.getProperty(0);
        String jsonStr = retObj.toString();
        Gson g = new Gson();
        // Gson matches JSON keys to PytBusFileInfo field names. The anonymous TypeToken subclass
        // keeps the List element type that erasure would otherwise lose.
        List<PytBusFileInfo> datalist = g.fromJson(jsonStr, new TypeToken<List<PytBusFileInfo>>() {
        }.getType());
        return datalist;
    }

}
