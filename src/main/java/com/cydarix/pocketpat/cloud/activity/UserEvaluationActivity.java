/*
 * Shows the evaluation screen by placing a DoctorEvaluationFragment into the common layout. The
 * launching intent's extras are passed unchanged to newInstance. Because replace() is used,
 * running initializeData again swaps the fragment in mCommonFragmentLiL instead of stacking
 * another one.
 */
package com.cydarix.pocketpat.cloud.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.doctor.fragment.DoctorEvaluationFragment;

public class UserEvaluationActivity extends BaseFragmentActivity{
	private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onTitleClick() {
		mTitle.setText("评价");
	}
	@Override
	protected void setContentView() {
		isExitTitle = true;
		setContentView(R.layout.activity_common);
	}
	@Override
	protected void initializeView() {
		
	}
	@Override
	protected void initializeData() {
		bundle = getIntent().getExtras();//取出bundle
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		DoctorEvaluationFragment userEvaluationFragment = DoctorEvaluationFragment.newInstance(bundle);//用于传参
		transaction.replace(R.id.mCommonFragmentLiL, userEvaluationFragment);
		transaction.commit();
	}

}
