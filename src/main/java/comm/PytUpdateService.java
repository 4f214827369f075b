/*
 * Asks a .NET SOAP update service for the server's version of the "phonework" program and returns
 * the first property of the reply as text. The call blocks on the network, so it must run off the
 * main thread. An empty string tells the caller that the lookup failed.
 */
package comm;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PytUpdateService {
    public static String GetServerVersionNum(){

        final String uri="http://tempuri.org/";//命名空间
        final String methodName="PytGetGradeVersionInfo1";//要调用的方法名称
        final SoapObject request=new SoapObject(uri, methodName);

        final String APPLICATIONNAME="phonework";//程序名称
        final String strMsg="";//用于存放返回信息

        request.addProperty("strExeName", APPLICATIONNAME);
        request.addProperty("strMsg",strMsg);

        //生成调用webService方法的soap请求信息。该信息包括了调用的方法、参数等
        final SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER12);

        envelope.bodyOut=request;
        // 设置是否调用的是.net开发的WebService
        envelope.dotNet = true;

        String strURI="http://update-server.example:8066/EUpdateService/UpdateService.asmx?WSDL";
        HttpTransportSE transportSE=new HttpTransportSE(strURI);

        try {
            // A null SOAP action is passed. Exceptions are only logged, so control always reaches
            // the body check below.
            transportSE.call(null,envelope);
        } catch (Exception e) {

            Log.e("zy", "PytGetGradeVersionInfo: "+e.getMessage());
        }
        //获得webservice中返回的soap参数
        final SoapObject object=envelope.bodyIn instanceof SoapObject?(SoapObject)envelope.bodyIn:null;

        // When no SoapObject reply came back, the empty string is the failure signal; MainActivity
        // treats it as a network error.
        if(object==null)
        {
            return "";
        }

        return object.getProperty(0).toString();

    }
}
