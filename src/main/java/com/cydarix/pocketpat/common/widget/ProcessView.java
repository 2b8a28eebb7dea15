/*
 * Overlay holding a centred spinner and a centred info column with an optional image, tip text,
 * error text and retry button. startProg shows only the spinner. showNodata, showNodataImg and
 * showRefresh all go through showInfo, which hides the spinner and sets each part's visibility
 * from the arguments given.
 */
package com.cydarix.pocketpat.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面内的加载、无数据、网络错误视图，盖在页面内容上(BaseActivity/BaseFragment共用)。
 * It is transparent and not clickable, so touches reach the page below except on the retry button.
 */
public class ProcessView extends FrameLayout {

	private ProgressBar mProgress;
	private LinearLayout mInfoLiL;
	private ImageView mInfoImg;
	private TextView mTipTxt, mErrorTxt;
	private Button mRetryBtn;

	public ProcessView(Context context) {
		super(context);
		mProgress = new ProgressBar(context);
		mProgress.setVisibility(GONE);
		addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mInfoLiL = new LinearLayout(context);
		mInfoLiL.setOrientation(LinearLayout.VERTICAL);
		mInfoLiL.setGravity(Gravity.CENTER_HORIZONTAL);
		mInfoLiL.setVisibility(GONE);
		mInfoImg = new ImageView(context);
		mTipTxt = new TextView(context);
		mTipTxt.setGravity(Gravity.CENTER);
		mTipTxt.setTextColor(Color.GRAY);
		mErrorTxt = new TextView(context);
		mErrorTxt.setGravity(Gravity.CENTER);
		mErrorTxt.setTextColor(Color.LTGRAY);
		mRetryBtn = new Button(context);
		mRetryBtn.setText("重新加载");
		mInfoLiL.addView(mInfoImg);
		mInfoLiL.addView(mTipTxt);
		mInfoLiL.addView(mErrorTxt);
		mInfoLiL.addView(mRetryBtn);
		addView(mInfoLiL, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/** 显示加载，隐藏无数据、刷新视图 */
	public void startProg() {
		// The info column is hidden first so the spinner appears alone.
		mInfoLiL.setVisibility(GONE);
		mProgress.setVisibility(VISIBLE);
	}

	public void dismissProg() {
		// Only the spinner is hidden; the info column keeps whatever state it had.
		mProgress.setVisibility(GONE);
	}

	/** "" 清除无数据文字 */
	public void showNodata(String text) {
		showInfo(0, text, null, null);
	}

	public void showNodataImg(int drawableRes, String text) {
		showInfo(drawableRes, text, null, null);
	}

	public void showRefresh(String tip, String errorText, View.OnClickListener onRetry) {
		showInfo(0, tip, errorText, onRetry);
	}

	private void showInfo(int drawableRes, String tip, String errorText, View.OnClickListener onRetry) {
		mProgress.setVisibility(GONE);
		// With drawableRes 0 and a tip exactly equal to "", the whole column is hidden, whatever
		// errorText or onRetry hold.
		mInfoLiL.setVisibility(drawableRes == 0 && "".equals(tip) ? GONE : VISIBLE);
		mInfoImg.setVisibility(drawableRes == 0 ? GONE : VISIBLE);
		if (drawableRes != 0) {
			mInfoImg.setImageResource(drawableRes);
		}
		mTipTxt.setText(tip);
		// A null errorText hides the line, while an empty one keeps it visible but blank.
		mErrorTxt.setVisibility(errorText == null ? GONE : VISIBLE);
		mErrorTxt.setText(errorText);
		mRetryBtn.setVisibility(onRetry == null ? GONE : VISIBLE);
		// Passing null removes any listener from an earlier showRefresh, so the no-data states
		// carry no leftover retry action.
		mRetryBtn.setOnClickListener(onRetry);
	}
}
