/*
 * Shows the patient's cloud orders for one order-state tab in a pull-to-refresh list, and lets the
 * user act on each order. Pulling down resets paging, reads local push records and fetches page 1
 * on a worker thread. Pulling up fetches the next page while mCurrentPage is below mPageCount.
 * Worker threads post Messages to defaultHandler, and its what code picks the list update: 1 first
 * page, 2 next page, 3 state change, 4 no more pages, 100 error. After a state change the row is
 * updated or removed, and any remaining local state ids are broadcast as "service_refersh" to
 * receivers registered for that action.
 */
package com.cydarix.pocketpat.cloud.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.model.QuestionRecordDisplayInfoByPatient;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.cloud.Adapter.CloudOrderAdapter;
import com.cydarix.pocketpat.cloud.activity.CloudConditionDescriptionActivity;
import com.cydarix.pocketpat.cloud.activity.DiagnosisActivity;
import com.cydarix.pocketpat.cloud.other.CloudOperateMenu;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.common.widget.PullToRefreshBase;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.db.CloudOrderPush;
import com.cydarix.pocketpat.db.CloudOrderPushController;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.interfaces.CloudOrderOnClick;
import com.cydarix.pocketpat.interfaces.CloudOrderOperaterInterface;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloud order fragment.
 *
 */
