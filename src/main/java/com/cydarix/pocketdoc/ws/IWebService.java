package com.cydarix.pocketdoc.ws;

/**
 * 方法调用远程Web服务接口
 */
public interface IWebService {
	/**
	 * 调用远程Web服务方法
	 * 
	 * @param parameters 调用参数
	 * @return 调用结果
	 */
	public WSResponse wsInvoke(String parameters);
}
