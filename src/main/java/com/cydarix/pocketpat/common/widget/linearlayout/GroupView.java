/*
 * Builds a vertical stack of rows from a list of descriptor objects, with a full-width gray line
 * above the first row and below the last, and inset gray lines between rows. Callers pass the list
 * and a click listener to initializeData, then call notifyDataChanged. notifyDataChanged clears
 * every child and rebuilds the stack. It picks a row view class from each descriptor's runtime
 * type and hands every row its descriptor and the shared listener. A list that TextUtil.isValidate
 * rejects hides the whole group instead.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.utilities.TextUtil;

import java.util.ArrayList;

/**
 *自定义样式
 */
public class GroupView extends LinearLayout {

	/** 上下文 */
	private Context context;

	/** 描述类对象集合 */
	private ArrayList<BaseDescripter> descriptors;

	/** 分割线参数 */
	private LinearLayout.LayoutParams dividerParams;

	/** 分割线间隔参数 */
	private LinearLayout.LayoutParams dividerMarginParams;

	/** RowView参数 */
	private LinearLayout.LayoutParams rowParams;

	/** 列表监听对象 */
	private OnRowClickListener listener;

	@SuppressLint("NewApi")
	public GroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeView(context);

	}

	public GroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
	}

	public GroupView(Context context) {
		super(context);
		initializeView(context);

	}

	private void initializeView(Context context) {
		setOrientation(VERTICAL);
		this.context = context;
	}

	/**
	 * Keeps the list by reference, so edits made to it show up on the next notifyDataChanged.
	 * notifyDataChanged uses the three layout params built here, so this call must come first. -1
	 * is MATCH_PARENT and -2 is WRAP_CONTENT, which gives 1-pixel lines and rows as tall as their
	 * content; the inset lines sit 20 pixels in from each side.
	 */
	public void initializeData(ArrayList<BaseDescripter> descriptors, OnRowClickListener listener) {
		this.descriptors = descriptors;
		this.listener = listener;
		this.dividerParams = new LinearLayout.LayoutParams(-1, 1);
		this.dividerMarginParams = new LinearLayout.LayoutParams(-1, 1);
		this.dividerMarginParams.leftMargin=20;
		this.dividerMarginParams.rightMargin=20;
		this.rowParams = new LinearLayout.LayoutParams(-1, -2);
	}

	/**
	 *  通知本控件数据变化
	 */
	public boolean notifyDataChanged() {
		BaseRowView rowView=null;
		if (TextUtil.isValidate(descriptors)) {
			// Clearing first lets repeated calls rebuild the stack from scratch instead of adding
			// rows after the old ones.
			removeAllViews();
			setVisibility(View.VISIBLE);
			addDivider(dividerParams);
			// With three descriptors the children become: top line, row 0, inset line, row 1,
			// inset line, row 2, bottom line, which is seven views in all.
			for (int i = 0; i < descriptors.size(); i++) {
				BaseDescripter descriptor = descriptors.get(i);
				// These are separate ifs, not else-if, so a descriptor that matches more than one
				// type gets the row view of the last match.
				if (descriptor instanceof TextViewDescripter) {
					rowView = new TextViewRowView(context);
				}
				if (descriptor instanceof SlipButtonDescripter) {
					rowView = new SlipButtonRowView(context);
				}
				
				if (descriptor instanceof PersonDescripter) {
					rowView = new PersonRowView(context);
				}
				
				if (descriptor instanceof EditTextDescripter) {
					rowView = new EditTextRowView(context);
				}
				
				if (descriptor instanceof AccountDescripter) {
					rowView = new AccountRowView(context);
				}
				
				if (descriptor instanceof QuestionDescripter) {
					rowView = new QuestionRowView(context);
				}

				rowView.initializeData(descriptor, listener);
				rowView.notifyDataChanged();
				addView(rowView, rowParams);
				
				if (i!=descriptors.size()-1) {
					addDivider(dividerMarginParams);
				}
			}
			addDivider(dividerParams);
			return true;
		} else {
			setVisibility(View.GONE);
			return false;
		}
	}

	
	private void addDivider(LinearLayout.LayoutParams params){
		View divider = new View(context);
		divider.setBackgroundColor(getResources().getColor(R.color.liner_gray));
		addView(divider, params);
	}
}