public class CloudOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener,
		CloudOrderOperaterInterface, CloudOrderOnClick {
	private PullToRefreshListView mCloudOrderPullToRefreshListView;
	private CloudOrderAdapter mBaseListAdapter;
	private List<QuestionRecordDisplayInfoByPatient> mDataList;
	/**
	 * Holds the latest page returned by a load-more request, before it is appended to mDataList.
	 */
	private List<QuestionRecordDisplayInfoByPatient> mDataListTemp;
	private int mPageCount = 0; // 请求到服务器后得到的总页数
	/**
	 * Advances only after a non-empty page is shown, and getInfo requests page mCurrentPage + 1.
	 */
	private int mCurrentPage = 0; // 当前获取的是第几页

	private Thread mFechDataThread;
	private CloudOperateMenu.LocalCloudOrderState mOrderState;
	private List<CloudOrderPush> orderPushs;
	/**
	 * When true, the first adapter creation scrolls to the "orderID" argument, and the flag is
	 * then cleared so later reloads do not jump.
	 */
	private boolean isSmoothTo = false;

	/**
	 * Instantiates a new cloud order fragment.
	 */
	public CloudOrderFragment() {
	}

	/**
	 * The bundle must carry a serializable "orderState", because onCreateView casts it and getInfo
	 * and loadDataFromDB switch on it; "isSmoothTo" and "orderID" are optional.
	 */
	public static CloudOrderFragment newInstance(Bundle bundle) {
		CloudOrderFragment frag = new CloudOrderFragment();
		frag.setArguments(bundle);
		return frag;
	}

	private ServiceBroadcast broadcast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the two calls must stay paired across
		// the fragment's lifetime.
		broadcast = new ServiceBroadcast();
		IntentFilter mapFilmter = new IntentFilter();
		mapFilmter.addAction("service_refersh");
		getActivity().registerReceiver(broadcast, mapFilmter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cloud_order, container, false);
		initProcess(view);
		mCloudOrderPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.mCloudOrderPullToRefreshListView);
		mCloudOrderPullToRefreshListView.setOnRefreshListener(this);
		mOrderState = (CloudOperateMenu.LocalCloudOrderState) getArguments().getSerializable("orderState");
		try {
			// Bundle.getBoolean returns false when the key is absent.
			isSmoothTo = getArguments().getBoolean("isSmoothTo");
		} catch (Exception e) {
			isSmoothTo = false;
		}
		return view;
	}

	@Override
	public void fechdata() {
		// Used for the network-error retry button and for result code 10.
		mCloudOrderPullToRefreshListView.setRefreshing();
	}

	/**
	 * 初始化时加载数据.
	 */
	private void updateDataFirst() {

		// The handler dismisses this progress indicator whenever it handles any message.
		startProg();
		mFechDataThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Code 1 tells the handler to replace mDataList rather than append to it.
				getInfo(1);
				try {
					Thread.sleep(1000);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		mFechDataThread.start();
	}

	/**
	 * 向服务器请求数据.刷新的时候刷新
	 */
	private void updateItemInfoList() {
		mFechDataThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// mPageCount comes from the last response. For example, with totalPages 3 and
				// three pages already loaded, no request is made and code 4 is posted after one
				// second.
				if (mCurrentPage < mPageCount) {
					getInfo(2);
					try {
						Thread.sleep(1000);
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				else {
					try {
						Thread.sleep(1000);
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message message = new Message();
					message.what = 4;
					defaultHandler.sendMessage(message);
				}
			}
		});
		mFechDataThread.start();
	}

	/**
	 * Runs on a worker thread and blocks on the service call. On success, num becomes message.what
	 * and the page list becomes obj; on failure, code 100 carries the error text. Since
	 * mCurrentPage is 1 after the first page, a load-more asks for page 2.
	 */
	private void getInfo(int num) {
		ReturnResult mReturnResult = new ReturnResult();
		UserService mUserService = new UserService();
		switch (mOrderState) {
		case All:
			mReturnResult = mUserService.GetAllCloudOrder(IUEApplication.userId, mCurrentPage + 1);
			break;
		case Contact:
			mReturnResult = mUserService.GetCoordinationOrder(IUEApplication.userId, mCurrentPage + 1);
			break;
		default:
			break;
		}
		Message message = new Message();
		if (!mUserService.isFailed()) {
			message.what = num;

			// 查询成功
			List<QuestionRecordDisplayInfoByPatient> mItemInfoTemp = new ArrayList<QuestionRecordDisplayInfoByPatient>(
					mReturnResult.getListValue("QuestionRecordDisplayInfoByPatient",
							QuestionRecordDisplayInfoByPatient[].class));

			// Written on the worker thread, then read by the next load-more check in
			// updateItemInfoList.
			mPageCount = mReturnResult.getValue("totalPages", Integer.class);
			message.obj = mItemInfoTemp;
		}
		else {
			message.what = 100;
			message.obj = mUserService.getErrorMsg();
		}
		defaultHandler.sendMessageDelayed(message, 1000);
	}

	private void setadapter() {
		// An empty list shows the no-data image, but the adapter is still created or updated.
		if (mDataList.size() == 0) {
			showNodataImg(R.drawable.ic_nodata, "亲，您当天没有订单");
		}
		// The adapter is built once; later first-page loads pass it the new list through setData.
		if (mBaseListAdapter == null) {

			mBaseListAdapter = new CloudOrderAdapter(mDataList, getActivity(), this, this);
			mCloudOrderPullToRefreshListView.getRefreshableView().setAdapter(mBaseListAdapter);
			if (isSmoothTo) {
				Long orderID = getArguments().getLong("orderID");
				SmoothToOrderID(orderID);
				isSmoothTo = false;
			}

		}
		else {
			mBaseListAdapter.setData(mDataList);
		}
	}

	/**
	 * For every code, handling starts by dismissing progress and ends by completing the list
	 * refresh.
	 */
	private SystemHandler defaultHandler = new SystemHandler(CloudOrderFragment.this) {
		@Override
		public void handlerMessage(Message msg) {
			dismissProg();
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 首次加载数据
				((ListView) mCloudOrderPullToRefreshListView.getRefreshableView()).setVisibility(View.VISIBLE);
				mDataList = (List<QuestionRecordDisplayInfoByPatient>) msg.obj;
				if (mDataList != null) {
					setadapter();
					if (mDataList.size() > 0) {
						// An empty first response leaves mCurrentPage at 0, so the next load-more
						// asks for page 1 again.
						mCurrentPage++;
					}

				}
				break;
			case 2:// 上拉加载更多数据.
				mDataListTemp = (List<QuestionRecordDisplayInfoByPatient>) msg.obj;
				if (mDataListTemp != null && mDataListTemp.size() > 0) {
					try {
						// Appends to mDataList and notifies the adapter; the page counter moves
						// only after a non-empty page.
						mDataList.addAll(mDataListTemp);
						mBaseListAdapter.notifyDataSetChanged();
						mCurrentPage++;
					}
					catch (Exception e) {
						System.out.print(e.getMessage());
					}
				}
				break;
			case 3:
				CloudOperateMenu operateMenu = (CloudOperateMenu) msg.obj;
				// getOrderLocalState maps the new server state to local tab ids. If this
				// fragment's state is among them, the row keeps its place with the new state;
				// otherwise the row is dropped. For example, ids [All, Contact] seen from the All
				// tab update the row and broadcast [Contact].
				ArrayList<Integer> lacalOrderState = CloudOperateMenu
						.getOrderLocalState(operateMenu.lastOrderState);
				boolean isExit = false;
				for (int i = 0; i < lacalOrderState.size(); i++) {

					if (CloudOperateMenu.LocalCloudOrderState.findById(lacalOrderState.get(i)) == mOrderState) {
						isExit = true;
						// The loop breaks right after the removal, so the shifted indices are
						// never read.
						lacalOrderState.remove(i);
						break;
					}
				}
				if (isExit) {
					mBaseListAdapter.getItem(operateMenu.position).setOrderState(operateMenu.lastOrderState);
				}
				else {
					mBaseListAdapter.getData().remove(operateMenu.position);
				}

				mBaseListAdapter.notifyDataSetChanged();
				// Only ids belonging to other tabs remain, and the broadcast goes out only if any
				// are left.
				if (lacalOrderState.size() > 0) {
					Intent intent3 = new Intent("service_refersh");
					Bundle b = new Bundle();
					b.putIntegerArrayList("lacalOrderState", lacalOrderState);
					intent3.putExtras(b);
					getActivity().sendBroadcast(intent3);
				}
				break;
			case 4:
				Trace.show(getActivity(), "数据加载完成");
				break;
			case 100:
				String str = (String) msg.obj;
				// An error text containing "网络" hides the list and shows a retry panel that calls
				// fechdata; other errors only show a toast.
				if (str != null && str.contains("网络")) {
					((ListView) mCloudOrderPullToRefreshListView.getRefreshableView())
							.setVisibility(View.INVISIBLE);
					showRefresh("你的网络好像不太给力\n请检查您的手机是否联网", (String) msg.obj,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									fechdata();
								}
							});
					break;
				}
				else {
					Trace.show(getActivity(), (String) msg.obj);
				}
				break;
			default:
				break;
			}
			mCloudOrderPullToRefreshListView.onRefreshComplete();
		}
	};

	/**
	 * 数据刷新.
	 * 
	 * @param mode
	 *            刷新的模式.
	 */
	@Override
	public void onRefresh(int mode) {
		// Mode 1 is a pull-down and restarts paging from zero; any other mode loads the next page.
		if (mode == 1) {
			/* 下拉刷新数据 */
			mPageCount = 0;
			mCurrentPage = 0;
			// Runs on the calling thread before the first-page fetch starts.
			loadDataFromDB();
			updateDataFirst();
		}
		else {
			/* 上拉加载更多数据 */
			updateItemInfoList();
		}
	}

	private void loadDataFromDB() {
		switch (mOrderState) {
		case All:
			orderPushs = CloudOrderPushController.queryAllCloudOrderPush();
			break;
		case Contact:
			orderPushs = CloudOrderPushController.queryCoordinationCloudOrderPush();
			break;
		default:
			break;
		}
	}

	/**
	 * Applies the same keep-or-drop logic as handler code 3, using the position and state from the
	 * "bundle" extra; OrderState.Unknown changes nothing.
	 */
	public void updateOrderState(Intent data) {
		Bundle b = data.getBundleExtra("bundle");
		int position = b.getInt("position");
		OrderState orderState = (OrderState) b.get("orderState");
		if (orderState != OrderState.Unknown) {
			ArrayList<Integer> lacalOrderState = CloudOperateMenu.getOrderLocalState(orderState);
			boolean isExit = false;
			for (int i = 0; i < lacalOrderState.size(); i++) {

				if (CloudOperateMenu.LocalCloudOrderState.findById(lacalOrderState.get(i)) == mOrderState) {
					isExit = true;
					lacalOrderState.remove(i);
					break;
				}
			}
			if (isExit) {
				mBaseListAdapter.getItem(position).setOrderState(orderState);
			}
			else {
				mBaseListAdapter.getData().remove(position);
			}

			mBaseListAdapter.notifyDataSetChanged();
			if (lacalOrderState.size() > 0) {
				Intent intent3 = new Intent("service_refersh");
				Bundle b1 = new Bundle();
				b1.putIntegerArrayList("lacalOrderState", lacalOrderState);
				intent3.putExtras(b1);
				getActivity().sendBroadcast(intent3);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 11 comes from the detail screen and carries the row position and its new state.
		// Code 10 reloads the list. Code 16 comes from payment and carries a SerializableMap
		// holding "result" and "operatemenu".
		if (resultCode == 11) {
			Bundle b = data.getBundleExtra("bundle");
			int position = b.getInt("position");
			OrderState orderState = (OrderState) b.get("orderState");
			if (orderState != OrderState.Unknown) {
				ArrayList<Integer> lacalOrderState = CloudOperateMenu.getOrderLocalState(orderState);
				boolean isExit = false;
				for (int i = 0; i < lacalOrderState.size(); i++) {

					if (CloudOperateMenu.LocalCloudOrderState.findById(lacalOrderState.get(i)) == mOrderState) {
						isExit = true;
						lacalOrderState.remove(i);
						break;
					}
				}
				if (isExit) {
					mBaseListAdapter.getItem(position).setOrderState(orderState);
				}
				else {
					mBaseListAdapter.getData().remove(position);
				}

				mBaseListAdapter.notifyDataSetChanged();
				if (lacalOrderState.size() > 0) {
					Intent intent3 = new Intent("service_refersh");
					Bundle b1 = new Bundle();
					b1.putIntegerArrayList("lacalOrderState", lacalOrderState);
					intent3.putExtras(b1);
					getActivity().sendBroadcast(intent3);
				}
			}
		}
		else if (resultCode == 10) {
			fechdata();
		}
		else if (resultCode == 16) {
			try {
				Message message = new Message();
				SerializableMap map = (SerializableMap) data.getExtras().getSerializable("data");
				Boolean b = (Boolean) map.getMap().get("result");
				// When the result is false, the message keeps what 0, and the handler only
				// dismisses progress and completes the refresh. A missing result fails on unboxing
				// and is caught and logged.
				if (b) {
					message.what = 3;
					CloudOperateMenu operateMenu = (CloudOperateMenu) map.getMap().get("operatemenu");
					message.obj = operateMenu;
				}
				defaultHandler.sendMessage(message);
			}
			catch (Exception e) {
				Log.e("CloudOrderFragment", e.getMessage());
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnClick(final CloudOperateMenu operateMenu) {
		QuestionRecordDisplayInfoByPatient doctorOrderInfo = mBaseListAdapter.getItem(operateMenu.position);
		switch (operateMenu.operateInterface) {
		// Asks for confirmation first; only the positive button sends the state change to the
		// server.
		case 取消协同:
			/* 确定是不是要取消协同 */
			AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("取消协同？")
					.setCancelable(true).setNegativeButton("否", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setPositiveButton("是", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							updateOrderState(operateMenu);
						}
					}).create();
			dialog.show();
			break;
		case 去付款:
			// Payment starts only for a non-empty order number. The operation menu travels in the
			// map and comes back with result code 16.
			if (!"".equals(doctorOrderInfo.getOrderNumber())) {
				Intent intent = new Intent(getActivity(), PayBaseActivity.class);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ordernum", doctorOrderInfo.getOrderNumber());
				map.put("ordertype", "协同云订单");
				map.put("money", TextUtil.doubleTrans(doctorOrderInfo.getPayMentPrice()));
				map.put("operatemenu", operateMenu);
				SerializableMap serializableMap = new SerializableMap();
				serializableMap.setMap(map);
				Bundle b = new Bundle();
				b.putSerializable("data", serializableMap);
				intent.putExtras(b);
				startActivityForResult(intent, 16);
			}
			break;
		case 协同结论:
			// The question record id is added only when the row exists; otherwise the activity
			// starts with an empty bundle.
			Intent intent = new Intent(getActivity(), DiagnosisActivity.class);
			Bundle b = new Bundle();
			QuestionRecordDisplayInfoByPatient temp = mBaseListAdapter
					.getItem(operateMenu.position);
			if (temp != null) {
				b.putLong("questionRecordID", temp.getQuestionRecordID());
			}
			intent.putExtras(b);
			startActivity(intent);
			break;
		default:
			// Every other operation updates the server at once, without a dialog.
			updateOrderState(operateMenu);
			break;
		}
	}

	/**
	 * 远程请求修改订单状态。
	 * */
	public void updateOrderState(final CloudOperateMenu operateMenu) {
		// Reads the row by position on the worker thread. When UpdateOrderState returns false it
		// posts code 3 with the menu; otherwise it posts code 100 with the service error.
		mFechDataThread = new Thread(new Runnable() {
			@Override
			public void run() {
				UserService userService = new UserService();
				QuestionRecordDisplayInfoByPatient doctorOrderInfo = mBaseListAdapter
						.getItem(operateMenu.position);
				Message message = new Message();
				if (!CloudOperateMenu.UpdateOrderState(userService, operateMenu,
						doctorOrderInfo.getOrderID())) {
					message.what = 3;
					message.obj = operateMenu;
				}
				else {
					message.what = 100;
					message.obj = userService.getErrorMsg();
				}
				defaultHandler.sendMessage(message);
			}
		});
		mFechDataThread.start();
	}

	@Override
	public void onDestroy() {
		// Unregisters with the same activity that registered the receiver in onCreate.
		getActivity().unregisterReceiver(broadcast);
		super.onDestroy();
	}

	@Override
	public void OnCloudOrderClick(int position) {
		Intent intent = new Intent(getActivity(), CloudConditionDescriptionActivity.class);
		Bundle b = new Bundle();
		QuestionRecordDisplayInfoByPatient orderInfo = mBaseListAdapter.getItem(position);
		if (orderInfo != null) {
			// 跳转到详细界面。
			b.putBoolean("isReadOnly", false);
			b.putLong("questionRecordID", orderInfo.getQuestionRecordID());
			b.putLong("orderId", orderInfo.getOrderID());
			b.putInt("position", position);
			b.putDouble("price", orderInfo.getPayMentPrice());
			b.putString("orderNum", orderInfo.getOrderNumber());
			b.putSerializable("orderState", orderInfo.getOrderState());
			intent.putExtras(b);
			startActivityForResult(intent, 11);
		}
		else {
			Log.d("CloudOrderFragment", "点击的order数据取到为空");
		}

	}

	/**
	 * Sets the inherited power flag when any broadcast local state id matches this fragment's
	 * mOrderState.
	 */
	public class ServiceBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("service_refersh")) {
				ArrayList<Integer> localOrderState = intent.getExtras().getIntegerArrayList(
						"lacalOrderState");
				// Reset on every broadcast, so only the latest list decides the flag.
				power = false;
				for (int i = 0; i < localOrderState.size(); i++) {
					if (CloudOperateMenu.LocalCloudOrderState.findById(localOrderState.get(i)) == mOrderState) {
						power = true;
						break;
					}
				}
			}
		}

	}

	/**
	 * Scans the rows in order and selects the first one whose order id matches. An id of 0, which
	 * getLong returns when "orderID" is absent, selects nothing.
	 */
	public void SmoothToOrderID(Long orderID) {
		for (int i = 0; i < mBaseListAdapter.getCount(); i++) {
			QuestionRecordDisplayInfoByPatient info = mBaseListAdapter.getItem(i);
			if (orderID == 0) {

			}
			else {
				// Long.equals compares values, so matching does not depend on boxed-object
				// identity.
				if (info.getOrderID().equals(orderID)) {
					mCloudOrderPullToRefreshListView.getRefreshableView().setSelection(i);
					break;
				}
			}

		}
	}
}
