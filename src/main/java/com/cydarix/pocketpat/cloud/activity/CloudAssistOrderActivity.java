/*
 * Shows one cloud-assist order: the summary passed in the launching intent fills a six-row
 * ContainerView at once, and a background call fills the remaining rows later. The order state
 * picks which operate buttons appear at the bottom. A pay button opens PayBaseActivity, and other
 * buttons update the state on a worker thread. Every result goes through defaultHandler, which
 * updates rows, buttons and mOrderState on the UI side. On back, the caller gets the list position
 * and the latest state.
 */
package com.cydarix.pocketpat.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.model.CloudOrderDetailInfo;
import com.cydarix.pocketdoc.model.QuestionRecordDisplayInfoByPatient;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.other.CloudOperateMenu;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.linearlayout.BaseDescripter;
import com.cydarix.pocketpat.common.widget.linearlayout.ContainerView;
import com.cydarix.pocketpat.common.widget.linearlayout.GroupViewDescriptor;
import com.cydarix.pocketpat.common.widget.linearlayout.OnRowClickListener;
import com.cydarix.pocketpat.common.widget.linearlayout.QuestionDescripter;
import com.cydarix.pocketpat.doctor.activity.DoctorIntroductionActivity;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudAssistOrderActivity extends BaseActivity implements OnRowClickListener {

	private ContainerView mCloudAssistConV;
	private LinearLayout mCloudAssistOrderOperateLiL;

	/**
	 * Holds a single group; updateDescriptorData always edits index 0, so rows must all stay in
	 * this first group.
	 */
	private ArrayList<GroupViewDescriptor> mGroupViewDescriptors = new ArrayList<GroupViewDescriptor>();
	private CloudOrderDetailInfo mCloudOrderDetailInfo;
	private QuestionRecordDisplayInfoByPatient mCloudOrderSimplifyInfo;
	private Thread mFechDataThread;
	/**
	 * Starts as Unknown and is replaced by the summary's state in initializeData and by every
	 * what-2 handler message; onBackPressed returns it.
	 */
	private OrderState mOrderState = OrderState.Unknown;
	/**
	 * Index supplied by the caller; it is copied into every CloudOperateMenu and handed back
	 * unchanged on back.
	 */
	private int position;

	@Override
	protected void setContentView() {
		isExisTitle = true;
		setContentView(R.layout.activity_cloudassistorder);
		// Requires the launcher to put both "cloudOrderSimplifyInfo" and "position" extras; a
		// missing position reads as 0 through getInt.
		mCloudOrderSimplifyInfo = (QuestionRecordDisplayInfoByPatient) this.getIntent().getExtras()
				.getSerializable("cloudOrderSimplifyInfo");
		position = this.getIntent().getExtras().getInt("position");
	}

	@Override
	protected void onTitleClick() {
		mTitleBack.setVisibility(View.VISIBLE);
		mTitle.setText("云协助订单");
		// The middle icon stays hidden until RefreshButton sees the LeaConclusion state.
		mTitleMiddle.setVisibility(View.INVISIBLE);
		mTitleMiddle.setImageResource(R.drawable.ic_diagnosis);
		mTitleMiddle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CloudAssistOrderActivity.this, DiagnosisActivity.class);
				Bundle b = new Bundle();
				// Until the detail call has returned, DiagnosisActivity receives an empty bundle
				// with no questionRecordID.
				if (mCloudOrderDetailInfo != null) {
					b.putLong("questionRecordID", mCloudOrderDetailInfo.getCloudOrderDetail()
							.getQuestionRecordID());
				}
				intent.putExtras(b);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initializeView() {
		mCloudAssistConV = (ContainerView) findViewById(R.id.mCloudAssistConV);
		mCloudAssistConV.setMargin(0);
		{
			ArrayList<BaseDescripter> profileRowsdescriptor = new ArrayList<BaseDescripter>();
			mGroupViewDescriptors.add(new GroupViewDescriptor(profileRowsdescriptor));
			// The fourth argument is the count that updateDescriptorData matches through
			// getCount(); the rows passed true here (1, 3, 5) are the ones onRowClick handles.
			profileRowsdescriptor.add(new QuestionDescripter("协  同  云 :", "", false, 0, 0));
			profileRowsdescriptor.add(new QuestionDescripter("协同医生 :", "", true, 1, 0));
			profileRowsdescriptor.add(new QuestionDescripter("联  系  人 :", "", false, 2, 0));
			profileRowsdescriptor.add(new QuestionDescripter("标        题 :", "", true, 3, 0));
			profileRowsdescriptor.add(new QuestionDescripter("订单金额 :", "", false, 4, 2));
			profileRowsdescriptor.add(new QuestionDescripter("订单状态 :", "", true, 5, 3));
		}

		// Passes this activity as the OnRowClickListener, so row taps arrive in onRowClick.
		mCloudAssistConV.initializeData(mGroupViewDescriptors, this, null);
		mCloudAssistConV.notifyDataChanged();

		mCloudAssistOrderOperateLiL = (LinearLayout) findViewById(R.id.mCloudAssistOrderOperateLiL);
	}

	/**
	 * Writes data into every QuestionDescripter whose getCount() equals index, then redraws; an
	 * index with no matching row changes nothing but still triggers a refresh.
	 */
	private void updateDescriptorData(int index, String data) {
		GroupViewDescriptor groupView = mGroupViewDescriptors.get(0);
		for (BaseDescripter descripter : groupView.getDescriptors()) {
			BaseDescripter geDescripter = descripter;
			if (geDescripter.getCount() == index && geDescripter instanceof QuestionDescripter) {
				((QuestionDescripter) geDescripter).setmBottomTextView(data);
			}
		}
		mCloudAssistConV.notifyDataChanged();
	}

	@Override
	protected void initializeData() {
		// Without a summary, no rows are filled, no detail is fetched and no buttons are built.
		if (mCloudOrderSimplifyInfo != null) {
			mOrderState = mCloudOrderSimplifyInfo.getOrderState();
			updateDescriptorData(0, mCloudOrderSimplifyInfo.getCloudTitle());
			updateDescriptorData(4, "¥" + mCloudOrderSimplifyInfo.getPayMentPrice());
			updateDescriptorData(5, mCloudOrderSimplifyInfo.getOrderState()
					.getUserStateDescription());
			// The detail fetch is only started here; rows 1 to 3 fill in later when defaultHandler
			// gets what 1, while the buttons are built right away from the summary's state.
			getCloudOrderDetail(mCloudOrderSimplifyInfo.getOrderID());
			RefreshButton(mOrderState);
		}
	}

	private void getCloudOrderDetail(final Long orderId) {
		new BaseThread() {
			@Override
			public void invokeService() {
				UserService service = new UserService();
				// The field is assigned before the message is sent, so the handler's what-1 branch
				// reads the fresh detail; failure sends what 100 with the service's error message.
				mCloudOrderDetailInfo = service.GetCloudOrderDetail(orderId);
				Message msg = new Message();
				if (service.isFailed()) {
					msg.what = 100;
					msg.obj = service.getErrorMsg();
				} else {
					msg.what = 1;
				}
				defaultHandler.sendMessage(msg);
			}
		};
	}

	@Override
	public void onRowClick(int count) {
		switch (count) {
		case 1:
			// Opens the doctor page only when the detail has loaded and carries a nonzero
			// answering doctor ID.
			if (mCloudOrderDetailInfo != null
					&& mCloudOrderDetailInfo.getCloudOrderDetail().getAnswerDoctorID().longValue() != 0l) {
				Intent intent = new Intent(CloudAssistOrderActivity.this,
						DoctorIntroductionActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("doctorID", mCloudOrderDetailInfo.getCloudOrderDetail()
						.getAnswerDoctorID());
				intent.putExtras(b);
				startActivity(intent);
			}
			break;
		case 3:
			// Checks the state from the original summary, not mOrderState, so a state changed on
			// this screen does not affect this gate.
			if (!mCloudOrderSimplifyInfo.getOrderState().equals(OrderState.AdvanceOrder)) {
				Intent intent = new Intent(CloudAssistOrderActivity.this,
						CloudConditionDescriptionActivity.class);
				Bundle b = new Bundle();
				if (mCloudOrderDetailInfo != null) {
					b.putLong("questionRecordID", mCloudOrderDetailInfo.getCloudOrderDetail()
							.getQuestionRecordID());
				}
				b.putLong("orderId", mCloudOrderSimplifyInfo.getOrderID());
				intent.putExtras(b);
				startActivity(intent);
			}
			break;
		case 5:
			// The state page needs orderDetailID from the detail, so the tap is ignored until the
			// fetch succeeds.
			if (mCloudOrderDetailInfo == null) {
				break;
			}
			Intent intent = new Intent(CloudAssistOrderActivity.this, CloudOrderStateActivity.class);
			Bundle b = new Bundle();
			b.putLong("orderDetailsID", mCloudOrderDetailInfo.getCloudOrderDetail()
					.getOrderDetailID());
			intent.putExtras(b);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private SystemHandler defaultHandler = new SystemHandler(this) {

		@Override
		public void handlerMessage(Message msg) {
			// Drops messages that arrive after the activity has begun finishing.
			if (isFinishing())
				return;
			switch (msg.what) {
			case 1:// 加载详细订单
				if (mCloudOrderDetailInfo != null) {
					// A zero doctor ID leaves row 1 blank, matching the onRowClick guard that then
					// refuses to open the doctor page.
					if (mCloudOrderDetailInfo.getCloudOrderDetail().getAnswerDoctorID().longValue() != 0l) {
						updateDescriptorData(1, mCloudOrderDetailInfo.getCloudOrderDetail()
								.getAnswerDoctorName());
					}
					updateDescriptorData(2, mCloudOrderDetailInfo.getUserName());
					updateDescriptorData(3, mCloudOrderDetailInfo.getCloudOrderDetail()
							.getQuestionTitle());
				}
				break;
			case 100:// 异常
				Trace.show(CloudAssistOrderActivity.this, msg.obj.toString());
				break;
			case 2:// 更新订单状态
				// The sender must put an OrderState in obj; both the operate thread and
				// onActivityResult do so.
				mOrderState =(OrderState) msg.obj;
				RefreshButton(mOrderState);
				break;
			default:
				break;
			}
		}
	};

	private void RefreshButton(OrderState orderState) {
		// 更新订单信息
		if (orderState == OrderState.LeaConclusion) {
			mTitleMiddle.setVisibility(View.VISIBLE);
		}
		updateDescriptorData(5, orderState.getUserStateDescription());
		List<CloudOperateMenu> operateMenuList = GetCloudOperateMenu(orderState, position);

		// 更新按钮
		mCloudAssistOrderOperateLiL.removeAllViews();
		for (int i = 0; i < operateMenuList.size(); i++) {
			TextView textView = new TextView(this);
			textView.setText(operateMenuList.get(i).menuDisplayName);
			textView.setTag(operateMenuList.get(i));
			// The clicked view's tag carries its CloudOperateMenu back into OnOrderOperate.
			textView.setBackgroundResource(IUETheme.getThemeImageID("theme_order_button_click"));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnOrderOperate((CloudOperateMenu) v.getTag());
				}
			});
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParam.setMargins(20, 5, 0, 5);
			textView.setLayoutParams(layoutParam);
			mCloudAssistOrderOperateLiL.addView(textView);
		}
	}

	/**
	 * 获取操作订单的菜单
	 * 
	 * @param orderState
	 *            订单状态
	 */

	public List<CloudOperateMenu> GetCloudOperateMenu(OrderState orderState, int position) {
		// For example, AdvanceOrder yields two buttons (cancel, then pay) and PatientAppointments
		// yields only cancel. Any other state returns an empty list, which leaves the button bar
		// empty. The last argument is the state the order moves to once the operation succeeds.
		List<CloudOperateMenu> operateMenu = new ArrayList<CloudOperateMenu>();
		switch (orderState) {
		case PatientAppointments:
			operateMenu.add(new CloudOperateMenu("取消订单",
					CloudOperateMenu.OrderInterfaceType.取消协同, position,
					OrderState.PatientCancel));
			break;
		case AdvanceOrder:
			operateMenu.add(new CloudOperateMenu("取消订单",
					CloudOperateMenu.OrderInterfaceType.取消协同, position,
					OrderState.PatientCancel));
			operateMenu.add(new CloudOperateMenu("确认付款",
					CloudOperateMenu.OrderInterfaceType.去付款, position,
					OrderState.PatientAppointments));
			break;
		default:
			break;
		}
		return operateMenu;
	}

	/**
	 * 操作订单
	 */
	public void OnOrderOperate(final CloudOperateMenu operateMenu) {
		boolean isGetInterface = false;

		switch (operateMenu.operateInterface) {
		case 去付款:
			// Set even when the order number is empty, so the pay button then does nothing at all
			// instead of falling through to the update thread.
			isGetInterface = true;
			if (!"".equals(mCloudOrderSimplifyInfo.getOrderNumber())) {
				Intent intent = new Intent(this, PayBaseActivity.class);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ordernum", mCloudOrderSimplifyInfo.getOrderNumber());
				map.put("ordertype", "协同云订单");
				map.put("money", TextUtil.doubleTrans(mCloudOrderSimplifyInfo.getPayMentPrice()));
				// PayBaseActivity is expected to echo this target state back under "orderstate"
				// when result is true.
				map.put("orderstate", operateMenu.lastOrderState);
				SerializableMap serializableMap = new SerializableMap();
				serializableMap.setMap(map);
				Bundle b = new Bundle();
				b.putSerializable("data", serializableMap);
				intent.putExtras(b);
				// Request code 16 ties the payment reply to the matching case in onActivityResult.
				startActivityForResult(intent, 16);
			}
			break;

		default:
			break;
		}

		if (!isGetInterface) {
			mFechDataThread = new Thread(new Runnable() {
				@Override
				public void run() {
					UserService userService = new UserService();
					Message message = new Message();
					// A false return from UpdateOrderState is taken as success here and moves the
					// screen to the menu's lastOrderState; true reports the service error through
					// what 100.
					if (!CloudOperateMenu.UpdateOrderState(userService, operateMenu,
							mCloudOrderSimplifyInfo.getOrderID())) {
						message.what = 2;
						message.obj = operateMenu.lastOrderState;
					} else {
						message.what = 100;
						message.obj = userService.getErrorMsg();
					}
					defaultHandler.sendMessage(message);
				}
			});
			mFechDataThread.start();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 16:
			// A payment screen closed without result data leaves the state unchanged.
			if (null == data) {
				return;
			}
			Message message = new Message();
			Bundle bundle = data.getExtras();
			SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("data");
			Boolean result = (Boolean) serializableMap.getMap().get("result");
			// When result is false, the message keeps what 0, which the handler's default branch
			// ignores.
			if (result) {
				message.what = 2;
				OrderState orderState = (OrderState) serializableMap.getMap().get("orderstate");
				message.obj = orderState;
			}
			defaultHandler.sendMessage(message);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * 返回键事件
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Result code 11 with a "bundle" extra holding the position and mOrderState lets the
		// caller update that list entry.
		bundle.putInt("position", position);
		bundle.putSerializable("orderState", mOrderState);
		intent.putExtra("bundle", bundle);
		this.setResult(11, intent);
		super.onBackPressed();
	}
}
