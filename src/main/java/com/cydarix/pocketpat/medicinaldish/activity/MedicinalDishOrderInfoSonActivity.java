/*
 * Shows a list of order line items handed in through the launching Intent and, when that Intent
 * allows it, fetches a tapped item's introduction on a background thread so it can be opened in
 * MedicinalDishMainActivity. initializeData reads the serialized list under
 * "medicinalDishOrderDetailList" and the "isclickable" flag, and it uses the list view found in
 * initializeView, so that method must have run first. onItemClick passes the row's dish ID to
 * OnOperate, whose worker thread posts a Message to defaultHandler: what 1 with the info, or what
 * 100 with the service's error text. If the list extra is missing, no adapter is set and the list
 * stays empty.
 */
package com.cydarix.pocketpat.medicinaldish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.cydarix.pocketdoc.model.MedicinalDishIntroductionInfo;
import com.cydarix.pocketdoc.model.MedicinalDishOrderDetail;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.medicinaldish.adapter.MedicinalDishOrderInfoSonAdapter;
import com.cydarix.pocketpat.proxy.MedicinalDishService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.ArrayList;

public class MedicinalDishOrderInfoSonActivity extends BaseActivity implements AdapterView.OnItemClickListener{	
	private PullToRefreshListView mMedicinalDishOrderListPullLV;
	private ArrayList<MedicinalDishOrderDetail> mMedicinalDishOrderDetailList;
	private MedicinalDishOrderInfoSonAdapter mAdpater;
	/**
	 * Read from the "isclickable" extra, default false; while false, taps on rows do nothing.
	 */
	private boolean isClickable;
	/**
	 * Holds only the most recently started fetch thread; each tap replaces it with a new one.
	 */
	private Thread mFechDataThread;
	
	@Override
	protected void setContentView() {
		isExisTitle=true;
		setContentView(R.layout.activity_medicinaldish_order_list);
	}
	
	@Override
	protected void initializeView() {
		mMedicinalDishOrderListPullLV=(PullToRefreshListView) findViewById(R.id.mMedicinalDishOrderListPullLV);
		mMedicinalDishOrderListPullLV.getRefreshableView().setOnItemClickListener(this);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void initializeData() {
		// Unchecked cast of the extra to an ArrayList of order details; the result is null when
		// the extra is absent.
		mMedicinalDishOrderDetailList=(ArrayList<MedicinalDishOrderDetail>) getIntent().getSerializableExtra("medicinalDishOrderDetailList");
		isClickable=getIntent().getBooleanExtra("isclickable", false);
		if(mMedicinalDishOrderDetailList!=null){
			mAdpater=new MedicinalDishOrderInfoSonAdapter(mMedicinalDishOrderDetailList,this);
			mMedicinalDishOrderListPullLV.getRefreshableView().setAdapter(mAdpater);
		}
		
	}
	
	/**
	 * Carries the worker thread's result to handlerMessage: what 1 opens the next screen, what 100
	 * shows the error text, and other codes fall through doing nothing.
	 */
	private SystemHandler defaultHandler = new SystemHandler(this)
	{
		public void handlerMessage(android.os.Message msg) 
		{

			// Drops results that arrive once the activity is finishing, so no screen is started
			// from a closing activity.
			if (isFinishing()) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:
				MedicinalDishIntroductionInfo medicinalDishIntroductionInfo=(MedicinalDishIntroductionInfo) msg.obj;
				Intent intent=new Intent(MedicinalDishOrderInfoSonActivity.this,MedicinalDishMainActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("medicinalDishIntroductionInfo", medicinalDishIntroductionInfo);
				// The opened screen gets the introduction under "medicinalDishIntroductionInfo"
				// and "isSetResult" set to false.
				bundle.putBoolean("isSetResult", false);
				intent.putExtras(bundle);
				try {
					startActivity(intent);
				} catch (Exception e) {
					// A failure to start the activity is only printed to standard output; the user
					// sees nothing.
					System.out.print(""+e.getMessage());
				}
				break;

			case 100:
				// Concatenating with "" turns a null error message into the text "null" instead of
				// passing null.
				Trace.show(MedicinalDishOrderInfoSonActivity.this, ""+(String)msg.obj);
				break;
			}
		}
	}; 
	
	@Override
	protected void onTitleClick() {
		mTitle.setText("购物详情");
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(isClickable){   //跳转到自医理疗
			// position indexes straight into the list given in the Intent, the same list the
			// adapter was built from.
			OnOperate(mMedicinalDishOrderDetailList.get(position).getMedicinalDishID());
		}
		
	}
	//获取预览详情
		private void OnOperate(final Long medicinalDishID)
		{
			// The service call runs off the main thread; its result goes back through
			// defaultHandler, since views must be touched on the main thread.
			mFechDataThread = new Thread(new Runnable() {			
				@Override
				public void run() {
					MedicinalDishService medicinalDishService=new MedicinalDishService();
					MedicinalDishIntroductionInfo TempMedicinalDishIntroductionInfo=medicinalDishService.getMedicinalDishIntroductionInfo(medicinalDishID);
					Message message = new Message();
					// isFailed is checked after the call, so the service reports the outcome of
					// its last request; a new service per thread keeps runs from sharing that
					// state.
					if (!medicinalDishService.isFailed()) {					
						message.what = 1;
						message.obj=TempMedicinalDishIntroductionInfo;
					}else{								
						message.what = 100;
						message.obj = medicinalDishService.getErrorMsg();
					}   
					defaultHandler.sendMessage(message);
				}
			});  
			mFechDataThread.start();
		}
}
