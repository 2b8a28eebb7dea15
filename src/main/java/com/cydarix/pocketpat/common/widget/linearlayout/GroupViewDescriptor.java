/*
 * Pairs a list of row descriptors with an optional title. The list is held by reference, not
 * copied, so later changes to it are visible through getDescriptors.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

import java.util.ArrayList;

/**
 * GroupView描述类
 */
public class GroupViewDescriptor {

	private ArrayList<BaseDescripter> descriptors;

	/**
	 * Stays null until setTitle is called.
	 */
	private String title;

	public GroupViewDescriptor(ArrayList<BaseDescripter> descriptors) {

		this.descriptors = descriptors;

	}

	/**
	 * 获取标题
	 * 
	 * @return 标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取RowView描述集合
	 * 
	 * @return RowView描述集合
	 */
	public ArrayList<BaseDescripter> getDescriptors() {
		return descriptors;
	}

	/**
	 * 设置RowView描述集合
	 * 
	 * @param descriptors
	 *            RowView描述集合
	 */
	public void setDescriptors(ArrayList<BaseDescripter> descriptors) {
		this.descriptors = descriptors;
	}

}
