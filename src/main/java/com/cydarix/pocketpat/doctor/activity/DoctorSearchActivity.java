/*
 * Shows the doctor list screen by placing a DoctorsFragment, built from an empty Bundle, into the
 * shared common layout, titled "有医" with its back button visible.
 */
package com.cydarix.pocketpat.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.doctor.fragment.DoctorsFragment;

public class DoctorSearchActivity extends BaseFragmentActivity {
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before calling super.onCreate, so the base setup runs with it already in place.
		isExitTitle = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onTitleClick() {
		mTitle.setText("有医");
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setContentView() {
		// Empty Bundle handed to DoctorsFragment.newInstance in initializeData.
		bundle = new Bundle();
		setContentView(R.layout.activity_common);
	}

	@Override
	protected void initializeView() {
	}

	@Override
	protected void initializeData() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		DoctorsFragment dcotorFragment = DoctorsFragment.newInstance(bundle);
		// Replace removes any fragment already in the container.
		transaction.replace(R.id.mCommonFragmentLiL, dcotorFragment);
		transaction.commit();
	}

}
