package com.cydarix.pocketpat.common.widget.wheel;

/**
 * 滚轮视图项目适配器接口
 */
public interface WheelAdapter {
	/**
	 * @return 滚轮视图项目的数量
	 */
	int getItemsCount();
	
	/**
	 * 根据下标检索一个项目
	 * @param index 项目下标
	 * @return 一个项目index valuable or null
	 * 	        指数超出范围
	 */
	String getItem(int index);
	
	/**
	 * @return 最大项目的长度,或-1
 *      未知长度
	 */
	int getMaximumLength();
}
