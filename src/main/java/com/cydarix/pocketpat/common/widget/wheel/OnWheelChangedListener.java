package com.cydarix.pocketpat.common.widget.wheel;

/**
 * 滚动滚轮改变 假设listener
 */
public interface OnWheelChangedListener {
	
	/**
	 * 当当前项目更改,在底部listener方法叫
	 * @param wheel 滚轮视图，其值变化
	 * @param oldValue 旧值
	 * @param newValue 新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
