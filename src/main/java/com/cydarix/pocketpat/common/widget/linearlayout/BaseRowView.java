/*
 * Abstract row for a grouped layout. Subclasses receive a descriptor and a row click listener in
 * initializeData and redraw from the descriptor in notifyDataChanged. The base class reports each
 * click with the descriptor's count.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * GroupView中行控件的基类：保存描述类和点击监听，点击时把描述类的count(行id)交给监听
 */
public abstract class BaseRowView extends RelativeLayout implements View.OnClickListener {

	protected BaseDescripter descriptor;
	protected OnRowClickListener mClickListener;

	public BaseRowView(Context context) {
		super(context);
	}

	public BaseRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseRowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 初始化数据
	 * @param descriptor 展示数据的描述类
	 * @param mClickListener 本view监听接口
	 */
	public abstract void initializeData(BaseDescripter descriptor, OnRowClickListener mClickListener);

	/** 按描述类刷新显示，无数据时返回false */
	public abstract boolean notifyDataChanged();

	@Override
	public void onClick(View v) {
		// Both fields must be set before a click arrives, or this throws NullPointerException.
		mClickListener.onRowClick(descriptor.getCount());
	}
}
