/*
 * Hosts four order lists in a ViewPager, with four tab TextViews kept in step with the visible
 * page. Each tab's tag holds a LocalMedicinalDishOrderState value that also serves as a page
 * index. A tab click highlights that tab and moves the pager, and a swipe highlights the matching
 * tab through onPageSelected. fechdata builds one MedicinalDishOrderFragment per state from
 * findById(0..3) and opens page 0. onActivityResult forwards result code 7 to the page currently
 * shown.
 */
package com.cydarix.pocketpat.medicinaldish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.adapter.MainFragmentPagerAdapter;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.medicinaldish.other.MedicinalDishOperateMenu;

import java.util.ArrayList;

public class MedicinalDishOrderFragmentAll extends BaseFragment implements View.OnClickListener{
	/**
	 * Stays null until initFragment runs, and onActivityResult indexes into it.
	 */
	private ArrayList<Fragment> fragments;
    private MainFragmentPagerAdapter mAdapeter;
    
	private ViewPager mMedicinalOrderViP;
	private TextView mMedicinalOrderWaitForSettlementTxt,mMedicinalOrderAllTxt,
	mMedicinalOrderWaitForPayTxt,mMedicinalOrderWaitForEvaluationTxt;
	public static MedicinalDishOrderFragmentAll newInstance(Bundle bundle) {
		MedicinalDishOrderFragmentAll frag = new MedicinalDishOrderFragmentAll();
		frag.setArguments(bundle);
		return frag;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.activity_medicinaldish_order, container,false);
		initializeView(view);
		return view;
	}
	protected void initializeView(View view) {
		mMedicinalOrderWaitForSettlementTxt=(TextView)view.findViewById(R.id.mMedicinalOrderWaitForSettlementTxt);
		mMedicinalOrderAllTxt=(TextView)view.findViewById(R.id.mMedicinalOrderAllTxt);
		mMedicinalOrderWaitForPayTxt=(TextView)view.findViewById(R.id.mMedicinalOrderWaitForPayTxt);
		mMedicinalOrderWaitForEvaluationTxt=(TextView)view.findViewById(R.id.mMedicinalOrderWaitForEvaluationTxt);
		// Tags must be set before any click or SetSelected call, because both of those read them.
		SetTag();
		SetOnClickLister();
		mMedicinalOrderViP=(ViewPager)view.findViewById(R.id.mMedicinalOrderViP);
		// Keeps the tab highlight matching the page after a swipe.
		mMedicinalOrderViP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				SetSelected(index);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * A tab's tag is used directly as a pager position. Tabs and pages therefore stay matched only
	 * while each state's value equals the position of the page built from findById of that value.
	 */
	protected void SetTag() {
		mMedicinalOrderAllTxt.setTag(MedicinalDishOperateMenu.LocalMedicinalDishOrderState.AllOrder.getValue());
		mMedicinalOrderWaitForPayTxt.setTag(MedicinalDishOperateMenu.LocalMedicinalDishOrderState.WaitForPayOrder.getValue());
		mMedicinalOrderWaitForSettlementTxt.setTag(MedicinalDishOperateMenu.LocalMedicinalDishOrderState.WaitForSettlementOrder.getValue());
		mMedicinalOrderWaitForEvaluationTxt.setTag(MedicinalDishOperateMenu.LocalMedicinalDishOrderState.WaitForEvaluationOrder.getValue());
	}
	protected void SetOnClickLister() {
		mMedicinalOrderWaitForSettlementTxt.setOnClickListener(this);
		mMedicinalOrderAllTxt.setOnClickListener(this);
		mMedicinalOrderWaitForPayTxt.setOnClickListener(this);
		mMedicinalOrderWaitForEvaluationTxt.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// The four cases fall through to one shared branch.
		switch (v.getId()) {
		case R.id.mMedicinalOrderAllTxt:
			
		case R.id.mMedicinalOrderWaitForPayTxt:
		
		case R.id.mMedicinalOrderWaitForSettlementTxt:
		
		case R.id.mMedicinalOrderWaitForEvaluationTxt:
			// Parsing via toString() accepts the tag whether it is stored as an Integer or a
			// String.
			SetSelected(Integer.parseInt(v.getTag().toString()));
			mMedicinalOrderViP.setCurrentItem(Integer.parseInt(v.getTag().toString()));
			break;

		default:
			break;
		}
	}
	/**
	 * Clears all four tabs, then selects at most one. An index matching no tag leaves every tab
	 * unselected. Each tag must be a non-null Integer, or the unboxing comparison throws.
	 */
	protected void SetSelected(int index) {
		mMedicinalOrderAllTxt.setSelected(false);
		mMedicinalOrderWaitForPayTxt.setSelected(false);
		mMedicinalOrderWaitForSettlementTxt.setSelected(false);
		mMedicinalOrderWaitForEvaluationTxt.setSelected(false);
		if(index==(Integer) mMedicinalOrderAllTxt.getTag()){
			mMedicinalOrderAllTxt.setSelected(true);
		}
		else if(index==(Integer) mMedicinalOrderWaitForPayTxt.getTag()){
			mMedicinalOrderWaitForPayTxt.setSelected(true);
		}
		else if(index==(Integer) mMedicinalOrderWaitForSettlementTxt.getTag()){
			mMedicinalOrderWaitForSettlementTxt.setSelected(true);
		}
		else if(index==(Integer) mMedicinalOrderWaitForEvaluationTxt.getTag()){
			mMedicinalOrderWaitForEvaluationTxt.setSelected(true);
		}
		
	}
	private void initFragment() {
		fragments = new ArrayList<Fragment>();
		// Builds four pages, each given its state under "orderState".
		for(int i=0;i<4;i++){
			Bundle data = new Bundle();

			data.putSerializable("orderState", MedicinalDishOperateMenu.LocalMedicinalDishOrderState.findById(i));
			MedicinalDishOrderFragment newfragment = 
					MedicinalDishOrderFragment.newInstance(data);
			fragments.add(newfragment);
		}
		mAdapeter = new MainFragmentPagerAdapter(getChildFragmentManager(), fragments);
		// A limit equal to the page count keeps all four pages alive while swiping.
		mMedicinalOrderViP.setOffscreenPageLimit(fragments.size());
		mMedicinalOrderViP.setAdapter(mAdapeter);
		// Highlights tab 0 directly instead of relying on the page listener firing for the initial
		// item.
		SetSelected(0);
		mMedicinalOrderViP.setCurrentItem(0);
	}
	@Override
	public void fechdata() {
		// Each call rebuilds every page and the adapter, and returns the view to page 0.
		initFragment();
		
	}
	/**
	 * Code 7 with data updates the visible page's order state. Code 7 without data is dropped and
	 * not passed to super. Any other code goes to super. This assumes fechdata has already filled
	 * fragments.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// result code 7: the order state changed in the launched activity
    	if(resultCode==7){
    		if(data!=null){
    		((MedicinalDishOrderFragment)fragments.get(mMedicinalOrderViP.getCurrentItem())).updateOrderState(data);
    		}
    	}else{
    	super.onActivityResult(requestCode, resultCode, data);
    	}
    }
	
}
