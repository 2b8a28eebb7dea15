/*
 * Shows the user's clinic orders as pages in a ViewPager, one IUEOrderFragment per
 * LocalOrderState, with four tab TextViews kept in step with the pager. Each tab's tag holds its
 * page index. Tapping a tab selects it and moves the pager, and swiping reaches SetSelected
 * through the page-change listener. initializeView assigns tags and click listeners before the
 * pager is built, and initFragment runs only after mViewPager has been found.
 */
package com.cydarix.pocketpat.clinic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.clinic.fragment.IUEOrderFragment;
import com.cydarix.pocketpat.clinic.other.OperateMenu;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.common.adapter.MainFragmentPagerAdapter;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.pay.PayPopupWindow;

import java.util.ArrayList;

public class IUEOrderActivity extends BaseFragmentActivity implements View.OnClickListener {
    private MainFragmentPagerAdapter mAdapeter;
    /**
     * Set to this activity in setContentView. initFragment casts it to FragmentActivity to get the
     * support FragmentManager for the pager adapter.
     */
    private Context context;
    public PayPopupWindow paypopupwindow;
    private ArrayList<Fragment> fragments;
    private TextView mIUEOrderWaitForSettlementTxt, mIUEOrderWaitForServiceTxt,
            mIUEOrderAllTxt, mIUEOrderWaitForEvaluationTxt;
    private ViewPager mViewPager;


    @Override
    protected void setContentView() {
        isExitTitle = true;
        setContentView(R.layout.activity_iue_order);
        context = this;

    }

