package com.cydarix.pocketpat.common.widget.wheel;

/**
 * 更改滚轮可见区域的监听
 */
public interface OnWheelScrollListener {
	/**
	 * 滚轮开始滚动时调用
	 * @param wheel 滚轮视图
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚轮停止滚动时调用
	 * @param wheel 滚轮视图
	 */
	void onScrollingFinished(WheelView wheel);
}
