/*
 * Shows one order as two swipeable pages, a detail page and a state page, both built from the
 * launching intent's extras, with two tab labels kept in step with the pager. Tab clicks and page
 * swipes both end in SetSelected, which moves the selected state between the labels and rewrites
 * the title. The tabs carry integer tags 0 and 1 that double as page indexes, so the tag values,
 * the order of the fragment list and the branches of SetSelected must agree. initFragment uses the
 * pager, so the views must be found before initializeData runs. On back press the detail page is
 * notified first, then the activity finishes normally.
 */
package com.cydarix.pocketpat.clinic.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.clinic.fragment.ClinicOrderDetailFragment;
import com.cydarix.pocketpat.clinic.fragment.ClinicOrderStateFragment;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.common.adapter.MainFragmentPagerAdapter;
import com.cydarix.pocketpat.global.IUETheme;

import java.util.ArrayList;

/**
 * 医中帮订单详情
 * 
 */
public class IUEOrderClinicDetailActivity extends BaseFragmentActivity implements OnClickListener
{
    private ViewPager mIUEOrderDetailViP;
    private TextView mIUEOrderDetailTxt;
    private TextView mIUEOrderStateTxt;

    private ArrayList<Fragment> fragments;
    private MainFragmentPagerAdapter mAdapeter;

    @Override
    protected void setContentView()
    {
        isExitTitle = true;
        setContentView(R.layout.activity_clinicdetail);
    }

    @Override
    protected void onTitleClick()
    {
        // The title starts as "订单详情", the same text SetSelected(0) shows for the first page.
        mTitle.setText("订单详情");
        mTitleBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initializeView()
    {
        mIUEOrderDetailViP = (ViewPager) findViewById(R.id.mIUEOrderDetailViP);
        mIUEOrderDetailTxt = (TextView) findViewById(R.id.mIUEOrderDetailTxt);
        // Both tabs get the same themed color list and background, so only the selected flag set
        // in SetSelected tells them apart on screen.
        mIUEOrderDetailTxt.setTextColor(IUETheme.getColorStateList("theme_tab_text_change"));
        mIUEOrderDetailTxt.setBackgroundResource(IUETheme.getThemeImageID("custom_tab_indicator"));

        mIUEOrderStateTxt = (TextView) findViewById(R.id.mIUEOrderStateTxt);
        mIUEOrderStateTxt.setTextColor(IUETheme.getColorStateList("theme_tab_text_change"));
        mIUEOrderStateTxt.setBackgroundResource(IUETheme.getThemeImageID("custom_tab_indicator"));

        // 设置点击事件
        mIUEOrderDetailTxt.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The tag is turned to a string and parsed back, which works because SetTag stores
                // the Integers 0 and 1; a label without a tag would throw here. The listener is
                // attached before SetTag runs but can only fire afterwards.
                SetSelected(Integer.parseInt(v.getTag().toString()));
                // Selecting the tab first and then moving the pager also fires onPageSelected,
                // which calls SetSelected again with the same index; the repeat is harmless.
                mIUEOrderDetailViP.setCurrentItem(Integer.parseInt(v.getTag().toString()));
            }
        });

        mIUEOrderStateTxt.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                SetSelected(Integer.parseInt(v.getTag().toString()));
                mIUEOrderDetailViP.setCurrentItem(Integer.parseInt(v.getTag().toString()));
            }
        });

        // 设置每个的Tag值
        SetTag();

        // Keeps the tabs and title in step when the user swipes instead of tapping a tab.
        mIUEOrderDetailViP.setOnPageChangeListener(new OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {

                SetSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    @Override
    protected void initializeData()
    {
        initFragment();
    }

    /*
     * 设置View
     */
    private void initFragment()
    {

        // List order fixes the page indexes: detail at 0 and state at 1, matching the tab tags,
        // the branches of SetSelected and the cast in onBackPressed.
        fragments = new ArrayList<Fragment>();

        ClinicOrderDetailFragment clinicDetailFragment =
                ClinicOrderDetailFragment.newInstance(getIntent().getExtras());
        ClinicOrderStateFragment clinicStateFragment =
                ClinicOrderStateFragment.newInstance(getIntent().getExtras());
        fragments.add(clinicDetailFragment);
        fragments.add(clinicStateFragment);

        mAdapeter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // With a limit equal to the page count (2), both pages stay alive, so switching tabs does
        // not rebuild either fragment.
        mIUEOrderDetailViP.setOffscreenPageLimit(fragments.size());
        mIUEOrderDetailViP.setAdapter(mAdapeter);

        // Marks the first tab and title by hand, since setCurrentItem(0) on a pager already at 0
        // may not fire onPageSelected.
        SetSelected(0);
        mIUEOrderDetailViP.setCurrentItem(0);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.mIUEOrderDetailTxt:
            case R.id.mIUEOrderStateTxt:
                // Shares the tag-to-index rule of the anonymous tab listeners.
                SetSelected(Integer.parseInt(v.getTag().toString()));
                mIUEOrderDetailViP.setCurrentItem(Integer.parseInt(v.getTag().toString()));
                break;
        }
    }

    /**
     * 设置Tab的Tag
     * 
     */
    protected void SetTag()
    {
        // These values are the page indexes the click handlers parse back out.
        mIUEOrderDetailTxt.setTag(0);
        mIUEOrderStateTxt.setTag(1);

    }

    /**
     * 选中后状态的切换
     * 
     * @param index
     */
    protected void SetSelected(int index)
    {
        // Any index other than 0 or 1 leaves the tabs and title unchanged.
        if (index == 0)
        {
            mTitle.setText("订单详情");
            mIUEOrderDetailTxt.setSelected(true);
            mIUEOrderStateTxt.setSelected(false);

        }
        else if (index == 1)
        {
            mTitle.setText("订单状态");
            mIUEOrderDetailTxt.setSelected(false);
            mIUEOrderStateTxt.setSelected(true);
        }

    }

    /**
     * fragments stays null until initializeData has run, hence the guard; the cast relies on the
     * detail page being at index 0.
     */
    @Override
    public void onBackPressed()
    {
        // 通知详情Fragment处理返回
        if (fragments != null && fragments.size() > 0)
            ((ClinicOrderDetailFragment) fragments.get(0)).onBackPressed();
        super.onBackPressed();
    }
}
