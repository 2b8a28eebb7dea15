/*
 * Renders a QuestionDescripter as a question line, an answer line below it and an image on the
 * right. After initializeData stores the descriptor and listener, notifyDataChanged sets the texts
 * and colors the answer by the descriptor's code. It also clips the answer to one line unless full
 * display is requested. It then either hooks up clicks or hides the image.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.utilities.TextUtil;

/**
 * 一问一答
 */
public class QuestionRowView extends BaseRowView{

	private TextView mLeftTxt,mLeftBottom;
	
	private ImageView mRightImg;
	
	private QuestionDescripter questionDescripter;

	public QuestionRowView(Context context) {
		super(context);
		initializeView(context);
	}

	public QuestionRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
	}

	public QuestionRowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeView(context);
	}
	
	private void initializeView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_row_question, this);
		mLeftTxt = (TextView) findViewById(R.id.mLeftTxt);
		mLeftBottom= (TextView) findViewById(R.id.mLeftBottom);
		mRightImg=(ImageView) findViewById(R.id.mRightImg);
	}

	@Override
	public void initializeData(BaseDescripter descriptor,
			OnRowClickListener mClickListener) {
		// The cast throws ClassCastException for any other descriptor type. The inherited field
		// keeps the same object for the clickable check.
		this.questionDescripter = (QuestionDescripter) descriptor;
		this.descriptor = descriptor;
		this.mClickListener = mClickListener;
	}

	@Override
	public boolean notifyDataChanged() {
		if (questionDescripter == null){
			setVisibility(GONE);
			return false;
		}else{
			// Texts are set only when TextUtil.isValidate accepts them, so a rejected value leaves
			// the layout's text in place.
			if (TextUtil.isValidate(questionDescripter.getmLeftTextView())) {
				mLeftTxt.setText(questionDescripter.getmLeftTextView());
			}
			if (TextUtil.isValidate(questionDescripter.getmBottomTextView())) {
				mLeftBottom.setText(questionDescripter.getmBottomTextView());
			}
			// 0 黑色, 1 灰色, 2 红色, 3 绿色
			switch (questionDescripter.getColortype()) {
			case 0:
				mLeftBottom.setTextColor(Color.BLACK);
				break;
			case 1:
				mLeftBottom.setTextColor(getResources().getColor(com.avoscloud.leanchatlib.R.color.common_gray));
				break;
			case 2:
				mLeftBottom.setTextColor(Color.RED);
				break;
			case 3:
				mLeftBottom.setTextColor(getResources().getColor(R.color.common_green));
				break;	

			}
			
			// When full display is requested nothing is changed here, so the line count and
			// ellipsizing come from the layout.
			if (!questionDescripter.isShowMore()) {
				mLeftBottom.setEllipsize(TextUtils.TruncateAt.END);
				mLeftBottom.setLines(1);
			}
			if (descriptor.isClickable()) {
				setOnClickListener(this);
			}else{
				// INVISIBLE, unlike GONE, keeps the image's space, so the texts do not shift when
				// it is hidden.
				mRightImg.setVisibility(INVISIBLE);
			}
			return true;
		}
	}

}
