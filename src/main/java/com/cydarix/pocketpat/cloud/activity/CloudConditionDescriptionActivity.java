/*
 * Shows one cloud consultation order's question record and, unless opened read-only, the action
 * buttons that fit the order's current state. setContentView reads the order ID and mode from the
 * intent extras, and initializeData fetches the record through a service call. Results reach
 * defaultHandler as message codes: 1 means the record loaded, 2 means the order state changed and
 * 100 carries error text. A button tap either opens another screen (conclusion, or payment with
 * request code 16) or updates the order state on a new thread, and each new state rebuilds the
 * buttons through GetCloudOperateMenu. On back, the caller gets the list position and the current
 * state.
 */
package com.cydarix.pocketpat.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.model.QuestionRecord;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.Adapter.CloudQuestionPictureAdapter;
import com.cydarix.pocketpat.cloud.other.CloudOperateMenu;
import com.cydarix.pocketpat.cloud.other.CloudOperateMenu.OrderInterfaceType;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.activity.PictureActivity;
import com.cydarix.pocketpat.common.widget.ExpandableTextView;
import com.cydarix.pocketpat.common.widget.MyGridView;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.DesityUtil;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudConditionDescriptionActivity extends BaseActivity {
	
	private LinearLayout mCloudAssistOrderOperateLiL;   //按钮列表
	private ExpandableTextView mCloudConditionDiagnosisTitleExpTxt;  //诊断标题
	private ExpandableTextView mCloudConditionSymptomDescriptionExpTxt;   //症状描述
	private ExpandableTextView mCloudConditionTentativeDiagnosisExpTxt;   //初步诊断
	private ExpandableTextView mCloudConditionContentDealExpTxt;          //处理意见
	private MyGridView mCloudConditionMyGrV;                              //图片列表
	/**
	 * Starts at 0 and is set from the extras only when editable; handler case 1 overwrites it with
	 * the loaded record's ID in both modes.
	 */
	private Long mQuestionRecordID=(long) 0;                             //问题记录ID
	QuestionRecord mQuestionRecord;                                       //问题记录
	private Long mOrderId;													//订单ID
	private String mOrderNum;												//订单号
	private double mPrice;													//价格
	private CloudQuestionPictureAdapter mAdapter;
	/**
	 * The caller's list position, read only when editable and passed back unchanged in
	 * onBackPressed.
	 */
	private int position;
	/**
	 * Chooses which buttons appear; Unknown, which read-only mode keeps, maps to no buttons at
	 * all.
	 */
	OrderState mOrderState = OrderState.Unknown;
	private boolean isReadOnly=false;
	
	@Override
	protected void setContentView() {
		isExisTitle=true;
		setContentView(R.layout.activity_conditiondescription);
		// orderId and isReadOnly are read in every mode; the other extras only when editable. In
		// read-only mode mOrderNum stays null, which is harmless because RefreshButton, the only
		// source of buttons, is never reached then.
		isReadOnly=this.getIntent().getExtras().getBoolean("isReadOnly");
		mOrderId=this.getIntent().getExtras().getLong("orderId");
		if(!isReadOnly){
			position=this.getIntent().getExtras().getInt("position");
			mQuestionRecordID=this.getIntent().getExtras()
					.getLong("questionRecordID");
			mOrderNum = this.getIntent().getExtras().getString("orderNum");
			mPrice = this.getIntent().getExtras().getDouble("price");
			mOrderState = (OrderState) this.getIntent().getExtras().getSerializable("orderState");
		}
	}

	@Override
	protected void onTitleClick() {
		mTitle.setText("咨询信息");
		mTitleBack.setVisibility(View.VISIBLE);
		mTitleRight.setBackgroundResource(IUETheme
				.getThemeImageID("ic_uploadrecord"));
		// This button is made visible only in handler case 1; the 0 check still guards a loaded
		// record whose ID is 0.
		mTitleRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mQuestionRecordID!=0){
					Intent intent = new Intent(CloudConditionDescriptionActivity.this,ShowDocumentActivity.class);
					intent.putExtra("passdata", mQuestionRecordID);
					intent.putExtra("orderId", mOrderId);
					startActivity(intent);
				}else{
					Trace.show(CloudConditionDescriptionActivity.this, "没有获取相关ID，请稍候");
				}
			}
		});
	}

	@Override
	protected void initializeView() {
		mCloudAssistOrderOperateLiL=(LinearLayout)findViewById(R.id.mCloudAssistOrderOperateLiL);
		mCloudConditionDiagnosisTitleExpTxt=(ExpandableTextView)findViewById(R.id.mCloudConditionDiagnosisTitleExpTxt);
		mCloudConditionSymptomDescriptionExpTxt=(ExpandableTextView)findViewById(R.id.mCloudConditionSymptomDescriptionExpTxt);
		mCloudConditionTentativeDiagnosisExpTxt=(ExpandableTextView)findViewById(R.id.mCloudConditionTentativeDiagnosisExpTxt);
		mCloudConditionContentDealExpTxt=(ExpandableTextView)findViewById(R.id.mCloudConditionContentDealExpTxt);
		mCloudConditionMyGrV=(MyGridView)findViewById(R.id.mCloudConditionMyGrV);		
		// Items exist only once setAdater has created mAdapter, so mAdapter is set by the time a
		// tap arrives; the full picture ID list is sent together with the tapped index.
		mCloudConditionMyGrV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CloudConditionDescriptionActivity.this,PictureActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("pictureID",(Serializable) mAdapter.getData());
				b.putInt("position", position);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initializeData() {
		getQuestionRecord();
	}
	
	//刷新按钮
	private void RefreshButton(){
		// Old buttons are removed first so repeated refreshes after state changes don't stack
		// duplicates. Example: AdvanceOrder gives a gray "取消协同" and a black "确认付款"; after a
		// successful payment the state becomes PatientAppointments and only the cancel button
		// remains.
		List<CloudOperateMenu> operateMenuList = GetCloudOperateMenu(mOrderState,position);
		mCloudAssistOrderOperateLiL.removeAllViews();
		for(int i=0;i<operateMenuList.size();i++){
			TextView textView=new TextView(this);
			textView.setGravity(Gravity.CENTER);
			// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 14sp.
			textView.setTextSize(2, 14);
			textView.setText(operateMenuList.get(i).menuDisplayName);
			textView.setTag(operateMenuList.get(i));
			// Styling depends on the display text. The cancel button is gray, conclusion buttons
			// use the theme color and everything else is black.
			if(operateMenuList.get(i).menuDisplayName.equals("取消协同")){
				textView.setTextColor(getResources().getColor(R.color.index_button_gray));
				textView.setBackgroundResource(R.drawable.button_click_gray);
			}else if(operateMenuList.get(i).menuDisplayName.equals("云医结论")||
					operateMenuList.get(i).menuDisplayName.equals("协同结论")){
				textView.setTextColor(IUETheme.getThemeColorID());
				textView.setBackgroundResource(IUETheme
						.getThemeImageID("theme_button_click"));
			}else{
				textView.setTextColor(getResources().getColor(R.color.text_black));
				textView.setBackgroundResource(R.drawable.button_click_black);
			}
			textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag carries the menu entry, so one listener shape serves every button.
					OnOrderOperate((CloudOperateMenu)v.getTag());
				}
			});
			// Each button is 78x24 dip, with 10 dip above and below and 15 dip to its right.
			LinearLayout.LayoutParams layoutParam=new LinearLayout.LayoutParams(DesityUtil.dip2px(this, 78), DesityUtil.dip2px(this, 24));
			layoutParam.setMargins(0, DesityUtil.dip2px(this, 10), DesityUtil.dip2px(this, 15), DesityUtil.dip2px(this, 10));
			textView.setLayoutParams(layoutParam);
			mCloudAssistOrderOperateLiL.addView(textView);
		}
	}
	
	public void OnOrderOperate(final CloudOperateMenu operateMenu) {
		// Stays false for every interface other than the two screen-opening cases, for example
		// 取消协同, and those go to the server update below.
		boolean isGetInterface=false;
		switch(operateMenu.operateInterface){			
		case 协同结论:
			isGetInterface=true;
			Intent intent=new Intent(this,DiagnosisActivity.class);
			Bundle b = new Bundle();
			b.putLong("questionRecordID", mQuestionRecordID);
			intent.putExtras(b);
			startActivity(intent);
			break;
		case 去付款:
			isGetInterface=true;
			// With an empty order number nothing happens; otherwise the payment result comes back
			// through onActivityResult under request code 16.
			if(!mOrderNum.equalsIgnoreCase("")){
				intent = new Intent(this,PayBaseActivity.class);
				Map<String, Object> map = new HashMap<String,Object>();
				map.put("ordernum", mOrderNum);
				map.put("ordertype", "协同云订单");
				map.put("money", TextUtil.doubleTrans(mPrice));
				map.put("orderstate", operateMenu.lastOrderState);
				SerializableMap serializableMap = new SerializableMap();
				serializableMap.setMap(map);
				b = new Bundle();
				b.putSerializable("data", serializableMap);
				intent.putExtras(b);
				startActivityForResult(intent,16);
			}
			break;
		}	
		if(!isGetInterface){
			new Thread(new Runnable() {
				@Override
				public void run() {
					UserService userService=new UserService();
					Message message = new Message();
					// A false return posts code 2 with the menu's lastOrderState, so the buttons
					// are rebuilt for that state; a true return posts code 100 with the service's
					// error text.
					if(!CloudOperateMenu.UpdateOrderState(userService, operateMenu, mOrderId)){
						message.what = 2;
						message.obj = operateMenu.lastOrderState;
					}else{
						message.what = 100;
						message.obj = userService.getErrorMsg();
					}
					defaultHandler.sendMessage(message);
				}
			}).start();
		}
	}
	
	//按鈕狀態，按照orderState判斷每個按鈕的狀態
	public List<CloudOperateMenu> GetCloudOperateMenu(OrderState orderState,int position){
		List<CloudOperateMenu> operateMenu=new ArrayList<CloudOperateMenu>();
		// Any state not listed here, including Unknown, returns an empty list, which leaves the
		// button row empty.
		switch(orderState){
		case PatientAppointments:
			operateMenu.add(new CloudOperateMenu("取消协同",OrderInterfaceType.取消协同,position,OrderState.PatientCancel));
			break;
		case AdvanceOrder:
			operateMenu.add(new CloudOperateMenu("取消协同",OrderInterfaceType.取消协同,position,OrderState.PatientCancel));
			operateMenu.add(new CloudOperateMenu("确认付款",OrderInterfaceType.去付款,position,OrderState.PatientAppointments));
			break;
		case LeaConclusion:
			operateMenu.add(new CloudOperateMenu("协同结论",OrderInterfaceType.协同结论,position, OrderState.LeaConclusion));
			break;
		}	
		return operateMenu;
	}
	
	//取得基本信息，网络线程
	private void getQuestionRecord(){
		new BaseThread(){
			// A failed call posts code 100 with the error text; otherwise code 1 is posted with
			// the record, which may be null.
			public void invokeService(){
				UserService service = new UserService();
				QuestionRecord data = service.GetQuestionRecordDetailByOrderId(mOrderId);
				Message msg = new Message();
				if(service.isFailed()){
					msg.what = 100;
					msg.obj = service.getErrorMsg();
				}else{
					msg.what = 1;
					msg.obj = data;
				}
				defaultHandler.sendMessage(msg);
			}
		};
	}
	
	/**
	 * Fills the four text sections; the picture grid is touched only when the record has a picture
	 * list.
	 */
	private void setValue(QuestionRecord data){
		mCloudConditionDiagnosisTitleExpTxt.setContent(data.getTitle());
		mCloudConditionSymptomDescriptionExpTxt.setContent(data.getSymptomDescription());
		mCloudConditionTentativeDiagnosisExpTxt.setContent(data.getPreliminaryDiagnosis());
		mCloudConditionContentDealExpTxt.setContent(data.getManagement());
		if(data.getQuestionPicture()!=null)
			setAdater(data.getQuestionPicture());
	}	
	
	public void setAdater(List<Long> data){
		// The adapter is created once; later loads swap its data and notify it instead of
		// replacing it.
		if(mAdapter==null){
			mAdapter=new CloudQuestionPictureAdapter(this, data);
			mCloudConditionMyGrV.setAdapter(mAdapter);
		}else{
			mAdapter.setData(data);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	private SystemHandler defaultHandler = new SystemHandler(this) {
		
		@Override
		public void handlerMessage(Message msg) {
			// Messages that arrive while the screen is finishing are dropped, so no views are
			// updated on a closing activity.
			if(!isFinishing()){
				switch (msg.what) {
				case 1:// 得到问题记录
					QuestionRecord data = (QuestionRecord) msg.obj;
					// A null record is ignored, so the title button and the action buttons stay as
					// they were.
					if(data!=null){
						mQuestionRecordID=data.getQuestionRecordID();
						mQuestionRecord=data;
						setValue(data);
						mTitleRight.setVisibility(View.VISIBLE);
						if(!isReadOnly)
							RefreshButton();
					}
					break;
				case 2://点击按钮成功后，调用的订单按钮的执行效果
					// msg.obj is the new state, either the target of an order update or the state
					// returned by payment.
					mOrderState = (OrderState) msg.obj;
					RefreshButton();
					break;
				case 100:
					// Until a record has loaded, all fields are blanked before the error text is shown.
					if(mQuestionRecord==null){
						mCloudConditionDiagnosisTitleExpTxt.setContent("");
						mCloudConditionSymptomDescriptionExpTxt.setContent("");
						mCloudConditionTentativeDiagnosisExpTxt.setContent("");
						mCloudConditionContentDealExpTxt.setContent("");
					}
					Trace.show(CloudConditionDescriptionActivity.this, msg.obj.toString());
					break;
				}
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the payment request (16) is handled here, and only when it returns data.
		if(requestCode==16&&data!=null){
	     	Message message = new Message();
	     	SerializableMap serializableMap = (SerializableMap)data.getExtras().getSerializable("data");
	     	Boolean result = (Boolean)serializableMap.getMap().get("result");
	     	// When the result is false, the message keeps what = 0, which no case in the handler
	     	// handles.
	     	if(result){
	     		message.what = 2;
	     		OrderState orderState = (OrderState) serializableMap.getMap().get("orderstate");
	     		message.obj = orderState;
			}
	     	defaultHandler.sendMessage(message);
		 }
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed() {
		// Result code 11 hands back the position and mOrderState, which may have changed on this
		// screen.
		Intent intent=new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putSerializable("orderState", mOrderState);
		intent.putExtra("bundle", bundle);
		setResult(11, intent);
		super.onBackPressed();
	}
}