    @Override
    protected void onTitleClick() {
        mTitle.setText("坐诊订单");
        mTitleBack.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initializeView() {

        mIUEOrderWaitForSettlementTxt = (TextView) findViewById(R.id.mIUEOrderWaitForSettlementTxt);
        mIUEOrderWaitForServiceTxt = (TextView) findViewById(R.id.mIUEOrderWaitForServiceTxt);
        mIUEOrderAllTxt = (TextView) findViewById(R.id.mIUEOrderAllTxt);
        mIUEOrderWaitForEvaluationTxt = (TextView) findViewById(R.id.mIUEOrderWaitForEvaluationTxt);

        // All four tabs share one color state list and one background, so their look follows each
        // view's selected state, which SetSelected toggles.
        mIUEOrderWaitForSettlementTxt.setTextColor(IUETheme.getColorStateList("theme_tab_text_change"));
        mIUEOrderWaitForServiceTxt.setTextColor(IUETheme.getColorStateList("theme_tab_text_change"));
        mIUEOrderAllTxt.setTextColor(IUETheme.getColorStateList("theme_tab_text_change"));
        mIUEOrderWaitForEvaluationTxt.setTextColor(IUETheme.getColorStateList("theme_tab_text_change"));

        mIUEOrderWaitForSettlementTxt.setBackgroundResource(IUETheme.getThemeImageID("custom_tab_indicator"));
        mIUEOrderWaitForServiceTxt.setBackgroundResource(IUETheme.getThemeImageID("custom_tab_indicator"));
        mIUEOrderAllTxt.setBackgroundResource(IUETheme.getThemeImageID("custom_tab_indicator"));
        mIUEOrderWaitForEvaluationTxt.setBackgroundResource(IUETheme.getThemeImageID("custom_tab_indicator"));

        paypopupwindow = new PayPopupWindow(this, this);

        SetTag();
        SetOnClickLister();

        mViewPager = (ViewPager) findViewById(R.id.vp_activity_iue_order_viewpager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SetSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initFragment();

    }

    /**
     * Tags are page indices: All is 0, waiting for service is 1, waiting for settlement is 2 and
     * waiting for evaluation is 3. They must match the order in which initFragment creates the
     * pages.
     */
    protected void SetTag() {
        mIUEOrderWaitForSettlementTxt.setTag(2);
        mIUEOrderWaitForServiceTxt.setTag(1);
        mIUEOrderAllTxt.setTag(0);
        mIUEOrderWaitForEvaluationTxt.setTag(3);
    }

    protected void SetOnClickLister() {
        mIUEOrderWaitForSettlementTxt.setOnClickListener(this);
        mIUEOrderWaitForServiceTxt.setOnClickListener(this);
        mIUEOrderAllTxt.setOnClickListener(this);
        mIUEOrderWaitForEvaluationTxt.setOnClickListener(this);

    }

    @Override
    protected void initializeData() {
        boolean isLogin = IUEApplication.isLogin;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIUEOrderWaitForSettlementTxt:
            case R.id.mIUEOrderWaitForServiceTxt:
            case R.id.mIUEOrderAllTxt:
            case R.id.mIUEOrderWaitForEvaluationTxt:
                // The tag is parsed back into the page index. SetSelected is called directly
                // because ViewPager fires onPageSelected only when the page actually changes, so
                // tapping the current tab would otherwise not update the highlight.
                SetSelected(Integer.parseInt(v.getTag().toString()));
                mViewPager.setCurrentItem(Integer.parseInt(v.getTag().toString()));
                break;
            default:
                break;
        }
    }

    /**
     * Indices 0 to 3 select exactly one tab, index 4 clears all four, and any other value leaves
     * the tabs as they are. For example, swiping to page 2 highlights only the settlement tab.
     */
    protected void SetSelected(int index) {
        if (index == 0) {
            mIUEOrderWaitForSettlementTxt.setSelected(false);
            mIUEOrderWaitForServiceTxt.setSelected(false);
            mIUEOrderAllTxt.setSelected(true);
            mIUEOrderWaitForEvaluationTxt.setSelected(false);
        } else if (index == 1) {
            mIUEOrderWaitForSettlementTxt.setSelected(false);
            mIUEOrderWaitForServiceTxt.setSelected(true);
            mIUEOrderAllTxt.setSelected(false);
            mIUEOrderWaitForEvaluationTxt.setSelected(false);
        } else if (index == 2) {
            mIUEOrderWaitForSettlementTxt.setSelected(true);
            mIUEOrderWaitForServiceTxt.setSelected(false);
            mIUEOrderAllTxt.setSelected(false);
            mIUEOrderWaitForEvaluationTxt.setSelected(false);
        } else if (index == 3) {
            mIUEOrderWaitForSettlementTxt.setSelected(false);
            mIUEOrderWaitForServiceTxt.setSelected(false);
            mIUEOrderAllTxt.setSelected(false);
            mIUEOrderWaitForEvaluationTxt.setSelected(true);
        } else if (index == 4) {
            mIUEOrderWaitForSettlementTxt.setSelected(false);
            mIUEOrderWaitForServiceTxt.setSelected(false);
            mIUEOrderAllTxt.setSelected(false);
            mIUEOrderWaitForEvaluationTxt.setSelected(false);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initFragment() {
        fragments = new ArrayList<Fragment>();
        // Page i gets the state returned by findById(i). Each fragment receives its state under
        // the "orderState" key of its arguments bundle.
        for (int i = 0; i < OperateMenu.LocalOrderState.getAll().size(); i++) {
            Bundle data = new Bundle();
            data.putSerializable("orderState", OperateMenu.LocalOrderState.findById(i));
            IUEOrderFragment newfragment = IUEOrderFragment.newInstance(data);
            fragments.add(newfragment);
        }
        mAdapeter = new MainFragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments);
        // Setting the offscreen limit to the page count keeps every fragment alive, so switching
        // tabs does not recreate pages.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(mAdapeter);
        // The highlight is set explicitly because setCurrentItem(0) on a freshly set adapter is
        // already the current page and fires no onPageSelected.
        SetSelected(0);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Only defers to the superclass; FragmentActivity passes results on to fragments that started
     * activities themselves.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
