/*
 * Sends every POST through one shared AsyncHttpClient, so all callers share its settings; the
 * handler passed in receives the outcome.
 */
package com.cydarix.pocketpat.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * HTTP接口调用（图片上传等），回调在主线程
 */
public class WebApiHttpUtil {
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}
}
