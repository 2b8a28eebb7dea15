// Stand-in for the ksoap2-android SOAP library (org.ksoap2): envelope with the outgoing and incoming body.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
	}
}
