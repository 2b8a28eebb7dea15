/*
 * Read-only variant of QuestionAdapter built from a plain id list, which can be swapped out or
 * read back.
 */
package com.cydarix.pocketpat.cloud.Adapter;

import android.content.Context;

import java.util.List;

/**
 * @类名 : CloudQuestionPictureAdapter
 * @描述 : 只读的图片GridView适配器(QuestionAdapter的列表形式)，可替换数据
 */
public class CloudQuestionPictureAdapter extends QuestionAdapter {

	public CloudQuestionPictureAdapter(Context context, List<Long> pictureIds) {
		super(context, pictureIds);
	}

	/** 只替换列表，调用者需notifyDataSetChanged */
	public void setData(List<Long> pictureIds) {
		// The list is stored by reference, so later changes the caller makes to it show up in the
		// grid.
		this.data = pictureIds;
	}

	public List<Long> getData() {
		return data;
	}
}
