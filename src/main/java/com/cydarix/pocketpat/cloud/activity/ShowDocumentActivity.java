/*
 * Shows the documents a patient submitted for a question, grouped by calendar day. When opened
 * with an order ID, it also lets the user add more through NewDocumentActivity. initializeData
 * starts two worker-thread calls: one fetches PatientSubmit descriptions for questionId and
 * answers with message 1. The other asks whether the user may still submit for orderId and answers
 * a second later with message 2, which shows or hides the add button. Failures arrive as message
 * 100. Coming back from NewDocumentActivity with backdata=true reruns both calls.
 */
package com.cydarix.pocketpat.cloud.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.cydarix.pocketdoc.enums.WordsDescriptionType;
import com.cydarix.pocketdoc.model.CloudSubmitInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.Adapter.ShowDocumentAdapter;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.global.ThreadManager;
import com.cydarix.pocketpat.proxy.CoordinationCloudService;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.DateUtil;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.ArrayList;
import java.util.List;

public class ShowDocumentActivity extends BaseActivity{
	
	ListView mShowDocumentLV;
	ShowDocumentAdapter adapter;
	
	/**
	 * Request code for NewDocumentActivity; only its result with backdata=true triggers a reload.
	 */
	private final int REQ_CODE_Add = 0;
	
	/**
	 * Read from the "passdata" extra and used only to fetch the list.
	 */
	private long questionId;
	/**
	 * Read from the "orderId" extra. A value of 0 gives a view-only title with no add handler.
	 */
	private long orderId;
	
	@SuppressLint("HandlerLeak")
	private SystemHandler defaultHandler = new SystemHandler(this){//用于用户接收返回参数，进行操作
		public void handlerMessage(android.os.Message msg) {
			if(!isFinishing()){
				dismissProg();
				switch (msg.what) {
				case 1:
					mShowDocumentLV.setVisibility(View.VISIBLE);
					@SuppressWarnings("unchecked")
					List<CloudSubmitInfo> result = (List<CloudSubmitInfo>)msg.obj;
					setAdapter(result);
					// A non-empty list only fills the adapter, while an empty list also shows the
					// no-data image.
					if (result != null && result.size() < 1) {
						showNodataImg(R.drawable.ic_nodata, "用户还没有上传资料");
					}
					break;
				case 2:
					boolean isAble = (Boolean)msg.obj;
					if (isAble) {
						mTitleRight.setVisibility(View.VISIBLE);
					}else {
						mTitleRight.setVisibility(View.GONE);
					}
					break;
				case 100:
					// Errors whose text mentions the network hide the list and show a retry view
					// that reruns initializeData. Other errors show only a toast.
					if(((String)msg.obj).contains("网络")){
						mShowDocumentLV.setVisibility(View.INVISIBLE);
						showRefresh("你的网络好像不太给力\n请检查您的手机是否联网",(String)msg.obj, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								initializeData();
							}
						});
					}else{
					Trace.show(ShowDocumentActivity.this, (String)msg.obj);
					}
					break;
				default:
					break;
				}
			}
		}
	};
	
	@Override
	protected void setContentView() {
		isprogcess   = true;
		isExisTitle  = true;
		setContentView(R.layout.activity_showdocument);
		questionId   = getIntent().getLongExtra("passdata", 0);
		orderId      = getIntent().getLongExtra("orderId", 0);
	}

	@Override
	protected void onTitleClick() {
		if (orderId != 0) {
			mTitle.setText("资料上传");
			mTitleRight.setBackgroundResource(IUETheme.getThemeImageID("ic_add"));
			mTitleRight.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShowDocumentActivity.this,NewDocumentActivity.class);
					intent.putExtra("orderId", orderId);
					startActivityForResult(intent, REQ_CODE_Add);
				}
			});
		}else {
			mTitle.setText("查看资料");
		}
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initializeView() {
		mShowDocumentLV = (ListView) findViewById(R.id.mShowDocumentLV);
	}

	@Override
	protected void initializeData() {
		// A single progress indicator covers both calls, and the first message to arrive hides it.
		startProg();
		judgeUserAbleToCommit();
		getCloudOrderWordsDescription();
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Boolean isEdit = false;
			switch (requestCode) {
			case REQ_CODE_Add:
				if (data != null) {
					isEdit = data.getBooleanExtra("backdata",false);
				}
				if (isEdit) {
					initializeData();
				}
				break;

			default:
				break;
			}
			
		}
	}
	
	/**
	 * Groups items into runs whose createTime falls on the same "yyyy-MM-dd" day, comparing each
	 * item only with the one before it. Times 05-01 09:00, 05-01 15:00 and 05-02 08:00 give [[a,
	 * b], [c]]. Same-day items that are not adjacent start separate groups. An empty input gives
	 * an empty adapter.
	 */
	private void setAdapter(List<CloudSubmitInfo> submitInfos){
		List<List<CloudSubmitInfo>> list = new ArrayList<List<CloudSubmitInfo>>();
		List<CloudSubmitInfo> cloudSubmitInfos = new ArrayList<CloudSubmitInfo>();
		
		for(int i=0;i<submitInfos.size();i++){
			if(i==0){
				cloudSubmitInfos.add(submitInfos.get(i));
				list.add(cloudSubmitInfos);
			}else{
				if(DateUtil.datetoString(submitInfos.get(i).getCreateTime(), "yyyy-MM-dd").equals(DateUtil.datetoString(submitInfos.get(i-1).getCreateTime(), "yyyy-MM-dd"))){
					cloudSubmitInfos.add(submitInfos.get(i));
				}else{
					// 新的一天开始一个新分组
					cloudSubmitInfos = new ArrayList<CloudSubmitInfo>();
					cloudSubmitInfos.add(submitInfos.get(i));
					list.add(cloudSubmitInfos);
				}
			}
		}
		
		adapter = new ShowDocumentAdapter(this, list);
		mShowDocumentLV.setAdapter(adapter);
	}
	
	private void getCloudOrderWordsDescription(){
		ThreadManager.runThread(new ThreadManager.WebServiceCallBack() {
			
			@Override
			public void invokeService() {
				CoordinationCloudService cc = new CoordinationCloudService();
				WordsDescriptionType descriptionType = WordsDescriptionType.PatientSubmit;
				// The list is keyed by questionId, while the submit check uses orderId.
				List<CloudSubmitInfo> result = cc.getCloudOrderWordsDescription(questionId, descriptionType);
				Message msg = new Message();
				if (cc.isFailed()) {
					msg.what = 100;
					msg.obj = cc.getErrorMsg();
				} else {
					msg.what = 1;
					msg.obj = result;
				}
				defaultHandler.sendMessage(msg);
			}
		});
	}
	
	//判断用户是否能否继续上传资料
	private void judgeUserAbleToCommit(){
		ThreadManager.runThread(new ThreadManager.WebServiceCallBack() {
			
			@Override
			public void invokeService() {
				UserService us = new UserService();
				boolean result = us.UserableToCommit(orderId);
				Message msg = new Message();
				if (us.isFailed()) {
					msg.what = 100;
					msg.obj = us.getErrorMsg();
				} else {
					msg.what = 2;
					msg.obj = result;
				}
				// This answer is delivered one second after the call returns, unlike the list
				// result, which is sent at once.
				defaultHandler.sendMessageDelayed(msg, 1000);
			}
		});
	}

}
