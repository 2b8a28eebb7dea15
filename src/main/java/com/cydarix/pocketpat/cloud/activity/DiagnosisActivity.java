/*
 * Shows the diagnosis conclusion for one question record. It takes the text and picture ids from
 * the first CloudSubmitInfo that CoordinationCloudService.GetCloudOrderWordsDescription returns.
 * The request runs only for a non-zero "questionRecordID". The worker stores the list in the
 * shared field dataList and signals defaultHandler, and the handler reads dataList rather than
 * msg.obj. The pictures fill a GridView, and tapping one opens PictureActivity at that position.
 */
package com.cydarix.pocketpat.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.CloudSubmitInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.Adapter.CloudQuestionPictureAdapter;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.activity.PictureActivity;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.CoordinationCloudService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：获取结论界面
 */
public class DiagnosisActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	private TextView mCloudDiagnosisContentTxt;
	private GridView mCloudDiagnosisGrV;
	private Long mQuestionRecordID;
	/**
	 * Written by the service call and read by the handler. Only element 0 is ever displayed.
	 */
	private List<CloudSubmitInfo> dataList;
	private CloudQuestionPictureAdapter mAdapter;
	/**
	 * Set from the first record and shared by the grid adapter and onItemClick.
	 */
	private List<Long> pictureIdList;

	@Override
	protected void setContentView()
	{
		isExisTitle = true;
		setContentView(R.layout.activity_diagnosis);
		mQuestionRecordID = getIntent().getExtras().getLong("questionRecordID");

	}

	@Override
	protected void onTitleClick()
	{
		mTitleBack.setVisibility(View.VISIBLE);
		mTitle.setText("诊断结论");
	}

	@Override
	protected void initializeView()
	{
		mCloudDiagnosisContentTxt = (TextView) findViewById(R.id.mCloudDiagnosisContentTxt);
		mCloudDiagnosisGrV = (GridView) findViewById(R.id.mCloudDiagnosisGrV);
		mCloudDiagnosisGrV.setOnItemClickListener(this);
	}

	@Override
	protected void initializeData()
	{
		// getLong gives 0 for an absent extra, in which case nothing is loaded.
		if (mQuestionRecordID != 0)
		{
			getCloudOrderLeaConclusion();
		}
	}

	private void getCloudOrderLeaConclusion()
	{
		new BaseThread()
		{
			@Override
			public void invokeService()
			{
				CoordinationCloudService service = new CoordinationCloudService();
				dataList = service.GetCloudOrderWordsDescription(mQuestionRecordID);
				Message msg = new Message();
				if (service.isFailed())
				{
					msg.what = 100;
					msg.obj = service.getErrorMsg();
				}
				else
				{
					msg.what = 1;
					msg.obj = dataList;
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
			if (!isFinishing())
			{
				dismissProg();
				switch (msg.what)
				{
				case 1:
					// An empty or null result leaves the screen blank without any message.
					if (dataList != null && dataList.size() > 0)
					{
						pictureIdList = dataList.get(0).getPictureID();
						setValue();
					}
					break;
				case 100:
					Trace.show(DiagnosisActivity.this, (String) msg.obj);
					break;
				}
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 图像大图展示
		Intent intent = new Intent(this, PictureActivity.class);
		Bundle b = new Bundle();
		// The cast requires the list from getPictureID to be Serializable. The full id list goes
		// along so PictureActivity can start at the tapped position.
		b.putSerializable("pictureID", (Serializable) pictureIdList);
		b.putInt("position", position);
		intent.putExtras(b);
		startActivity(intent);
	}

	protected void setValue()
	{
		mCloudDiagnosisContentTxt.setText(dataList.get(0).getConclusion());
		setAdater(pictureIdList);
	}

	/**
	 * The first call creates the adapter. Later calls replace its data and then refresh the grid.
	 */
	public void setAdater(List<Long> data)
	{
		if (mAdapter == null)
		{
			mAdapter = new CloudQuestionPictureAdapter(this, data);
			mCloudDiagnosisGrV.setAdapter(mAdapter);
		}
		else
		{
			mAdapter.setData(data);
			mAdapter.notifyDataSetChanged();
		}
	}
}
