/*
 * Shows a label beside a SlipButton toggle and keeps the toggle in sync with its
 * SlipButtonDescripter. notifyDataChanged is called after initializeData. It sets the toggle from
 * the stored state and attaches a listener that writes each change back into the same descriptor
 * object. A later rebuild by GroupView therefore shows the state the user last chose.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.SlipButton;
import com.cydarix.pocketpat.utilities.TextUtil;

public class SlipButtonRowView extends BaseRowView{

	private SlipButtonDescripter slipButtonDescripter;
	
	private TextView mSlipLeftText;
	
	private SlipButton mSlipButton;
	
	public SlipButtonRowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeView(context);
	}

	public SlipButtonRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
	}

	public SlipButtonRowView(Context context) {
		super(context);
		initializeView(context);
	}
	
	
	private void initializeView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.widget_row_slipbtn,
				this);
		mSlipLeftText=(TextView) findViewById(R.id.mSlipLeftText);
		mSlipButton=(SlipButton) findViewById(R.id.mSlipButton);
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
		this.slipButtonDescripter = (SlipButtonDescripter) descriptor;
		this.descriptor = descriptor;
		this.mClickListener = mClickListener;
	}

	@Override
	public boolean notifyDataChanged() {
		if (slipButtonDescripter == null){
			setVisibility(GONE);
			return false;
		}else{
			// The label is set only when TextUtil.isValidate accepts it. Otherwise the layout's
			// text stays.
			if (TextUtil.isValidate(slipButtonDescripter.getmTextviewValue())) {
				mSlipLeftText.setText(slipButtonDescripter.getmTextviewValue());
			}
			// The state is applied before the listener is attached, so the new listener is not yet
			// in place while that value is set.
			mSlipButton.setCheck(slipButtonDescripter.isMcheckstate());
			mSlipButton.SetOnChangedListener(new SlipButton.OnChangedListener() {
				
				@Override
				public void OnChanged(boolean CheckState) {
					// This writes into the descriptor, which the caller's list shares by
					// reference, so the caller can read the toggle's current state from it.
					slipButtonDescripter.setMcheckstate(CheckState);
				}
			});
			if (descriptor.isClickable()) {
				setOnClickListener(this);
			}
			return true;
		}
	}

}
