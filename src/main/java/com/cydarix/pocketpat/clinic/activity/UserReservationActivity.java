/*
 * Hosts the reservation page inside the shared single-container layout: it hides the common title
 * bar and puts a ClinicReservationFragment, built from the launching intent's extras, into the
 * container. Title clicks do nothing here.
 */
package com.cydarix.pocketpat.clinic.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.clinic.fragment.ClinicReservationFragment;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;

public class UserReservationActivity extends BaseFragmentActivity
{
    private RelativeLayout mCommonTitle;
    private Bundle bundle;

    @Override
    protected void setContentView()
    {

        isExitTitle = true;
        setContentView(R.layout.activity_common);

    }

    @Override
    protected void onTitleClick()
    {

    }

    @Override
    protected void initializeView()
    {
        mCommonTitle = (RelativeLayout) findViewById(R.id.mCommonTitle);
        mCommonTitle.setBackgroundResource(R.drawable.bg_doctor_default);
        mCommonTitle.setVisibility(View.GONE);
    }

    @Override
    protected void initializeData()
    {
        // The extras are passed to the fragment as they are, with no check.
        bundle = getIntent().getExtras();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ClinicReservationFragment userEvaluationFragment =
                ClinicReservationFragment.newInstance(bundle);
        // replace rather than add swaps out whatever fragment already sits in the container, so a
        // second call leaves one reservation page, not two.
        transaction.replace(R.id.mCommonFragmentLiL, userEvaluationFragment);
        transaction.commit();
    }

}
