// Stand-in for the ksoap2 client library, which no registry here serves: only what the app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Set by the callers for .NET services; the body is written the same way either way. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
