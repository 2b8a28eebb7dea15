/*
 * A bare View subclass with only the inflation constructor and no drawing or touch handling of its
 * own.
 */
package com.cydarix.pocketpat.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮视图。只有本包的监听接口引用它，项目中没有界面使用滚轮。
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
