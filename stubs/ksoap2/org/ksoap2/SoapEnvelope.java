// Stand-in for the ksoap2 client library, which no registry here serves: only what the app calls.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER12 = 120;

    /** The request body, a SoapObject. */
    public Object bodyOut;
    /** The answer's body element, a SoapObject; null until a call has succeeded. */
    public Object bodyIn;

    /** Only SOAP 1.2 (VER12) is written, whatever the version given. */
    public SoapEnvelope(int version) {
    }
}
