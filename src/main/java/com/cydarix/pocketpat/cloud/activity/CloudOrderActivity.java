/*
 * Shows cloud collaboration orders as swipeable pages in a ViewPager, with two tab labels above it
 * kept in step with the current page. The layout is set and the launch extras "selectTab" and
 * "isSmoothTo" are read in setContentView. initializeView then looks up the views, so it must run
 * after the layout is set. It ends in initFragment, which builds one CloudOrderFragment per local
 * order state and opens the requested tab. Taps on a label and swipes both go through SetSelected,
 * which sets the highlight and the strip background for page 0 or 1.
 */
package com.cydarix.pocketpat.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.fragment.CloudOrderFragment;
import com.cydarix.pocketpat.cloud.other.CloudOperateMenu;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.common.adapter.MainFragmentPagerAdapter;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;

import java.util.ArrayList;

/**
 * 功能：云协同订单列表
 */
public class CloudOrderActivity extends BaseFragmentActivity implements View.OnClickListener
{

	private ImageView mCloudOrderTitleBackImg;
	private TextView mCloudOrderCooperateTxt, mCloudOrderAllTxt;
	private ViewPager mCloudOrderViP;
	private ArrayList<Fragment> fragments;
	private MainFragmentPagerAdapter mAdapeter;
	private LinearLayout mCloudOrderPagerLiL;
	private Context context;
	/**
	 * Pager position opened first. 0 is the cooperate label and 1 the all label, matching the tags
	 * set in SetTag.
	 */
	private int selectTab = 0;// 表示直接打开某个tab
	/**
	 * Copied unchanged into the arguments of every page fragment.
	 */
	private boolean isSmoothTo = false;// 表示订单选择页面跳转时是否需要平滑滚动

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.activity_cloud_order);
		context = this;
		// 获取跳转的tab
		Bundle bundle = getIntent().getExtras();
		// With no extras the bundle is null, so getInt throws NullPointerException and the catch
		// falls back to tab 0. A missing key already yields 0.
		try
		{
			selectTab = bundle.getInt("selectTab");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			selectTab = 0;
		}
		// Same guard for a null bundle, falling back to false.
		try
		{
			isSmoothTo = bundle.getBoolean("isSmoothTo");
		}
		catch (Exception e)
		{
			isSmoothTo = false;
		}
	}

	@Override
	protected void onTitleClick()
	{
	}

	@Override
	protected void initializeView()
	{
		// 关闭按钮
		mCloudOrderTitleBackImg = (ImageView) findViewById(R.id.mCloudOrderTitleBackImg);
		mCloudOrderTitleBackImg.setImageResource(IUETheme.getThemeImageID("ic_close"));
		mCloudOrderCooperateTxt = (TextView) findViewById(R.id.mCloudOrderCooperateTxt);
		mCloudOrderAllTxt = (TextView) findViewById(R.id.mCloudOrderAllTxt);
		mCloudOrderPagerLiL = (LinearLayout) findViewById(R.id.mCloudOrderPagerLiL);
		// Tags must be set before any click arrives, since onClick parses them into a page index.
		SetTag();
		SetOnClickLister();

		mCloudOrderViP = (ViewPager) findViewById(R.id.mCloudOrderViP);
		// Keeps the label highlight in step when the user swipes instead of tapping a label.
		mCloudOrderViP.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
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

		// Runs last because it needs the pager and the tab views found above.
		initFragment();
	}

	/**
	 * Each tag equals the pager position of its page.
	 */
	protected void SetTag()
	{
		mCloudOrderCooperateTxt.setTag(0);
		mCloudOrderAllTxt.setTag(1);
	}

	protected void SetOnClickLister()
	{
		mCloudOrderTitleBackImg.setOnClickListener(this);
		mCloudOrderAllTxt.setOnClickListener(this);
		mCloudOrderCooperateTxt.setOnClickListener(this);
	}

	@Override
	protected void initializeData()
	{
		boolean flag = IUEApplication.isLogin;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.mCloudOrderTitleBackImg:
			finish();
			break;
		case R.id.mCloudOrderCooperateTxt:
		case R.id.mCloudOrderAllTxt:
			// The tag string becomes the page index. Tapping the all label gives 1: the highlight
			// switches first, then the pager moves. Its page listener calls SetSelected(1) again
			// with the same result.
			SetSelected(Integer.parseInt(v.getTag().toString()));
			mCloudOrderViP.setCurrentItem(Integer.parseInt(v.getTag().toString()));
			break;
		default:
			break;
		}
	}

	/**
	 * Only 0 and 1 are handled. Any other index leaves the background and the selected states as
	 * they were.
	 */
	protected void SetSelected(int index)
	{
		if (index == 0)
		{
			mCloudOrderPagerLiL.setBackgroundResource(IUETheme.getThemeImageID("tab_order_zero"));
			mCloudOrderCooperateTxt.setSelected(true);
			mCloudOrderAllTxt.setSelected(false);
		}
		else if (index == 1)
		{
			mCloudOrderPagerLiL.setBackgroundResource(IUETheme.getThemeImageID("tab_order_one"));
			mCloudOrderCooperateTxt.setSelected(false);
			mCloudOrderAllTxt.setSelected(true);
		}
	}

	private void initFragment()
	{
		fragments = new ArrayList<Fragment>();
		// Page i gets the state that findById(i) returns, so the pager order follows the state
		// indexes 0 to size-1.
		for (int i = 0; i < CloudOperateMenu.LocalCloudOrderState.getAll().size(); i++)
		{
			CloudOrderFragment newfragment;
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderState", CloudOperateMenu.LocalCloudOrderState.findById(i));
			bundle.putBoolean("isSmoothTo", isSmoothTo);
			// getLongExtra yields 0 when the launching intent carries no "orderID".
			bundle.putLong("orderID", getIntent().getLongExtra("orderID", 0));
			newfragment = CloudOrderFragment.newInstance(bundle);
			fragments.add(newfragment);
		}
		mAdapeter = new MainFragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments);
		// The limit equals the page count, so the pager keeps every fragment alive and switching
		// tabs does not rebuild them.
		mCloudOrderViP.setOffscreenPageLimit(fragments.size());
		mCloudOrderViP.setAdapter(mAdapeter);

		// Set explicitly because selecting the page that is already current (index 0) fires no
		// onPageSelected.
		SetSelected(selectTab);
		mCloudOrderViP.setCurrentItem(selectTab);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
