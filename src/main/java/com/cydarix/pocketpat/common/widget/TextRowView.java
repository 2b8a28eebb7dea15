/*
 * A labelled row widget that shows a caption on the left and a chosen value on the right. Tapping
 * the row opens a list dialog built from mData, with each entry followed by the mValueFommat
 * suffix. Picking an entry stores the raw entry in mValue, shows it with the suffix, and tells the
 * row listener this row's id. The delete icon clears only the shown text. The XML constructor
 * reads its attributes from the DateRowView styleable, and mData must be set with setmData before
 * the row is tapped.
 */
package com.cydarix.pocketpat.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.linearlayout.OnRowClickListener;

import java.util.List;

public class TextRowView extends RelativeLayout implements View.OnClickListener {

	private Context mContext;
	private TextView mLeftText, mRightText;
	private String mLeftValue = "医生";
	private String mValue;
	private String mValueFommat = "次";
	private boolean mClickable, mDeleteDataable;
	private List<String> mData;
	private int mWidgetType;
	private OnRowClickListener mOnRowClickListener;
	private ImageView mDeleteDataImageView;
	private View view;

	public TextRowView(Context context) {
		super(context);
		view = this;
		mContext = context;
		initializeView();
	}

	public TextRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		view = this;
		mContext = context;
		// Attributes are read by index: 0 is the caption, 1 is clickable (default true), 2 is the
		// value suffix (kept as "次" when absent) and 3 is whether the delete icon shows (default
		// false).
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DateRowView);
		mLeftValue = mTypedArray.getString(0);
		mClickable = mTypedArray.getBoolean(1, true);
		mDeleteDataable = mTypedArray.getBoolean(3, false);
		mValueFommat = mTypedArray.hasValue(2) ? mTypedArray.getString(2) : mValueFommat;
		mTypedArray.recycle();
		// initializeView runs after the attributes are read so the caption and icon visibility use
		// the XML values, while the one-argument constructor keeps the field defaults.
		initializeView();
		initializeData();
	}

	public List<String> getmData() {
		return mData;
	}

	public void setmData(List<String> mData) {
		this.mData = mData;
	}

	public int getmWidgetType() {
		return mWidgetType;
	}

	public void setmWidgetType(int mWidgetType) {
		this.mWidgetType = mWidgetType;
	}

	public boolean ismDeleteDataable() {
		return mDeleteDataable;
	}

	public void setmDeleteDataable(boolean mDeleteDataable) {
		this.mDeleteDataable = mDeleteDataable;
	}

	public String getmValueFormat() {
		return mValueFommat;
	}

	public void setmValueFormat(String mValueFormat) {
		this.mValueFommat = mValueFormat;
	}

	public boolean ismClickable() {
		return mClickable;
	}

	public OnRowClickListener getmOnRowClickListener() {
		return mOnRowClickListener;
	}

	public void setmOnRowClickListener(OnRowClickListener mOnRowClickListener) {
		this.mOnRowClickListener = mOnRowClickListener;
	}

	public void setmClickable(boolean mClickable) {
		this.mClickable = mClickable;
	}
	

	public String getmValue() {
		return mValue;
	}

	public void setmValue(String mValue) {
		this.mValue = mValue;
	}

	private void initializeData() {

	}

	private void initializeView() {
		LayoutInflater.from(mContext).inflate(R.layout.widget_row_date, this);
		mLeftText = (TextView) findViewById(R.id.mLeftText);
		mLeftText.setText(mLeftValue);
		mRightText = (TextView) findViewById(R.id.mRightText);
		mDeleteDataImageView = (ImageView) findViewById(R.id.mImageView);
		// The icon and the row share this one listener, and onClick tells them apart by view id.
		mDeleteDataImageView.setOnClickListener(this);
		if (mDeleteDataable) {
			mDeleteDataImageView.setVisibility(VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space in the layout, so the right text
			// does not shift when the icon is toggled.
			mDeleteDataImageView.setVisibility(INVISIBLE);
		}
		setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the delete icon has this id; a click on the row itself falls to default.
		case R.id.mImageView:
			DeleteData();
			break;

		default:
			if (mClickable)
				showItems();
			break;
		}

	}

	private void DeleteData() {
		// mValue keeps the last choice, so notifyDataChanged would show it again.
		mRightText.setText("");
	}

	private void showItems() {
		// For example, mData ["1","2"] with suffix "次" gives the items "1次" and "2次".
		String temp[] = new String[mData.size()];
		for (int i = 0; i < mData.size(); i++) {
			temp[i] = mData.get(i).toString()+mValueFommat;
		}
		AlertDialog.Builder mDialog = new AlertDialog.Builder(mContext, 3);
		mDialog.setItems(temp, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which indexes temp, and temp was filled in mData order, so the same index picks
				// the raw entry.
				mValue=mData.get(which);
				mRightText.setText(mData.get(which).toString()+mValueFommat);
				if (mOnRowClickListener != null)
					mOnRowClickListener.onRowClick(view.getId());
				dialog.dismiss();
			}
		});
		mDialog.show();
	}
	
	public boolean notifyDataChanged(){
		// String concatenation turns a null mValue into the text "null" followed by the suffix.
		mRightText.setText(mValue+mValueFommat);
		return true;
	}
}
