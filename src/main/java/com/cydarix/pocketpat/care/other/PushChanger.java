/*
 * One shared Observable that passes a data object to every registered observer.
 */
package com.cydarix.pocketpat.care.other;

import java.util.Observable;

/**
 * 预约变化通知：被观察者，观察者为PushWatcher
 */
public class PushChanger extends Observable {
	private static PushChanger instance = new PushChanger();

	public static PushChanger getInstance() {
		return instance;
	}

	public void notifyChanged(Object data) {
		// Observable's notifyObservers returns without calling anyone unless setChanged ran first.
		setChanged();
		notifyObservers(data);
	}
}
