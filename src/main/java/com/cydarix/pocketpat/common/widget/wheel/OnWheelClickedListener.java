package com.cydarix.pocketpat.common.widget.wheel;

/**
 * 滚轮项目点击事件的监听
 *
 */
public interface OnWheelClickedListener {
	/**
	 * 滚轮项目点击
	 * @param wheel the wheel view
	 * @param itemIndex 项目下标
	 */
    void onItemClicked(WheelView wheel, int itemIndex);
}
