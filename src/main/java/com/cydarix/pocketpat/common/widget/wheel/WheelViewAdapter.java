package com.cydarix.pocketpat.common.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器滚轮视图
 */
public interface WheelViewAdapter {
	/**
	 * @return 滚轮视图项目的数量
	 */
	int getItemsCount();
	
	/**
	 * 根据下标检索一个项目
	 * @param index 项目下标
	 * @param cachedView 一个以前出现的轮,或null
	 * @param parent 父母滚轮
	 * @return 项目视图
	 */
	View getItem(int index, View cachedView, ViewGroup parent);
	
	/**
	 * @param cachedView 以前出现的轮,或null
	 * @param parent 父滚轮
	 * @return 空的消息项目视图
	 */
	View getEmptyItem(View cachedView, ViewGroup parent);
	
	/**
	 * 注册一个观察返回细胞内容的变化。
	 * @param observer the object that gets notified when the view is invalidated
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * 注销一个观察返回细胞内容的变化。
	 * @param observer the object to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
	
}
