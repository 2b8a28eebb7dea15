/*
 * Shows the three strings of a PersonDescripter in text views taken from an inflated layout.
 * GroupView creates the view, calls initializeData to store the descriptor and listener, and then
 * calls notifyDataChanged to copy the text into the views and enable clicking.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.utilities.TextUtil;

public class PersonRowView extends BaseRowView{

	private PersonDescripter personDescripter;
	
	private TextView mPersonDateTxt,mBookingNumberTxt,mNoReservationNumberTxt;
	
	public PersonRowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeView(context);
	}

	public PersonRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
	}

	public PersonRowView(Context context) {
		super(context);
		initializeView(context);
	}

	private void initializeView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_row_txt, this);
		mNoReservationNumberTxt = (TextView) findViewById(R.id.mNoReservationNumberTxt);
		mBookingNumberTxt = (TextView) findViewById(R.id.mBookingNumberTxt);
		mPersonDateTxt = (TextView) findViewById(R.id.mPersonDateTxt);
	}
	

	/**
	 * 初始化数据
	 * @param descriptor 展示数据的描述类
	 * @param mClickListener 本view监听接口
	 */
	@Override
	public void initializeData(BaseDescripter descriptor, OnRowClickListener mClickListener) {
		// The cast throws ClassCastException for any other descriptor type. The descriptor is kept
		// twice: typed here for the getters, and in the inherited field, which the clickable check
		// below reads.
		this.personDescripter = (PersonDescripter) descriptor;
		this.descriptor = descriptor;
		this.mClickListener = mClickListener;
	}

	@Override
	public boolean notifyDataChanged() {
		if (personDescripter == null){
			setVisibility(GONE);
			return false;
		}else{
			// Each string is copied only if TextUtil.isValidate accepts it. Otherwise the view
			// keeps the text the layout gave it, or whatever an earlier call set.
			if (TextUtil.isValidate(personDescripter.getmPersonDate())) {
				mPersonDateTxt.setText(personDescripter.getmPersonDate());
			}
			if (TextUtil.isValidate(personDescripter.getmBookingNumber())) {
				mBookingNumberTxt.setText(personDescripter.getmBookingNumber());
			}
			if (TextUtil.isValidate(personDescripter.getmNoReservationNumber())) {
				mNoReservationNumberTxt.setText(personDescripter.getmNoReservationNumber());
			}
			// Registering this view as its own click handler sends taps to the click handling
			// inherited from BaseRowView. A row that is not clickable gets no handler here.
			if (descriptor.isClickable()) {
				setOnClickListener(this);
			}
			return true;
		}
	}

}
