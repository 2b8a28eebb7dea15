// Stand-in for the ksoap2-android SOAP library (org.ksoap2): writes the SOAP 1.1 request and reads the answer.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	// 返回应答包装元素的第一个子元素（即 return），服务端 Fault 时抛出
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).values.isEmpty()) {
			return null;
		}
		return ((SoapObject) bodyIn).values.get(0);
	}

	// bodyOut 写成 SOAP 1.1 信封（UTF-8），子元素不带命名空间
	public byte[] write() {
		SoapObject o = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\""
				+ " xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Header /><v:Body>");
		sb.append("<n0:").append(o.getName()).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"").append(o.getNamespace()).append("\">");
		for (int i = 0; i < o.names.size(); i++) {
			// Each value is written as String.valueOf text typed d:string, so numbers lose their
			// own XSD type and a nested SoapObject is not written as child elements, unlike
			// ksoap2.
			String text = String.valueOf(o.values.get(i)).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			sb.append('<').append(o.names.get(i)).append(" i:type=\"d:string\">").append(text)
					.append("</").append(o.names.get(i)).append('>');
		}
		sb.append("</n0:").append(o.getName()).append("></v:Body></v:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	// 解析应答：Body 的第一个子元素成为 bodyIn（Fault 则为 SoapFault）
	public void parse(InputStream in) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			body = (Element) f.newDocumentBuilder().parse(in).getElementsByTagNameNS("*", "Body").item(0);
		} catch (Exception e) {
			throw new IOException(e);
		}
		Element first = firstElement(body);
		if (first != null && "Fault".equals(first.getLocalName())) {
			bodyIn = new SoapFault(String.valueOf(read(first).getProperty("faultstring")));
		} else {
			bodyIn = first == null ? null : read(first);
		}
	}

	private static Element firstElement(Node n) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element) {
				return (Element) c;
			}
		}
		return null;
	}

	// 子元素中有子元素的成为嵌套 SoapObject，只有文本的成为其文本
	private static SoapObject read(Element e) {
		SoapObject so = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element) {
				// Text-only children become plain Strings here, whereas ksoap2 wraps such values
				// in SoapPrimitive objects.
				so.addProperty(c.getLocalName(), firstElement(c) == null ? c.getTextContent() : read((Element) c));
			}
		}
		return so;
	}
}
