/*
 * Shows a title above a block of text that can be collapsed to a set number of lines and expanded
 * by a tap. Two TextViews hold the same content: the short one is capped at nomalDisplayLineNum
 * lines and the long one is full. A click on the container swaps which one is visible and switches
 * the more/less icon. setContent fills both views and posts checks that run after layout, which
 * show the icon only when the text needs more lines than the cap. Constructors read attributes,
 * then inflate, find views and apply styling, in that order.
 */
package com.cydarix.pocketpat.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.global.IUETheme;

public class ExpandableTextView extends RelativeLayout {

	private LinearLayout mLinearLayout;

	private TextView mTitle, mContentShort, mContentLong;
	private ImageView mMore;

	/**
	 * Lines shown while collapsed; attribute 0, default 1.
	 */
	private int nomalDisplayLineNum = 1;
	private String titleContent = "";
	/**
	 * True while the short view is visible; each click on the container flips it.
	 */
	private boolean isShowShortContent = true;
	private int titleIconID, contentTextColor, titleTextColor;
	private float contentPaddingTop, titleTextSize, contentTextSize;
	private String content;

	public int getContentTextColor() {
		return contentTextColor;
	}

	public void setContentTextColor(int contentTextColor) {
		this.contentTextColor = contentTextColor;
		// Applied to both views so collapsed and expanded text match.
		mContentShort.setTextColor(contentTextColor);
		mContentLong.setTextColor(contentTextColor);
	}

