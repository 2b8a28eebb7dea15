/*
 * Shows medicinal dish orders in four tabs over a ViewPager, with one MedicinalDishOrderFragment
 * page per order state. setContentView, onTitleClick and initializeView override base-class hooks.
 * initializeView themes and tags the tab TextViews, wires their clicks, and then builds the pager.
 * Each tab's tag holds a LocalMedicinalDishOrderState value. That value marks the tab selected and
 * also serves as the page index, so tab clicks and page swipes both go through SetSelected.
 */
package com.cydarix.pocketpat.medicinaldish.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.common.adapter.MainFragmentPagerAdapter;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.medicinaldish.fragment.MedicinalDishOrderFragment;
import com.cydarix.pocketpat.medicinaldish.other.MedicinalDishOperateMenu;

import java.util.ArrayList;

/**
 * 功能描述:dishOrderActivity
 *
 */
public class MedicinalDishOrderActivity extends BaseFragmentActivity implements View.OnClickListener
{
    /**
     * Four tab labels, each carrying an order-state value as its tag, which SetSelected and
     * onClick read back.
     */
    private TextView mMedicinalOrderWaitForSettlementTxt, mMedicinalOrderAllTxt, mMedicinalOrderWaitForPayTxt, mMedicinalOrderWaitForEvaluationTxt;

    private ViewPager mMedicinalOrderViP;
    /**
     * One page per order state, added by initFragment in index order 0 to 3.
     */
    private ArrayList<Fragment> fragments;
    private MainFragmentPagerAdapter mAdapeter;
    /**
     * Set to this in setContentView; initFragment casts it to FragmentActivity to reach the
     * support fragment manager.
     */
    private Context context;

    @Override
    protected void setContentView()
    {
        isExitTitle = true;
        setContentView(R.layout.activity_medicinaldish_order);
        context = this;
    }

