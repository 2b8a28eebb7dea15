/*
 * Picture grid adapter for feedback that adds nothing to QuestionAdapter; it only passes on the
 * context and the slot-to-picture-id map.
 */
package com.cydarix.pocketpat.setting.adapter;

import android.content.Context;

import com.cydarix.pocketpat.cloud.Adapter.QuestionAdapter;

import java.util.Map;

/**
 * 意见反馈的图片GridView适配器，同QuestionAdapter
 */
public class OpinionAdapter extends QuestionAdapter {

	public OpinionAdapter(Context context, Map<Integer, Long> slotToPictureId) {
		super(context, slotToPictureId);
	}
}
