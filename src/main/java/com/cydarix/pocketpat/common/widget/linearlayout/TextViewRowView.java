/*
 * Renders a TextViewDescripter as a left label, a right value and an image on the right.
 * initializeData stores the descriptor and listener. notifyDataChanged then aligns and fills the
 * texts and ties the image's visibility to whether the row is clickable.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.utilities.TextUtil;

/**
 * 自定义文本展示控件
 * 
 */
public class TextViewRowView extends BaseRowView {

	private TextViewDescripter textViewDescripter;

	private TextView mLeftText, mRightText;

	private ImageView mRightImg;

	public TextViewRowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeView(context);
	}

	public TextViewRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
	}

	public TextViewRowView(Context context) {
		super(context);
		initializeView(context);
	}

	private void initializeView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_row_txt, this);
		mLeftText = (TextView) findViewById(R.id.mLeftText);
		mRightText = (TextView) findViewById(R.id.mRightTxt);
		mRightImg = (ImageView) findViewById(R.id.mRightImg);
	}

	/**
	 * 初始化数据
	 * @param descriptor 展示数据的描述类
	 * @param mClickListener 本view监听接口
	 */
	@Override
	public void initializeData(BaseDescripter descriptor, OnRowClickListener mClickListener) {
		// The cast throws ClassCastException for any other descriptor type. The inherited field
		// keeps the same object for the clickable check.
		this.textViewDescripter = (TextViewDescripter) descriptor;
		this.descriptor = descriptor;
		this.mClickListener = mClickListener;
	}

	@Override
	public boolean notifyDataChanged() {
		if (textViewDescripter == null) {
			setVisibility(View.GONE);
			return false;
		} else {
			// This only switches to left gravity. With isLeft false nothing is set, so the value
			// keeps the gravity it already had.
			if (textViewDescripter.getIsLeft()) {
				mRightText.setGravity(Gravity.LEFT);
			}
			// Each text is set only when TextUtil.isValidate accepts it. A rejected value leaves
			// the earlier or layout text in place.
			if (TextUtil.isValidate(textViewDescripter.getmTextviewValue())) {
				mLeftText.setText(textViewDescripter.getmTextviewValue());
			}
			if (TextUtil.isValidate(textViewDescripter
					.getmTextviewRightValue())) {
				mRightText
						.setText(textViewDescripter.getmTextviewRightValue());
			}
			// Clickable rows register this view as their click handler and show the image. Other
			// rows hide the image as INVISIBLE, which still keeps its space in the layout.
			if (descriptor.isClickable()) {
				setOnClickListener(this);
				mRightImg.setVisibility(View.VISIBLE);
			} else {
				mRightImg.setVisibility(View.INVISIBLE);
			}
			return true;
		}
	}

}
