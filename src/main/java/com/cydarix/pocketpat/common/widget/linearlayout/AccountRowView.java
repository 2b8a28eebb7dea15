/*
 * Shows an AccountDescripter as a row with left and right text, a left icon and a right image.
 * initializeData must run first to store the descriptor and click listener; notifyDataChanged then
 * copies the values into the inflated views and wires up clicks.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.utilities.TextUtil;

public class AccountRowView extends BaseRowView {

    private TextView mLeftTxt, mRightTxt;
    private ImageView mLeftImg, mRightImg;
    private AccountDescripter accountDescripter;

    public AccountRowView(Context context) {
        super(context);
        initializeView(context);
    }

    public AccountRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public AccountRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
    }

    private void initializeView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_row_account, this);
        mLeftTxt = (TextView) findViewById(R.id.mLeftTxt);
        mRightTxt = (TextView) findViewById(R.id.mRightTxt);
        mLeftImg = (ImageView) findViewById(R.id.mLeftImg);
        mRightImg = (ImageView) findViewById(R.id.mRightImg);
    }

    @Override
    public void initializeData(BaseDescripter descriptor,
                               OnRowClickListener mClickListener) {
        // The cast throws ClassCastException for any other descriptor type; the same object is
        // also kept as the base descriptor whose clickable flag is checked later.
        accountDescripter = (AccountDescripter) descriptor;
        this.descriptor = descriptor;
        this.mClickListener = mClickListener;
    }

    @Override
    public boolean notifyDataChanged() {
        // Without a descriptor the row hides itself and reports failure to the caller.
        if (accountDescripter == null) {
            setVisibility(View.GONE);
            return false;
        }
        // Text and icon are applied only when present, so otherwise whatever the layout already
        // shows stays.
        if (TextUtil.isValidate(accountDescripter.getmLeftTextView())) {
            mLeftTxt.setText(accountDescripter.getmLeftTextView());
        }
        if (TextUtil.isValidate(accountDescripter.getmRightTextView())) {
            mRightTxt.setText(accountDescripter.getmRightTextView());
        }
        if (accountDescripter.getIcon()>0) {
            mLeftImg.setImageResource(accountDescripter.getIcon());
        }
        //判断是分组区域是否可点击
        if (descriptor.isClickable()) {
            setOnClickListener(this);
        }else{
        	// INVISIBLE hides the right image but keeps its space, so the row's text does not
        	// shift.
        	mRightImg.setVisibility(View.INVISIBLE);
        }
        return true;
    }
}
