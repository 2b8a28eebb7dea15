// Stand-in for the backend servers on this machine: web services (SOAP), picture and page HTTP, the message TCP server.
package stubserver;

import com.cydarix.pocketdoc.enums.SystemCmdType;
import com.cydarix.pocketdoc.model.SystemMessage;
import com.cydarix.pocketdoc.net.TcpClient;
import com.cydarix.pocketdoc.net.TcpEventListener;
import com.cydarix.pocketdoc.net.TcpMessageServer;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketdoc.ws.WSRequest;
import com.cydarix.pocketdoc.ws.WSResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class StubServer {
	public final Store store;
	// 按方法名分派的ws处理
	private final Map<String, Function<WSRequest, WSResponse>> handlers = new HashMap<String, Function<WSRequest, WSResponse>>();
	// 消息服务器上登记的客户端：用户id -> (推送通道id -> 连接)
	public final Map<Long, Map<String, TcpClient>> msgClients = new ConcurrentHashMap<Long, Map<String, TcpClient>>();
	private final String base;
	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final TcpMessageServer msgServer;

	/**
	 * 启动全部服务；端口取自参数 [http端口 消息端口]，缺省用 sysconfig.properties 的设置
	 */
	public static void main(String[] args) throws Exception {
		Properties p = setting();
		StubServer s = new StubServer(Integer.parseInt(args.length > 0 ? args[0] : p.getProperty("httpPort")),
				Integer.parseInt(args.length > 1 ? args[1] : p.getProperty("msgServerTcpPort")));
		System.out.println("服务已启动：http://" + p.getProperty("host") + ":" + s.httpPort() + s.base
				+ "  消息TCP端口：" + s.msgPort());
	}

	/**
	 * 端口传 0 时使用空闲端口（测试用），实际端口见 httpPort()/msgPort()
	 */
	public StubServer(int httpPort, int msgPort) throws IOException {
		Properties p = setting();
		base = "/" + p.getProperty("contextPath") + "/";
		store = new Store(new File("stubs/data/seed.json"));
		AccountHandlers.register(handlers, store);
		AddressHandlers.register(handlers, store);
		CloudHandlers.register(handlers, store);
		DoctorHandlers.register(handlers, store);
		CareHandlers.register(handlers, store);
		DishHandlers.register(handlers, store);
		PayHandlers.register(handlers, store);
		msgServer = new TcpMessageServer(msgPort);
		msgServer.addListener(new TcpEventListener() {
			public void onStringDataReceived(TcpClient client, String data) {
				System.out.println("[消息] " + data);
				message(client, JsonHelper.fromJson(data, SystemMessage.class), data);
			}

			public void onDataReceived(TcpClient client, byte[] data) {
			}
		});
		store.toUser = this::sendToUser;
		http = HttpServer.create(new InetSocketAddress(p.getProperty("host"), httpPort), 0);
		http.createContext(base, this::serve);
		http.setExecutor(executor);
		http.start();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int msgPort() {
		return msgServer.getLocalPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
		msgServer.close();
	}

	// 客户端发来的系统消息；客户端的 Ack 与 HandledSystemMessage 不作应答
	private void message(TcpClient client, SystemMessage sm, String data) {
		if (sm == null || sm.getCmdPara() == null) {
			return;
		}
		String[] p = sm.getCmdPara().split(",");
		if (sm.getCmd() == SystemCmdType.Beat) {
			// "<userId>,android_pat,<channelId>"：登记该用户在此通道的客户端
			clientsOf(Long.parseLong(p[0])).put(p[2], client);
		} else if (sm.getCmd() == SystemCmdType.SSO) {
			// "<userId>,<channelId>"：该用户在此通道登录了，转告他在其它通道的客户端
			for (Map.Entry<String, TcpClient> e : clientsOf(Long.parseLong(p[0])).entrySet()) {
				if (!e.getKey().equals(p[1])) {
					e.getValue().send(data);
				}
			}
		} else if (sm.getCmd() == SystemCmdType.Logout) {
			// "<userId>,<channelId>"：该通道退出登录
			clientsOf(Long.parseLong(p[0])).remove(p[1]);
		}
	}

	private Map<String, TcpClient> clientsOf(long userId) {
		return msgClients.computeIfAbsent(userId, k -> new ConcurrentHashMap<String, TcpClient>());
	}

	/**
	 * 发给该用户登记的全部客户端（Store.orderChanged 经此发出）
	 */
	public void sendToUser(long userId, SystemMessage msg) {
		for (TcpClient c : clientsOf(userId).values()) {
			c.send(JsonHelper.toJson(msg));
		}
	}

	static Properties setting() throws IOException {
		Properties p = new Properties();
		try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("sysconfig.properties")) {
			p.load(in);
		}
		return p;
	}

	static WSResponse ok(Object value) {
		WSResponse r = new WSResponse();
		r.setValue(value);
		return r;
	}

	static WSResponse fail(String errorMsg) {
		WSResponse r = new WSResponse();
		r.setFailed();
		r.setErrorMsg(errorMsg);
		return r;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(base.length());
			if (path.endsWith("Service")) {
				soap(ex);
			} else if (path.equals("picture/getpic")) {
				String id = query(ex).get("pictureId");
				byte[] png = id == null || !id.matches("\\d+") ? null : store.pictures.get(Long.valueOf(id));
				send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
			} else if (path.equals("picture/uploadPicture")) {
				upload(ex);
			} else if (path.startsWith("sys/")) {
				send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>"
						+ "<h3>用户协议</h3><p>本协议为测试环境的占位内容。</p></body></html>").getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("download/")) {
				send(ex, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	// wsInvoke(jsonWSRequest)：按方法名分派，应答 return 元素
	private void soap(HttpExchange ex) throws Exception {
		String json = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()))
				.getElementsByTagName("jsonWSRequest").item(0).getTextContent();
		WSRequest req = WSRequest.parseFromJson(json);
		Function<WSRequest, WSResponse> h = handlers.get(req.getMethodName());
		WSResponse res;
		if (h == null) {
			res = fail("未知方法：" + req.getMethodName());
		} else {
			try {
				synchronized (store) {
					res = h.apply(req);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				res = fail("服务器错误：" + e);
			}
		}
		System.out.println("[ws] " + req.getMethodName() + (res.isFailed() ? " 失败：" + res.getErrorMsg() : " 成功"));
		String xml = "<?xml version=\"1.0\" ?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
				+ "<ns2:wsInvokeResponse xmlns:ns2=\"http://service.pocketdoc.cydarix.com/\"><return>"
				+ element("errorMsg", res.getErrorMsg()) + element("intValue", res.getIntValue())
				+ element("isFailed", res.isFailed()) + element("jsonValue", res.getJsonValue())
				+ element("strValue", res.getStrValue()) + "</return></ns2:wsInvokeResponse></S:Body></S:Envelope>";
		send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static String element(String name, Object value) {
		String text = value == null ? "" : value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}

	// multipart：userID、pictureType 与图片 doctorPicture，应答新图片id
	private void upload(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String boundary = type.substring(type.indexOf("boundary=") + 9);
		// ISO-8859-1 逐字节对应，二进制内容可原样取回
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		byte[] png = null;
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h > 0 && part.substring(0, h).contains("name=\"doctorPicture\"")) {
				png = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		long id = store.newId();
		store.pictures.put(id, png);
		send(ex, 200, "text/plain", String.valueOf(id).getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int i = kv.indexOf('=');
			q.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : kv.substring(i + 1));
		}
		return q;
	}

	private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
