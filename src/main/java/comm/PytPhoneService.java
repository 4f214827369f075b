/*
 * Asks the PytViewFile SOAP operation for the view path of a file identified by its GUID and
 * returns that path as text.
 */
package comm;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class PytPhoneService {
    private static final String URL="http://www.office-service.example:8066/MyWebService/PytPhoneService.asmx?WSDL";
    private static final String WEBSERVICE_NAMESPACE = "http://tempuri.org/";

    /**
     * Call failures are not wrapped here: network errors surface as IOException and malformed
     * replies as XmlPullParserException. The call blocks, so it must run off the main thread.
     */
    public String GetVideoFileUrl(String guid) throws XmlPullParserException, IOException {
        SoapObject soapObject = new SoapObject(WEBSERVICE_NAMESPACE, "PytViewFile");
        soapObject.addProperty("strFileGuid", guid);
        soapObject.addProperty("strMsg", "");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = soapObject;

        envelope.dotNet = true;
        HttpTransportSE ht = new HttpTransportSE(URL);
        ht.call(null, envelope);

        SoapObject retSoapObject = (SoapObject) envelope.bodyIn;
        Object retObj = retSoapObject.getProperty(0);
        String retPath = retObj.toString();
        return retPath;
    }

}
