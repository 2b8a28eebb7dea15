/*
 * Hosts a MedicinalDishUserEvaluationFragment inside the shared common layout, passing the
 * launching Intent's extras to it unchanged and titling the screen with a visible back control.
 * initializeData builds the fragment through newInstance and swaps it into mCommonFragmentLiL, so
 * that container must exist in activity_common.
 */
package com.cydarix.pocketpat.medicinaldish.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.medicinaldish.fragment.MedicinalDishUserEvaluationFragment;

public class MedicinalDishUserEvaluationActivity extends BaseFragmentActivity{

	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);  
	}
	@Override
	protected void onTitleClick() {
		mTitle.setText("自医品评价");
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setContentView() {
		isExitTitle=true;
		setContentView(R.layout.activity_common);
	}
	
	@Override
	protected void initializeView() {

	}

	@Override
	protected void initializeData() {
		// getExtras returns null when the Intent carries no extras; that null is handed to
		// newInstance as is.
		bundle = getIntent().getExtras();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		MedicinalDishUserEvaluationFragment medicinalDishUserEvaluationFragment = MedicinalDishUserEvaluationFragment.newInstance(bundle);
		// replace rather than add, so running this again leaves one fragment in the container, not
		// two.
		transaction.replace(R.id.mCommonFragmentLiL, medicinalDishUserEvaluationFragment);
		transaction.commit();
	}
	
	

	
}
