/*
 * Reads sysconfig.properties from the classpath once, when the class is first used. It derives the
 * service, file, message and download addresses from the file's host, ports and context path.
 */
package com.cydarix.pocketpat.global;

import com.cydarix.pocketdoc.ws.WSClientInfo;

import java.io.InputStream;
import java.util.Properties;

/**
 * 系统配置：服务器主机与端口取自随应用发布的 sysconfig.properties（指向本机）
 */
public class SysConfig {
	private static final Properties setting = new Properties();
	static {
		try (InputStream in = SysConfig.class.getClassLoader().getResourceAsStream("sysconfig.properties")) {
			setting.load(in);
		} catch (Exception e) {
			throw new RuntimeException("sysconfig.properties 读取失败", e);
		}
	}

	public static String serviceIP = setting.getProperty("host");
	/**
	 * A missing key gives parseInt(null), whose NumberFormatException also fails class
	 * initialization.
	 */
	public static int httpPort = Integer.parseInt(setting.getProperty("httpPort"));
	public static String contextPath = setting.getProperty("contextPath");

	// 主服务器webservice地址（以/结尾）
	public static String serviceURL = getServiceURL(serviceIP);
	// 文件服务器
	public static String fileServerIP = serviceIP;
	public static int fileServerTcpPort = Integer.parseInt(setting.getProperty("fileServerTcpPort"));
	// 消息服务器
	public static String msgServerIP = serviceIP;
	public static int msgServerTcpPort = Integer.parseInt(setting.getProperty("msgServerTcpPort"));
	// 安装包下载地址
	public static String APKDOWNURL = serviceURL + "download/pocketpat.apk";

	/**
	 * 指定主机上的服务地址，如 http://127.0.0.1:8080/pocketdoc/
	 */
	public static String getServiceURL(String host) {
		return "http://" + host + ":" + httpPort + "/" + contextPath + "/";
	}

	public static WSClientInfo GetClientInfo() {
		return new WSClientInfo();
	}
}
