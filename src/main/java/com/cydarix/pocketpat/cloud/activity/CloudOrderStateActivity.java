/*
 * Shows the status history of one cloud order in a divider-less ListView. The id comes from the
 * "orderDetailsID" extra. When it is non-zero, getCloudOrderStateList asks
 * CoordinationCloudService for the records. It posts them to defaultHandler as what 1 with the
 * list, or as what 100 with the error text. The handler shows the list or the error unless the
 * activity is finishing.
 */
package com.cydarix.pocketpat.cloud.activity;

import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.cydarix.pocketdoc.model.OrderStateRecord;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.Adapter.CloudOrderStateAdapter;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.CoordinationCloudService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.List;

/**
 * 功能：订单状态界面
 */
public class CloudOrderStateActivity extends BaseActivity
{

	private ListView mCloudOrderStateLV;
	/**
	 * getLong returns 0 when the extra is absent, and initializeData then skips the request.
	 */
	private Long mOrderDetailsID;
	private CloudOrderStateAdapter mAdapter;

	@Override
	protected void setContentView()
	{
		isExisTitle = true;
		setContentView(R.layout.activity_cloudorderstate);
		mOrderDetailsID = getIntent().getExtras().getLong("orderDetailsID");
	}

	@Override
	protected void onTitleClick()
	{
		mTitle.setText("订单状态");
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initializeView()
	{
		mCloudOrderStateLV = (ListView) findViewById(R.id.mCloudOrderStateLV);
		mCloudOrderStateLV.setDividerHeight(0);
		mCloudOrderStateLV.setDivider(null);
	}

	@Override
	protected void initializeData()
	{
		if (mOrderDetailsID != 0)
		{
			// 获取状态列表
			getCloudOrderStateList();
		}
	}

	private void setAdapter(List<OrderStateRecord> tempData)
	{
		// The adapter is created with the first list it receives. Later calls only notify the
		// existing adapter.
		if (mAdapter == null)
		{
			mAdapter = new CloudOrderStateAdapter(this, tempData);
			mCloudOrderStateLV.setAdapter(mAdapter);
		}
		else
		{
			mAdapter.notifyDataSetChanged();
		}
	}

	private void getCloudOrderStateList()
	{
		// The service call and the result reporting happen inside invokeService. The outcome
		// reaches the UI only through defaultHandler.
		new BaseThread()
		{
			@Override
			public void invokeService()
			{
				CoordinationCloudService service = new CoordinationCloudService();
				List<OrderStateRecord> tempData = service.GetCloudOrderStateList(mOrderDetailsID);
				Message msg = new Message();
				if (service.isFailed())
				{
					msg.what = 100;
					msg.obj = service.getErrorMsg();
				}
				else
				{
					msg.what = 1;
					msg.obj = tempData;
				}
				defaultHandler.sendMessage(msg);
			}
		};
	}

	private SystemHandler defaultHandler = new SystemHandler(this)
	{
		@Override
		public void handlerMessage(Message msg)
		{
			// Results that arrive after the activity began finishing are dropped.
			if (!isFinishing())
			{
				switch (msg.what)
				{
				case 1:
					@SuppressWarnings("unchecked")
					List<OrderStateRecord> tempData = (List<OrderStateRecord>) msg.obj;
					// A null list from a successful call leaves the screen empty.
					if (tempData != null)
					{
						setAdapter(tempData);
					}
					break;
				case 100:
					Trace.show(CloudOrderStateActivity.this, msg.obj.toString());
					break;
				}
			}
		}
	};
}
