/*
 * Shows one tab of the user's medicinal dish orders as a paged pull-to-refresh list, filtered by
 * the order state passed in the "orderState" argument. Fetches and order operations run on worker
 * threads that call MedicinalDishService and post Messages to defaultHandler, which updates the
 * list and adapter on the UI thread. Pull-down reloads from page one; pull-up appends the next
 * page while mCurrentPage is below mPageCount. Order actions, and results from the child screens,
 * mostly end in a what 3 message. That message updates or removes the row and broadcasts any other
 * affected tab state ids under the action ServiceBroadcast listens for.
 */
package com.cydarix.pocketpat.medicinaldish.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cydarix.pocketdoc.enums.MedicinalDishOrderState;
import com.cydarix.pocketdoc.model.MedicinalDishOrderInfo;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.common.widget.PullToRefreshBase;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.interfaces.MedicinalDishOrderOperaterInterface;
import com.cydarix.pocketpat.medicinaldish.activity.EvaluationActivity;
import com.cydarix.pocketpat.medicinaldish.activity.MedicinalDishOrderInfoActivity;
import com.cydarix.pocketpat.medicinaldish.adapter.MedicinalDishOrderAdapter;
import com.cydarix.pocketpat.medicinaldish.other.MedicinalDishOperateMenu;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.MedicinalDishService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements three listener interfaces so the same instance handles pull gestures, row taps and
 * operation callbacks from the adapter.
 */
public class MedicinalDishOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener ,MedicinalDishOrderOperaterInterface{

	private PullToRefreshListView mMedicinalDishOrderPullToRefreshListView;

	private MedicinalDishOrderAdapter medicinalDishOrderAdapter;

	/**
	 * Rows of this tab; replaced whole by each first-page load (what 1) and extended by each later
	 * page (what 2). Row taps index into it by position.
	 */
	private List<MedicinalDishOrderInfo> mMedicinalDishOrderInfoList;

	/**
	 * Holds the most recently received page only between its arrival and the addAll into the main
	 * list.
	 */
	private List<MedicinalDishOrderInfo> mMedicinalDishOrderInfoListTemp;

	private ServiceBroadcast broadcast;

	/**
	 * Selects both the service query in getInfo and which broadcast state ids count as this tab.
	 */
	private MedicinalDishOperateMenu.LocalMedicinalDishOrderState mOrderState;

	/**
	 * Most recently started worker thread; each fetch or operation overwrites it, and this class
	 * never joins or interrupts it.
	 */
	private Thread mFechDataThread;

	/**
	 * Total pages from "totalPages" on the latest successful fetch; written on the worker thread.
	 */
	private int mPageCount = 0;

	/**
	 * Pages loaded so far, so getInfo requests page mCurrentPage + 1. Example: with totalPages 3,
	 * the first load and two pull-ups fetch pages 1, 2 and 3; then 3 < 3 fails and pull-up only
	 * reports completion.
	 */
	private int mCurrentPage = 0;

	/**
	 * The bundle needs a serializable "orderState", since onCreateView casts it and getInfo
	 * switches on it; a null enum in that switch throws NullPointerException.
	 */
	public static MedicinalDishOrderFragment newInstance(Bundle bundle) {
		MedicinalDishOrderFragment frag = new MedicinalDishOrderFragment();
		frag.setArguments(bundle);

		return frag;
	}

	/**
	 * Resets both counters first so the worker requests page 1 and handler case 1 builds a new
	 * adapter; the network-error retry button also calls this.
	 */
	@Override
	public void fechdata() {
		mPageCount = 0;
		mCurrentPage = 0;
		updateDataFirst();
	}

