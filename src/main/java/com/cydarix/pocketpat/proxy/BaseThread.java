package com.cydarix.pocketpat.proxy;

/**
 * Runs invokeService() on a new background thread as soon as it is constructed.
 */
public abstract class BaseThread{
	/**
	 * Subclass field initializers run after this constructor, so invokeService must not depend on
	 * them being set.
	 */
	public BaseThread()
	{
		runThread();
	}
	private void runThread()
	{
		Thread thread = new Thread(){			
			public void run(){
				invokeService();
			}
		};
		thread.start();
	}
	public abstract void invokeService();
}
