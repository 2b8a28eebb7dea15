/*
 * Shows the user's orders as a ViewPager of IUEOrderFragment pages, one per local order state,
 * under four tab labels. onCreateView only binds the tabs and the pager; the pager gets its pages
 * when fechdata calls initFragment. Tab clicks and page swipes both go through SetSelected, so the
 * highlighted tab follows the visible page. Result code 9 from a child screen is handed to the
 * current page.
 */
package com.cydarix.pocketpat.clinic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.clinic.other.OperateMenu;
import com.cydarix.pocketpat.common.adapter.MainFragmentPagerAdapter;
import com.cydarix.pocketpat.common.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 
 * IUE 我的订单 界面
 * 
 */
public class IUEOrderFragmentAll extends BaseFragment implements
		View.OnClickListener {

	private ViewPager mViewPager;

	private MainFragmentPagerAdapter mAdapeter;

	/**
	 * Pages in pager order; null until fechdata has run, and onActivityResult indexes into it by
	 * the current page.
	 */
	private ArrayList<Fragment> fragments;

	/*
	 * 待结算
	 */
	private TextView mIUEOrderWaitForSettlementTxt;

	/*
	 * 待服务
	 */
	private TextView mIUEOrderWaitForServiceTxt;

	/*
	 * 全部订单
	 */
	private TextView mIUEOrderAllTxt;

	/*
	 * 待评价 订单
	 */
	private TextView mIUEOrderWaitForEvaluationTxt;

	public static IUEOrderFragmentAll newInstance(Bundle bundle) {
		IUEOrderFragmentAll frag = new IUEOrderFragmentAll();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_iue_order, container,
				false);
		initializeView(view);
		return view;
	}

	protected void initializeView(View view) {

		mIUEOrderWaitForSettlementTxt = (TextView) view
				.findViewById(R.id.mIUEOrderWaitForSettlementTxt);
		mIUEOrderWaitForServiceTxt = (TextView) view
				.findViewById(R.id.mIUEOrderWaitForServiceTxt);
		mIUEOrderAllTxt = (TextView) view.findViewById(R.id.mIUEOrderAllTxt);
		mIUEOrderWaitForEvaluationTxt = (TextView) view
				.findViewById(R.id.mIUEOrderWaitForEvaluationTxt);
		SetTag();
		SetOnClickLister();

		mViewPager = (ViewPager) view
				.findViewById(R.id.vp_activity_iue_order_viewpager);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				SetSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});

	}

	/**
	 * Tags give each tab its page index (all orders 0, awaiting service 1, awaiting settlement 2,
	 * awaiting evaluation 3). These must match the order in which initFragment builds pages, since
	 * onClick passes the tag straight to the pager, and they must be set before any click.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIUEOrderWaitForSettlementTxt:
		case R.id.mIUEOrderWaitForServiceTxt:
		case R.id.mIUEOrderAllTxt:
		case R.id.mIUEOrderWaitForEvaluationTxt:
			// The tag is parsed once for the highlight and again for the pager move.
			SetSelected(Integer.parseInt(v.getTag().toString()));
			mViewPager.setCurrentItem(Integer.parseInt(v.getTag().toString()));
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights exactly the tab for index 0 to 3; index 4 clears all tabs, and any other value
	 * leaves the highlight unchanged.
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

	private void initFragment() {
		IUEOrderFragment newfragment = null;
		fragments = new ArrayList<Fragment>();

		// Page i is built from LocalOrderState.findById(i), which the page receives under the key
		// orderState.
		for (int i = 0; i < OperateMenu.LocalOrderState.getAll().size(); i++) {
			Bundle data = new Bundle();
			data.putSerializable("orderState", OperateMenu.LocalOrderState.findById(i));
			newfragment = IUEOrderFragment.newInstance(data);
			fragments.add(newfragment);
		}

		try {
			mAdapeter = new MainFragmentPagerAdapter(getChildFragmentManager(),
					fragments);
		} catch (Exception e) {
			System.out.print("");
		}
		// An offscreen limit equal to the page count keeps every order page alive, so switching
		// tabs does not rebuild them.
		mViewPager.setOffscreenPageLimit(fragments.size());
		mViewPager.setAdapter(mAdapeter);
		// Starts on the all-orders page with its tab highlighted.
		SetSelected(0);
		mViewPager.setCurrentItem(0);
	}

	@Override
	public void fechdata() {
		initFragment();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 9 with data goes to the visible page's updateOrderState; other results go to
		// the base class, and code 9 without data is dropped.
		if (resultCode == 9) {
			if (data != null) {
				IUEOrderFragment currfragment = (IUEOrderFragment) fragments
						.get(mViewPager.getCurrentItem());
				currfragment.updateOrderState(data);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