    @Override
    protected void onTitleClick()
    {
        mTitle.setText("自医品订单");
        mTitleBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initializeView()
    {
        mMedicinalOrderWaitForSettlementTxt = (TextView) findViewById(R.id.mMedicinalOrderWaitForSettlementTxt);
        mMedicinalOrderAllTxt = (TextView) findViewById(R.id.mMedicinalOrderAllTxt);
        mMedicinalOrderWaitForPayTxt = (TextView) findViewById(R.id.mMedicinalOrderWaitForPayTxt);
        mMedicinalOrderWaitForEvaluationTxt = (TextView) findViewById(R.id.mMedicinalOrderWaitForEvaluationTxt);
        // Every tab gets the same theme text colour and indicator background, looked up by name
        // from IUETheme; which tab looks active is left to the selected state set in SetSelected.
        mMedicinalOrderWaitForSettlementTxt.setTextColor(IUETheme.getThemeColorID("theme_tab_text_change"));
        mMedicinalOrderAllTxt.setTextColor(IUETheme.getThemeColorID("theme_tab_text_change"));
        mMedicinalOrderWaitForPayTxt.setTextColor(IUETheme.getThemeColorID("theme_tab_text_change"));
        mMedicinalOrderWaitForEvaluationTxt.setTextColor(IUETheme.getThemeColorID("theme_tab_text_change"));
        mMedicinalOrderWaitForSettlementTxt.setBackgroundResource(IUETheme.getThemeImageID("custom_tab_indicator"));
        mMedicinalOrderAllTxt.setBackgroundResource(IUETheme.getThemeImageID("custom_tab_indicator"));
        mMedicinalOrderWaitForPayTxt.setBackgroundResource(IUETheme.getThemeImageID("custom_tab_indicator"));
        mMedicinalOrderWaitForEvaluationTxt.setBackgroundResource(IUETheme.getThemeImageID("custom_tab_indicator"));
        // Tags must be set before initFragment runs, because its SetSelected(0) unboxes every tab
        // tag, and a missing tag would throw a NullPointerException.
        SetTag();
        SetOnClickLister();
        mMedicinalOrderViP = (ViewPager) findViewById(R.id.mMedicinalOrderViP);
        mMedicinalOrderViP.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                // Keeps the tab highlight in step with swipes by comparing the new page position
                // against the tab tags.
                SetSelected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }
        });
        initFragment();

    }

    protected void SetTag()
    {
        // The tag is the state's value, and onClick reuses it as the pager position, so each value
        // has to equal the index of the page built for that state in initFragment.
        mMedicinalOrderAllTxt.setTag(MedicinalDishOperateMenu.LocalMedicinalDishOrderState.AllOrder.getValue());
        mMedicinalOrderWaitForPayTxt.setTag(MedicinalDishOperateMenu.LocalMedicinalDishOrderState.WaitForPayOrder.getValue());
        mMedicinalOrderWaitForSettlementTxt.setTag(MedicinalDishOperateMenu.LocalMedicinalDishOrderState.WaitForSettlementOrder.getValue());
        mMedicinalOrderWaitForEvaluationTxt.setTag(MedicinalDishOperateMenu.LocalMedicinalDishOrderState.WaitForEvaluationOrder.getValue());
    }

    protected void SetOnClickLister()
    {
        mMedicinalOrderWaitForSettlementTxt.setOnClickListener(this);
        mMedicinalOrderAllTxt.setOnClickListener(this);
        mMedicinalOrderWaitForPayTxt.setOnClickListener(this);
        mMedicinalOrderWaitForEvaluationTxt.setOnClickListener(this);
    }

    @Override
    protected void initializeData()
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.mMedicinalOrderAllTxt:
        case R.id.mMedicinalOrderWaitForPayTxt:
        case R.id.mMedicinalOrderWaitForSettlementTxt:
        case R.id.mMedicinalOrderWaitForEvaluationTxt:
            // The tag is parsed back to an int. When the clicked tab's page differs from the
            // current one, setCurrentItem also fires onPageSelected, which runs SetSelected again
            // with the same index.
            SetSelected(Integer.parseInt(v.getTag().toString()));
            mMedicinalOrderViP.setCurrentItem(Integer.parseInt(v.getTag().toString()));
            break;
        default:
            break;
        }
    }

    protected void SetSelected(int index)
    {
        // Every tab is cleared first, so at most one ends up selected; if index matches no tag,
        // all stay unselected. Example: index 2 highlights only the tab whose tag equals 2.
        mMedicinalOrderAllTxt.setSelected(false);
        mMedicinalOrderWaitForPayTxt.setSelected(false);
        mMedicinalOrderWaitForSettlementTxt.setSelected(false);
        mMedicinalOrderWaitForEvaluationTxt.setSelected(false);
        if (index == (Integer) (mMedicinalOrderAllTxt.getTag()))
        {
            mMedicinalOrderAllTxt.setSelected(true);
        } else if (index == (Integer) (mMedicinalOrderWaitForPayTxt.getTag()))
        {
            mMedicinalOrderWaitForPayTxt.setSelected(true);
        } else if (index == (Integer) (mMedicinalOrderWaitForSettlementTxt.getTag()))
        {
            mMedicinalOrderWaitForSettlementTxt.setSelected(true);
        } else if (index == (Integer) (mMedicinalOrderWaitForEvaluationTxt.getTag()))
        {
            mMedicinalOrderWaitForEvaluationTxt.setSelected(true);
        }

    }

    private void initFragment()
    {
        fragments = new ArrayList<Fragment>();

        // Builds pages 0 to 3; each fragment receives the state from findById(i) under the key
        // "orderState".
        for (int i = 0; i < 4; i++)
        {
            Bundle data = new Bundle();
            data.putSerializable("orderState", MedicinalDishOperateMenu.LocalMedicinalDishOrderState.findById(i));
            MedicinalDishOrderFragment newfragment = MedicinalDishOrderFragment.newInstance(data);
            fragments.add(newfragment);
        }

        mAdapeter = new MainFragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments);

        // A limit equal to the page count, 4, keeps every page attached, so swiping between tabs
        // does not destroy and recreate the order lists.
        mMedicinalOrderViP.setOffscreenPageLimit(fragments.size());
        mMedicinalOrderViP.setAdapter(mAdapeter);
        // Selects the first tab explicitly, since setCurrentItem(0) on a pager already at page 0
        // does not fire onPageSelected.
        SetSelected(0);
        mMedicinalOrderViP.setCurrentItem(0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only forwards to super; FragmentActivity passes results on to fragments that started the
        // request.
        super.onActivityResult(requestCode, resultCode, data);

    }

}