	/**
	 * The receiver is registered on the host activity here and removed in onDestroy, so it lives
	 * for the whole fragment lifetime, not just the view's.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		broadcast = new ServiceBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("medicinaldish_service_refersh");
		getActivity().registerReceiver(broadcast, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_medicinaldish_order,
				container, false);

		mMedicinalDishOrderPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.mMedicinalDishOrderPullToRefreshListView);
		mMedicinalDishOrderPullToRefreshListView.getRefreshableView()
				.setOnItemClickListener(this);
		mMedicinalDishOrderPullToRefreshListView.setOnRefreshListener(this);

		mOrderState = (MedicinalDishOperateMenu.LocalMedicinalDishOrderState) getArguments().getSerializable("orderState");

		initProcess(view);

		return view;
	}

	/**
	 * Shows the progress indicator, then loads page 1 off the UI thread; the handler dismisses it
	 * when the what 1 or what 100 message arrives.
	 */
	private void updateDataFirst() {
		startProg();

		mFechDataThread = new Thread(new Runnable() {

			@Override
			public void run() {
				getInfo(1);

				try {
					// getInfo has already queued its message by now, so this sleep only idles the
					// thread and does not delay delivery.
					Thread.sleep(1000);

				} catch (InterruptedException e) {
					e.printStackTrace();

				}
			}
		});

		mFechDataThread.start();
	}