	private void setContentView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.expandable_textview, this);
	}

	private void initializeView() {

		mTitle = (TextView) findViewById(R.id.expandable_textview_title);
		mMore = (ImageView) findViewById(R.id.expandable_textview_more);
		// The icon starts hidden; setContent decides its visibility once the line count is known.
		mMore.setBackgroundResource(IUETheme.getThemeImageID("bg_expandable_more"));
		mMore.setVisibility(View.INVISIBLE);

		mContentShort = (TextView) findViewById(R.id.expandable_textview_content_short);
		mContentLong = (TextView) findViewById(R.id.expandable_textview_content_long);
		mLinearLayout=(LinearLayout)findViewById(R.id.expandable_textview_ll);
	}

	private void initializeData(Context context) {

		mTitle.setText(titleContent);
		mTitle.setTextColor(titleTextColor);

		// -1 is read when the padding attribute is absent, which leaves the layout padding alone.
		// In the one-argument constructor the field stays 0, so a zero top padding is applied.
		if (contentPaddingTop != -1) {
			mContentShort.setPadding(0, (int) contentPaddingTop, 0, 0);
			mContentLong.setPadding(0, (int) contentPaddingTop, 0, 0);
		}

		if (titleTextSize != 0) {
			// getDimension already returns pixels, hence COMPLEX_UNIT_PX; a size of 0 keeps the
			// layout's size.
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		}

		mContentShort.setTextColor(contentTextColor);
		mContentLong.setTextColor(contentTextColor);

		if (contentTextSize != 0) {
			mContentShort.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					contentTextSize);
			mContentLong.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					contentTextSize);
		}

		// The collapsed state shows first, matching isShowShortContent starting as true.
		mContentLong.setVisibility(View.GONE);

		mLinearLayout.setOnClickListener(new OnClickListener()

		{
			@Override
			public void onClick(View view) {
				if (isShowShortContent) {
					mContentShort.setVisibility(View.GONE);
					mContentLong.setVisibility(View.VISIBLE);
					mMore.setBackgroundResource(IUETheme.getThemeImageID("bg_expandable_less"));
				} else {
					mContentShort.setVisibility(View.VISIBLE);
					mContentLong.setVisibility(View.GONE);
					mMore.setBackgroundResource(IUETheme.getThemeImageID("bg_expandable_more"));
				}
				isShowShortContent = !isShowShortContent;
			}
		});
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content, final boolean isMoreButton) {
		
		if (content == null 
				|| content.trim().equals(""))
		{
			// Empty or blank content shows this hint in both views; the text is still set below.
			this.mContentLong.setHint("待填写");
			this.mContentShort.setHint("待填写");
		}
		this.content = content;
		mContentLong.setText(content);
		// Posting defers the check until after layout, when getLineCount reflects wrapping. For
		// example, with a cap of 1, text that wraps to 3 lines shows the icon.
		mContentLong.post(new Runnable() {

			@Override
			public void run() {

				if (mContentLong.getLineCount() > nomalDisplayLineNum) {
					mMore.setVisibility(View.VISIBLE);
				} else {
					mMore.setVisibility(View.GONE);
				}
			}
		});

		mContentShort.setText(content);
		// Posted after the long-text check, so when both run in queue order this one sets the icon
		// last; with isMoreButton false the icon ends hidden.
		mContentShort.post(new Runnable() {

			@Override
			public void run() {

				if (mContentShort.getLineCount() > nomalDisplayLineNum&&isMoreButton) {
					mMore.setVisibility(View.VISIBLE);
				} else {
					mMore.setVisibility(View.GONE);
				}
			}
		});

		// Without the cap the short view shows every line, so the collapsed and expanded views
		// look the same.
		if (isMoreButton)
		{
			mContentShort.setMaxLines(nomalDisplayLineNum);
		}
	}

	/**
	 * Behaves like setContent(content, true): the icon depends only on line count, and the cap is
	 * always applied.
	 */
	public void setContent(String content) {
		if (content == null 
				|| content.trim().equals(""))
		{
			this.mContentLong.setHint("待填写");
			this.mContentShort.setHint("待填写");
		}
		this.content = content;
		mContentLong.setText(content);
		mContentLong.post(new Runnable() {

			@Override
			public void run() {

				if (mContentLong.getLineCount() > nomalDisplayLineNum) {
					mMore.setVisibility(View.VISIBLE);
				} else {
					mMore.setVisibility(View.GONE);
				}
			}
		});

		mContentShort.setText(content);
		mContentShort.post(new Runnable() {

			@Override
			public void run() {

				if (mContentShort.getLineCount() > nomalDisplayLineNum) {
					mMore.setVisibility(View.VISIBLE);
				} else {
					mMore.setVisibility(View.GONE);
				}
			}
		});

		mContentShort.setMaxLines(nomalDisplayLineNum);

	}

	public ExpandableTextView(Context context) {
		super(context);
		// Default colors come from resources; the other styling fields keep their Java defaults.
		contentTextColor = getResources().getColor(R.color.expandtext_content_black);
		titleTextColor = getResources().getColor(R.color.text_black);
		setContentView(context);
		initializeView();
		initializeData(context);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context
				.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
		// Indices follow R.styleable.ExpandableTextView, and colors fall back to the same
		// resources as the plain constructor.
		nomalDisplayLineNum = typedArray.getInt(
				0, 1);
		titleIconID = typedArray.getResourceId(
				1, 0);
		titleContent = typedArray
				.getString(2);
		contentTextColor = typedArray.getColor(
				6, getResources().getColor(R.color.expandtext_content_black));
		titleTextColor = typedArray.getColor(
				3,getResources().getColor(R.color.text_black)
						);
		contentPaddingTop = typedArray
				.getDimension(8, -1);

		titleTextSize = typedArray.getDimension(
				4,
				0);
		contentTextSize = typedArray
				.getDimension(

				7,

				0);

		// If reading the content attribute fails, it falls back to an empty string. It is only
		// stored here; the views show text after setContent.
		try {
			content = typedArray
					.getString(5);
		} catch (Exception e) {
			content = "";
		}

		// Recycled after the last read and before inflation; typedArray must not be used after
		// this.
		typedArray.recycle();
		setContentView(context);
		initializeView();
		initializeData(context);
	}
}
