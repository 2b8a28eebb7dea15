/*
 * A labelled row that lets the user pick a date or a time and shows it formatted on the right.
 * Attributes set the label, clickability, format, delete icon and type. Clicking the row opens a
 * date or time picker by type; the chosen value is stored in mValue, formatted, and reported to
 * the row listener with this view's id. The delete icon clears the value. A value set in code is
 * drawn only after notifyDataChanged is called.
 */
package com.cydarix.pocketpat.common.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.linearlayout.OnRowClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateRowView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Selectors for mWidgetType: TIME_TYPE opens the time picker, and DATE_TYPE or any other
	 * value, OTHER_TYPE included, opens the date picker.
	 */
	public static final int DATE_TYPE = 1;
	public static final int TIME_TYPE = 2;
	public static final int OTHER_TYPE = 3;
	private TextView mLeftText;
	private TextView mRightText;
	private View view;
	private Context mContext;
	private String mLeftValue = "日期";
	private Date mValue;
	private boolean mClickable;
	private boolean mDeleteDataable;
	/**
	 * SimpleDateFormat pattern. When it is null, the first click stores a default that then stays;
	 * notifyDataChanged uses a default without storing it.
	 */
	private String mValueFommat = null;
	private ImageView mDeleteDataImageView;
	private int mWidgetType;

	private OnRowClickListener mOnRowClickListener;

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

	public Date getmValue() {
		return mValue;
	}

	public void setmValue(Date mValue) {
		// Only stores the value; the shown text changes when notifyDataChanged is called.
		this.mValue = mValue;
	}

	public DateRowView(Context context) {
		super(context);
		this.view = this;
		this.mContext = context;
		initializeView();
	}

	public DateRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.view = this;
		this.mContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.DateRowView);
		// Indices follow R.styleable.DateRowView: 0 label, 1 clickable (default true), 2 format, 3
		// delete icon shown (default false), 4 type (default DATE_TYPE).
		mLeftValue = a.getString(0);
		mClickable = a.getBoolean(1, true);
		mDeleteDataable = a
				.getBoolean(3, false);
		mValueFommat = a.getString(2);
		mWidgetType = a.getInteger(4,
				DATE_TYPE);
		a.recycle(); // 非常重要

		initializeView();
	}

	private void initializeView() {
		LayoutInflater.from(mContext).inflate(R.layout.widget_row_date, this);

		mLeftText = (TextView) findViewById(R.id.mLeftText);
		mLeftText.setText(mLeftValue);
		mRightText = (TextView) findViewById(R.id.mRightText);
		// mValue is still null when both constructors reach here, so the right text starts empty.
		if (mValue != null) {
			mRightText.setText(mValue.toString());
		} else {
			mRightText.setText("");
		}
		mDeleteDataImageView = (ImageView) findViewById(R.id.mImageView);
		mDeleteDataImageView.setOnClickListener(this);
		// The flag is read only here, so calling setmDeleteDataable after construction leaves the
		// icon's visibility as it is.
		if (mDeleteDataable) {
			mDeleteDataImageView.setVisibility(View.VISIBLE);
		} else {
			mDeleteDataImageView.setVisibility(View.INVISIBLE);
		}
		// The row and the delete icon share this listener; onClick tells them apart by view id.
		this.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Any id other than the delete icon, the row's own included, goes to a picker, but only
		// when mClickable is true.
		switch (v.getId()) {
		case R.id.mImageView:
			DeleteData();
			break;
		default: // 选择
			if (mClickable) {
				switch (mWidgetType) {
				case DATE_TYPE:
					if (mValueFommat == null)
						mValueFommat = "yyyy-MM-dd";
					showDatePackDialog();
					break;
				case TIME_TYPE:
					if (mValueFommat == null)
						mValueFommat = "HH:mm";
					showTimePackDialog();
					break;
				default:
					if (mValueFommat == null)
						mValueFommat = "yyyy-MM-dd";
					showDatePackDialog();
					break;
				}
			}
			break;
		}
	}

	private void DeleteData() {
		mValue = null;
		mRightText.setText("");
	}

	public void showDatePackDialog() {

		// The dialog opens on the stored date, or on today when nothing is set.
		Calendar calendar = Calendar.getInstance();
		if (mValue != null)
			calendar.setTime(mValue);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog.OnDateSetListener odsl = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month,
					int day) {
				// Starting from now keeps the current time of day, and only the date fields come
				// from the picker; the picker's month is zero-based like Calendar's, with 0 for
				// January.
				Calendar c = Calendar.getInstance();
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, month);
				c.set(Calendar.DAY_OF_MONTH, day);
				mValue = c.getTime();
				DateFormat df = new SimpleDateFormat(mValueFommat);
				mRightText.setText(df.format(mValue));
				// The listener gets this row's id, because view is set to this in both
				// constructors.
				if (mOnRowClickListener != null)
					mOnRowClickListener.onRowClick(view.getId());
			}
		};
		DatePickerDialog datepick = new DatePickerDialog(mContext, odsl, year,
				month, day);
		datepick.show();
	}

	public void showTimePackDialog() {
		int hour = 0, munite = 0;
		// The dialog opens on the stored hour and minute, or the current ones, and uses a 24-hour
		// clock.
		if (mValue == null) {
			Calendar calendar = Calendar.getInstance();
			 hour = calendar.get(Calendar.HOUR_OF_DAY);
			 munite = calendar.get(Calendar.MINUTE);
		} else {
			hour = mValue.getHours();
			munite = mValue.getMinutes();
		}
		TimePickerDialog dialog = new TimePickerDialog(mContext,new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
				Calendar calendar = Calendar.getInstance();
				// Keeps today's date and the current seconds and replaces only hour and minute.
				// For example, picking 9 and 5 with the default "HH:mm" shows 09:05.
				calendar.set(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute);
				mValue = calendar.getTime();
				DateFormat df = new SimpleDateFormat(mValueFommat);
				mRightText.setText(df.format(mValue));
				if (mOnRowClickListener != null)
					mOnRowClickListener.onRowClick(view.getId());
			}
		}, hour,munite, true);
		dialog.setTitle("设置时间");
		dialog.show();
	}

	public boolean notifyDataChanged() {
		if (mValue != null) {
			String format = mValueFommat;
			if (format == null)
				format = mWidgetType == TIME_TYPE ? "HH:mm" : "yyyy-MM-dd";
			DateFormat df = new SimpleDateFormat(format);
			mRightText.setText(df.format(mValue));
		}
		// Returns true whether or not a value was drawn.
		return true;
	}

}
