// Stand-in for the ksoap2-android SOAP library (org.ksoap2): POSTs the envelope over HttpURLConnection.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	// 发送请求并把应答解析进 envelope.bodyIn；连接失败或 200/500 以外的状态抛 IOException
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		byte[] data = env.write();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		conn.setRequestProperty("SOAPAction", soapAction == null ? "" : soapAction);
		conn.setFixedLengthStreamingMode(data.length);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(data);
		}
		int code = conn.getResponseCode();
		if (code != 200 && code != 500) {
			conn.disconnect();
			// This is a plain IOException, whereas ksoap2 throws HttpResponseException, an
			// IOException subclass that also carries the status code.
			throw new IOException("HTTP request failed, HTTP status: " + code);
		}
		try (InputStream in = code == 200 ? conn.getInputStream() : conn.getErrorStream()) {
			env.parse(in);
		}
	}
}
