/*
 * Horizontal row holding an optional left icon and a borderless single-line EditText that takes
 * the remaining width. The hint and input type from XML go to the EditText. The icon stays hidden
 * until setDrawableLeft gives it a drawable.
 */
package com.cydarix.pocketpat.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 带左侧图标的输入框。XML中的android:hint、android:inputType交给内部的EditText。
 */
public class EditorView extends LinearLayout {

	private ImageView mLeftImg;
	private EditText mEditText;

	public EditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mLeftImg = new ImageView(context);
		mLeftImg.setVisibility(GONE);
		mEditText = new EditText(context);
		// Removing the background drops the EditText's own underline and padding drawable.
		mEditText.setBackgroundDrawable(null);
		mEditText.setSingleLine(true);
		// 属性数组须按属性id升序: hint < inputType
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.hint, android.R.attr.inputType });
		mEditText.setHint(a.getText(0));
		// Without an inputType attribute the field falls back to plain text.
		mEditText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
		// recycle returns the TypedArray to the shared pool, so it must not be read after this
		// line.
		a.recycle();
		addView(mLeftImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 makes the field fill all the space left after the icon.
		addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public Editable getText() {
		return mEditText.getText();
	}

	public EditText getEditText() {
		return mEditText;
	}

	public void setDrawableLeft(Drawable drawable) {
		mLeftImg.setImageDrawable(drawable);
		mLeftImg.setVisibility(VISIBLE);
	}
}