	/**
	 * Pull-up path. It fetches the next page only while pages remain. Otherwise it waits a second
	 * and posts what 100 with a fixed completion text; that text lacks the network keyword, so the
	 * handler routes it to showNodata.
	 */
	private void updateItemInfoList() {

		mFechDataThread = new Thread(new Runnable() {

			@Override
			public void run() {

				if (mCurrentPage < mPageCount) {

					getInfo(2);

					try {
						Thread.sleep(1000);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				} else {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					Message message = new Message();
					message.what = 100;
					message.obj = "数据加载完成";
					defaultHandler.sendMessage(message);
				}
			}
		});

		mFechDataThread.start();
	}

	/**
	 * Runs on a worker thread: queries the endpoint matching mOrderState for page mCurrentPage +
	 * 1, then posts what num with the page list (1 first page, 2 appended page), or what 100 with
	 * the service error text. A state with no case makes no request and leaves mReturnResult as a
	 * fresh ReturnResult.
	 */
	private void getInfo(final int num) {
		ReturnResult mReturnResult = new ReturnResult();

		MedicinalDishService medicinalDishService = new MedicinalDishService();
		switch (mOrderState) {
		case AllOrder:
			mReturnResult = medicinalDishService.getMedicinalDishOrderInfo(
					IUEApplication.userId, mCurrentPage + 1);
			break;
		case WaitForPayOrder:
			mReturnResult = medicinalDishService.getUnPayMedicinalDishOrderInfo(
					IUEApplication.userId, mCurrentPage + 1);
			break;
		case WaitForSettlementOrder:
			mReturnResult = medicinalDishService.getUnReceiptMedicinalDishOrderInfo(
					IUEApplication.userId, mCurrentPage + 1);
			break;
		case WaitForEvaluationOrder:
			mReturnResult = medicinalDishService.getUnEvaluationMedicinalDishOrderInfo(
					IUEApplication.userId, mCurrentPage + 1);
			break;

		default:
			break;

		}
		Message message = new Message();

		// Failure is read from the service instance created for this call, not from the returned
		// result.
		if (!medicinalDishService.isFailed()) {

			List<MedicinalDishOrderInfo> ItemInfoTemp = new ArrayList<MedicinalDishOrderInfo>(
					mReturnResult.getListValue("medicinalDishOrderInfo",
							MedicinalDishOrderInfo[].class));

			// Refreshed on every successful page, so the pull-up bound follows the server's latest
			// count.
			mPageCount = mReturnResult.getValue("totalPages", Integer.class);

			message.what = num;
			message.obj = ItemInfoTemp;

		}

		else {
			message.what = 100;
			message.obj = medicinalDishService.getErrorMsg();
		}

		// Delivery is delayed by one second; the handler then clears progress and ends the refresh
		// gesture.
		defaultHandler.sendMessageDelayed(message, 1000);
	}

	/**
	 * Runs on the UI thread and is where the list, adapter and page counter change. Every message,
	 * even one matching no case, first hits dismissProg and finally onRefreshComplete, so
	 * indicators always clear.
	 */
	private SystemHandler defaultHandler = new SystemHandler(this) {

		@Override
		public void handlerMessage(Message message) {

			dismissProg();

			super.handleMessage(message);

			switch (message.what) {
			case 1:
				// 数据初始化返回

				((ListView) mMedicinalDishOrderPullToRefreshListView
						.getRefreshableView()).setVisibility(View.VISIBLE);

				mMedicinalDishOrderInfoList = (List<MedicinalDishOrderInfo>) message.obj;

				if (mMedicinalDishOrderInfoList != null
						&& mMedicinalDishOrderInfoList.size() > 0) {

					medicinalDishOrderAdapter = new MedicinalDishOrderAdapter(getActivity(),
							mMedicinalDishOrderInfoList,MedicinalDishOrderFragment.this);

					((ListView) mMedicinalDishOrderPullToRefreshListView
							.getRefreshableView()).setAdapter(medicinalDishOrderAdapter);

					// Page 1 counts as loaded only when it had rows.
					mCurrentPage++;

				} else {

					// An empty first page shows no rows and leaves mCurrentPage at 0.
					((ListView) mMedicinalDishOrderPullToRefreshListView
							.getRefreshableView()).setAdapter(null);
					showNodataImg(R.drawable.ic_nodata, "还没有订单");
				}

				break;

			case 2:
				// 数据更新返回
				mMedicinalDishOrderInfoListTemp = (List<MedicinalDishOrderInfo>) message.obj;

				if (mMedicinalDishOrderInfoListTemp != null
						&& mMedicinalDishOrderInfoListTemp.size() > 0) {
					try {
						mMedicinalDishOrderInfoList
								.addAll(mMedicinalDishOrderInfoListTemp);
						medicinalDishOrderAdapter.notifyDataSetChanged();
						// Incremented only after a non-empty page is appended, so an empty page
						// leaves the counter alone and the next pull-up requests the same page
						// again.
						mCurrentPage++;

					} catch (Exception e) {
						System.out.print(e.getMessage());
					}

				} else {
					// An empty appended page leaves the list unchanged and only shows the
					// completion text through Trace.
					Trace.show(getActivity(), "数据加载完成");
				}
				break;

			// Applies a new order state to the row at position. getMedicinalDishOrderLocalState
			// lists the tab ids that state affects. If one maps to this tab, the row stays with
			// the new state; otherwise the row is removed here. Example: ids [A, B] with A this
			// tab updates the row and broadcasts [B]; ids [B, C] removes the row and broadcasts
			// [B, C].
			case 3:
				Bundle b = message.getData();
				int position = b.getInt("position");
				MedicinalDishOrderState medicinalDishOrderState = (MedicinalDishOrderState) b
						.get("medicinalDishOrderState");
				ArrayList<Integer> lacalOrderState = MedicinalDishOperateMenu.getMedicinalDishOrderLocalState(medicinalDishOrderState);
				boolean isExit = false;
				for (int i = 0; i < lacalOrderState.size(); i++) {
					if (MedicinalDishOperateMenu.LocalMedicinalDishOrderState.findById(lacalOrderState.get(i)) == mOrderState) {
						isExit = true;
						// remove(i) picks the int index overload, dropping the matched entry
						// rather than an Integer equal to i; the break right after keeps the loop
						// index valid.
						lacalOrderState.remove(i);
						break;
					}
				}
				if(isExit)
				{
					medicinalDishOrderAdapter.getItem(position).getMedicinalDishOrder().setMedicinalDishOrderState(medicinalDishOrderState);
					medicinalDishOrderAdapter.notifyDataSetChanged();
				}else {
					medicinalDishOrderAdapter.getData().remove(position);
				}
				medicinalDishOrderAdapter.notifyDataSetChanged();
				
				// No broadcast is sent when this tab was the only one affected.
				if(lacalOrderState.size()>0)
				{
					Intent intent = new Intent("medicinaldish_service_refersh");
					Bundle b1 = new Bundle();
					b1.putIntegerArrayList("medicinalDishOrderState", lacalOrderState);
					intent.putExtras(b1);
					getActivity().sendBroadcast(intent);
				}
			    
				break;
			case 100:

				// Texts containing the network keyword hide the list and offer a retry that
				// reloads from page one; every other text goes to showNodata.
				if (((String) message.obj).contains("网络")) {

					((ListView) mMedicinalDishOrderPullToRefreshListView
							.getRefreshableView()).setVisibility(View.INVISIBLE);

					showRefresh("你的网络好像不太给力\n请检查您的手机是否联网",
							(String) message.obj, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									fechdata();
								}
							});

				} else {
					showNodata((String) message.obj);
				}

				break;
			}

			mMedicinalDishOrderPullToRefreshListView.onRefreshComplete();

		}
	};

	/**
	 * Opens the order details under request code 7, passing the tapped row's order and position so
	 * a returned result can name the same row.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(getActivity(), MedicinalDishOrderInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("medicinalDishOrderInfo", mMedicinalDishOrderInfoList.get(position));
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		startActivityForResult(intent, 7);
	}
	
	
	/**
	 * Performs the same row update and broadcast as handler case 3, but directly on the calling
	 * thread with input from the "bundle" extra; an Unknown state changes nothing. It calls
	 * notifyDataSetChanged, so callers must be on the UI thread.
	 */
	public void updateOrderState(Intent data) {
		
		Bundle b = data.getBundleExtra("bundle");
		int position = b.getInt("position");
		MedicinalDishOrderState medicinalDishOrderState = (MedicinalDishOrderState) b
				.get("medicinalDishOrderState");
		if (medicinalDishOrderState != MedicinalDishOrderState.Unknown) {
			ArrayList<Integer> lacalOrderState = MedicinalDishOperateMenu.getMedicinalDishOrderLocalState(medicinalDishOrderState);
			boolean isExit = false;
			for (int i = 0; i < lacalOrderState.size(); i++) {
				if (MedicinalDishOperateMenu.LocalMedicinalDishOrderState.findById(lacalOrderState.get(i)) == mOrderState) {
					isExit = true;
					lacalOrderState.remove(i);
					break;
				}
			}
			if(isExit)
			{
				medicinalDishOrderAdapter.getItem(position).getMedicinalDishOrder().setMedicinalDishOrderState(medicinalDishOrderState);
				medicinalDishOrderAdapter.notifyDataSetChanged();
			}else {
				medicinalDishOrderAdapter.getData().remove(position);
			}
			medicinalDishOrderAdapter.notifyDataSetChanged();
			
			if(lacalOrderState.size()>0)
			{
				Intent intent = new Intent("medicinaldish_service_refersh");
				Bundle b1 = new Bundle();
				b1.putIntegerArrayList("medicinalDishOrderState", lacalOrderState);
				intent.putExtras(b1);
				getActivity().sendBroadcast(intent);
			}
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not requestCode, whichever screen was started. For 7 the
		// "bundle" extra must hold "position" and "medicinalDishOrderState"; Unknown is ignored,
		// and other states go through handler case 3.
		if (resultCode == 7) {
			Bundle b = data.getBundleExtra("bundle");
			int position = b.getInt("position");
			MedicinalDishOrderState medicinalDishOrderState = (MedicinalDishOrderState) b
					.get("medicinalDishOrderState");
			if (medicinalDishOrderState != MedicinalDishOrderState.Unknown) {
				Message message = new Message();
				message.what = 3;
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				bundle.putSerializable("medicinalDishOrderState", medicinalDishOrderState);
				message.setData(bundle);
				defaultHandler.sendMessage(message);
			} 
			
		} else if (resultCode == 16) {

			// Result code 16 expects a SerializableMap under "data" whose "result", "position" and
			// "medicinalDishOrderState" entries use the keys OnOperate put into the payment
			// request.
			SerializableMap serializableMap = (SerializableMap) data.getExtras()
					.get("data");
			Boolean result = (Boolean) serializableMap.getMap().get("result");
			// If result is false the message keeps what 0, which matches no handler case, so it
			// only dismisses progress and ends the refresh.
			Message message = new Message();
			if (result) {
				message.what = 3;
				Bundle bundle = new Bundle();
				bundle.putInt("position",
						(Integer) serializableMap.getMap().get("position"));
				bundle.putSerializable(
						"medicinalDishOrderState",
						(MedicinalDishOrderState) serializableMap.getMap().get(
								"medicinalDishOrderState"));
				message.setData(bundle);
				
			} 
			defaultHandler.sendMessage(message);
		}
	}

	/**
	 * Mode 1 is treated as a pull-down full reload; any other mode loads the next page.
	 */
	@Override
	public void onRefresh(int mode) {

		if (mode == 1) {
			fechdata();

		} else {
			updateItemInfoList();
		}
	}

	/**
	 * Dispatches an operation chosen on a row. Payment opens PayBaseActivity under request 16 when
	 * the order number is not empty. Cancel asks for confirmation first. Other actions run on a
	 * worker thread, except evaluation, which opens EvaluationActivity under request 7. Successful
	 * calls post what 3 with the state reached; failures post what 100 with the service error.
	 */
	private void OnOperate(MedicinalDishOperateMenu operateMenu) {
		MedicinalDishOrderInfo tempMedicinalDishOrderInfo = medicinalDishOrderAdapter
				.getItem(operateMenu.position);

		boolean isGetInterface = false;
		switch (operateMenu.lastOrderState) {
		case UserCancel:

			break;

		case UserPayment:
			// Set before the order-number check, so a payment with an empty order number does
			// nothing at all.
			isGetInterface = true;
			if (!"".equals(tempMedicinalDishOrderInfo.getMedicinalDishOrder()
					.getMedicinalDishOrderNumber())) {
				Intent intent = new Intent(getActivity(),
						PayBaseActivity.class);
				// 数据封装成MAP传递到支付下一页
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ordernum", tempMedicinalDishOrderInfo
						.getMedicinalDishOrder().getMedicinalDishOrderNumber());
				map.put("ordertype", "药膳订单");
				map.put("money",
						TextUtil.doubleTrans(tempMedicinalDishOrderInfo
								.getMedicinalDishOrder().getOrderTotleAmount()));
				// Position and the UserPayment state travel with the request so a successful
				// result can update the same row through case 3.
				map.put("position", operateMenu.position);
				map.put("medicinalDishOrderState", operateMenu.lastOrderState);
				SerializableMap serializableMap = new SerializableMap();
				serializableMap.setMap(map);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", serializableMap);
				intent.putExtras(bundle);
				startActivityForResult(intent, 16);
			}

		default:
			break;
		}

		if (!isGetInterface) {
			
			if(operateMenu.lastOrderState==MedicinalDishOrderState.UserCancel)
			{
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setMessage("取消订单？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								
								MedicinalDishService medicinalDishService = new MedicinalDishService();
								
								// The adapter is read on the worker thread after confirmation, so
								// the position is resolved against the list as it is at that
								// moment.
								Long medicinalDishOrderID = medicinalDishOrderAdapter.getItem(operateMenu.position).getMedicinalDishOrder().getMedicinalDishOrderID();
								boolean result = medicinalDishService.deleteMedicinalDishOrder(medicinalDishOrderID);
								//查看结果
								Message message = new Message();
								if(result)
								{
									message.what = 3;
									Bundle b = new Bundle();
									b.putInt("position", operateMenu.position);
									b.putSerializable("medicinalDishOrderState", MedicinalDishOrderState.UserCancel);
									message.setData(b);
								}else 
								{
									message.what = 100;
									message.obj = medicinalDishService.getErrorMsg();
								}
								
								defaultHandler.sendMessage(message);
								
							}
						}).start();

					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				}).create();
				
				dialog.show();
			}
			else 
			{
				// Every state except UserCancel reaches this worker, which makes its service call
				// off the UI thread.
				mFechDataThread = new Thread(new Runnable() {

					@Override
					public void run() {

						MedicinalDishService medicinalDishService = new MedicinalDishService();
						
						Long medicinalDishOrderID = medicinalDishOrderAdapter.getItem(operateMenu.position).getMedicinalDishOrder().getMedicinalDishOrderID();
						boolean result = false;
						// For states with no case below, no service call is made and result stays
						// false, so they post what 100 with the service's error text.
						MedicinalDishOrderState medicinalDishOrderState = MedicinalDishOrderState.Unknown;
						switch (operateMenu.lastOrderState) {

						case UserCancel:
							result = medicinalDishService.deleteMedicinalDishOrder(medicinalDishOrderID);
							medicinalDishOrderState = MedicinalDishOrderState.UserCancel;
							break;
					
						case UserReceipt:
							result = medicinalDishService.ReceiptMedicinalDishOrder(medicinalDishOrderID);
							medicinalDishOrderState = MedicinalDishOrderState.UserReceipt;
							break;
							
						case UserReturn:
							result = medicinalDishService.ReturnMedicinalDish(medicinalDishOrderID);
							medicinalDishOrderState = MedicinalDishOrderState.UserReturn;
							break;
							
							
						case ContactCustomerService:
							result = medicinalDishService.ContactCustomerService(medicinalDishOrderID);
							medicinalDishOrderState = MedicinalDishOrderState.ContactCustomerService;
							break;
							
						case OrderEvaluation:
							
							MedicinalDishOrderInfo tempMedicinalDishOrder=new MedicinalDishOrderInfo();
							tempMedicinalDishOrder = medicinalDishOrderAdapter.getItem(operateMenu.position);
							Intent intent = new Intent(getActivity(),EvaluationActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("position",operateMenu.position);
							bundle.putSerializable("medicinalDishOrder", tempMedicinalDishOrder);
							intent.putExtras(bundle);
							startActivityForResult(intent, 7);
							// Leaves the worker without posting a message; the row changes only
							// when the evaluation screen returns through onActivityResult.
							return;
							

						default:
							break;
						}

						Message message = new Message();
						if(result)
						{
							message.what = 3;
							Bundle b = new Bundle();
							b.putInt("position", operateMenu.position);
							b.putSerializable("medicinalDishOrderState", medicinalDishOrderState);
							message.setData(b);
						}else 
						{
							message.what = 100;
							message.obj = medicinalDishService.getErrorMsg();
						}
						
						defaultHandler.sendMessage(message);
					}
				});
				mFechDataThread.start();
			}
			
		}


	}

	/**
	 * Callback from the adapter, which receives this fragment as its
	 * MedicinalDishOrderOperaterInterface when handler case 1 creates it.
	 */
	@Override
	public void MedicinalDishOrderOnClick(MedicinalDishOperateMenu medicinalDishOperateMenu) {
		OnOperate(medicinalDishOperateMenu);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate so the activity stops delivering broadcasts to
		// this fragment once it is destroyed.
		getActivity().unregisterReceiver(broadcast);
		super.onDestroy();
	}

	/**
	 * Receives the state id lists broadcast by handler case 3 and updateOrderState, and sets power
	 * to whether any id maps to this tab's mOrderState.
	 */
	public class ServiceBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("medicinaldish_service_refersh")) {
				
				ArrayList<Integer> localOrderState = intent.getExtras().getIntegerArrayList("medicinalDishOrderState");
			
				// Cleared first so a broadcast naming only other tabs leaves power false.
				power = false;
				for (int i = 0; i < localOrderState.size(); i++) {
					if (MedicinalDishOperateMenu.LocalMedicinalDishOrderState
							.findById(localOrderState.get(i)) == mOrderState) {
						power = true;
						break;
					}
				}
			}

		}

	}

}
