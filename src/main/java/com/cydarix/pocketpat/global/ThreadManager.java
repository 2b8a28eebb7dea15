/*
 * Wraps a callback in an anonymous BaseThread whose invokeService simply calls it; how and when it
 * runs is up to BaseThread.
 */
package com.cydarix.pocketpat.global;

import com.cydarix.pocketpat.proxy.BaseThread;

/**
 * 后台线程调用webservice，结果由调用者通过SystemHandler发回界面
 */
public class ThreadManager {

	public interface WebServiceCallBack {
		void invokeService();
	}

	public static void runThread(final WebServiceCallBack callBack) {
		new BaseThread() {
			@Override
			public void invokeService() {
				callBack.invokeService();
			}
		};
	}
}
