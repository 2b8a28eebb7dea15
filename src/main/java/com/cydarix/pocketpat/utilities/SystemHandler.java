/*
 * Handler bound to the main looper that keeps only a weak reference to its owner, so queued
 * messages do not keep a closed screen alive; subclasses handle messages in handlerMessage.
 */
package com.cydarix.pocketpat.utilities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程消息处理：子类实现handlerMessage，所属对象（界面）已释放时丢弃消息
 */
public abstract class SystemHandler extends Handler {
	private final WeakReference<Object> owner;

	public SystemHandler(Object owner) {
		super(Looper.getMainLooper());
		this.owner = new WeakReference<Object>(owner);
	}

	/**
	 * 子类在handlerMessage中调用super.handleMessage，故这里不再转发
	 */
	@Override
	public void dispatchMessage(Message msg) {
		// Posted Runnables still run after the owner has been collected, but plain messages are
		// then dropped.
		if (msg.getCallback() != null) {
			msg.getCallback().run();
		} else if (owner.get() != null) {
			handlerMessage(msg);
		}
	}

	public abstract void handlerMessage(Message msg);
}
