package com.cydarix.pocketpat.common.widget.linearlayout;

/**
 * GroupView列表监听接口
 */
public interface OnRowClickListener {
	
	/**
	 * 监听列表点击
	 * @param id  对应rowView的id
	 */
	public void onRowClick(int id);
}
