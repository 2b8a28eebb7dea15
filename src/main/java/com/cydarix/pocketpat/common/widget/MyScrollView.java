/*
 * ScrollView that passes each new vertical offset to one listener from onScrollChanged, which also
 * fires during flings.
 */
package com.cydarix.pocketpat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 每次滚动(包括惯性滑动)都回调scrollY的ScrollView
 */
public class MyScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	private OnScrollListener onScrollListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// Only the new top offset t is passed on; the horizontal and previous offsets are
			// dropped.
			onScrollListener.onScroll(t);
		}
	}
}
