/*
 * Placeholder screen for a service that is not yet open: it shows a titled layout with a back
 * button, and loads no views or data.
 */
package com.cydarix.pocketpat.unbounded;

import android.view.View;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;

/**
 * 无界医：服务尚未开通，只显示提示
 */
public class UnboundedActivity extends BaseActivity {

	@Override
	protected void setContentView() {
		isExisTitle = true;
		setContentView(R.layout.activity_unbounded);
	}

	@Override
	protected void onTitleClick() {
		mTitle.setText("无界医");
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initializeView() {
	}

	@Override
	protected void initializeData() {
	}
}
