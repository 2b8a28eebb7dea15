/*
 * Shows one tab of the user's doctor orders as a paged pull-to-refresh list, and the tab's state
 * comes from the "orderState" argument. Page loads and order updates run on worker threads, and
 * those threads post their results to defaultHandler. The handler's message codes drive the UI: 1
 * replaces the list, 2 appends a page, 3 applies a state change to one row, and 100 shows an error
 * or a notice. When an order's new state also belongs to other tabs, a "service_refersh" broadcast
 * lists their state ids so each fragment instance can check for its own tab. Results from the
 * detail and payment screens come back through onActivityResult and feed the same row-update
 * logic.
 */
package com.cydarix.pocketpat.clinic.fragment;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;
import com.cydarix.pocketdoc.model.DoctorOrderInfo;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.care.activity.CareOrderDetailActivity;
import com.cydarix.pocketpat.clinic.activity.IUEOrderClinicDetailActivity;
import com.cydarix.pocketpat.clinic.adapter.ClinicOrderAdapter;
import com.cydarix.pocketpat.clinic.other.OperateMenu;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.common.widget.PullToRefreshBase;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.interfaces.OrderInterface;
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
 * 坐诊订单fragment
 */
public class IUEOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener,
        AdapterView.OnItemClickListener, OrderInterface {
    /**
     * The list most recently handed to the adapter, either when the adapter was built or through
     * setData; page appends in message 2 go into this list.
     */
    private List<DoctorOrderInfo> mDoctorsDataList;
    /**
     * Holds only the latest page received for an append, before it is merged into
     * mDoctorsDataList.
     */
    private List<DoctorOrderInfo> mDoctorsDataListTemp;

    private PullToRefreshListView mListviewIueOrders;
    private ClinicOrderAdapter mBaseListAdapter;
    /**
     * The tab this fragment filters by. It is read from the arguments in onCreateView and compared
     * against state ids in every row update and broadcast.
     */
    private OperateMenu.LocalOrderState mOrderState;

    /**
     * Total page count reported by the server as "totalPages". It is written on a worker thread in
     * getInfo and read by updateItemInfoList.
     */
    private int mPageCount = 0;
    /**
     * Number of pages loaded so far. The next request asks for mCurrentPage + 1, so page numbers
     * sent to the server start at 1.
     */
    private int mCurrentPage = 0;
    private Thread mFechDataThread;


    @SuppressLint("HandlerLeak")
    private SystemHandler defaultHandler = new SystemHandler(this) {
        // Runs on the thread that owns the handler, so every list and adapter change below happens
        // there and not on the worker threads.
        @Override
        public void handlerMessage(final Message msg) {
            // Hides the progress indicator for every message code, including code 0, which the
            // payment branch can send and which matches no case.
            dismissProg();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mListviewIueOrders.getRefreshableView().setVisibility(View.VISIBLE);
                    mDoctorsDataList = (List<DoctorOrderInfo>) msg.obj;
                    if (mDoctorsDataList != null) {
                        setadapter();
                        // An empty first page leaves the counter at 0. The next load-more then
                        // requests page 1 again, provided mPageCount is above 0.
                        if (mDoctorsDataList.size() > 0) {
                            mCurrentPage++;
                        }
                    }
                    break;
                case 2:
                    mDoctorsDataListTemp = (List<DoctorOrderInfo>) msg.obj;
                    if (mDoctorsDataListTemp != null
                            && mDoctorsDataListTemp.size() > 0) {
                        // addAll fails if message 2 arrives while mDoctorsDataList is still null,
                        // that is, before any first load succeeded. The exception is printed and
                        // the page is dropped.
                        try {
                            mDoctorsDataList.addAll(mDoctorsDataListTemp);
                            mBaseListAdapter.notifyDataSetChanged();
                            mCurrentPage++;
                        } catch (Exception e) {
                            System.out.print(e.getMessage());
                        }
                    }
                    break;
                // Applies a finished order operation to the row at operateMenu.position, using the
                // order's previous state and its service type to work out which tabs it now
                // belongs to.
                case 3:
                    if (!isReturn) {
                        OperateMenu operateMenu = (OperateMenu) msg.obj;
                        ArrayList<Integer> lacalOrderState = OperateMenu.getOrderLocalState(operateMenu.lastOrderState, operateMenu.serviceType);
                        boolean isExit = false;
                        // Looks for this tab among the order's tabs and removes it from the list,
                        // so the broadcast below names only the other tabs and this fragment's own
                        // receiver does not match its own update.
                        for (int i = 0; i < lacalOrderState.size(); i++) {
                            if (OperateMenu.LocalOrderState.findById(lacalOrderState.get(i)) == mOrderState) {
                                isExit = true;
                                lacalOrderState.remove(i);
                                break;
                            }
                        }
                        // If the order still belongs to this tab, the row stays and its remaining
                        // service count is set to 0. Otherwise the row is removed from the
                        // adapter's data.
                        if (isExit) {
                            mBaseListAdapter.getItem(operateMenu.position).setOrderState(operateMenu.lastOrderState);
                            mBaseListAdapter.getItem(operateMenu.position).setSurplusServiceCount(0);
                        } else {
                            mBaseListAdapter.getData().remove(operateMenu.position);
                        }
                        mBaseListAdapter.notifyDataSetChanged();

                        if (lacalOrderState.size() > 0) {
                            Intent intent3 = new Intent("service_refersh");
                            Bundle b = new Bundle();
                            b.putIntegerArrayList("lacalOrderState", lacalOrderState);
                            intent3.putExtras(b);
                            getActivity().sendBroadcast(intent3);
                        }
                        break;
                    }
                    // When isReturn is true, message 3 is ignored and onRefreshComplete below is
                    // skipped as well.
                    return;
                case 100:
                    // Only error text containing the word for "network" swaps the list for a retry
                    // screen whose button calls fechdata. Any other text, including the
                    // load-complete notice, is shown through Trace.
                    if (((String) msg.obj).contains("网络")) {
                        mListviewIueOrders.getRefreshableView().setVisibility(View.INVISIBLE);
                        showRefresh("你的网络好像不太给力\n请检查您的手机是否联网", (String) msg.obj, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                fechdata();
                            }
                        });
                    } else {
                        Trace.show(getActivity(), (String) msg.obj);
                    }
                    break;
            }
            // Ends the pull-to-refresh animation after codes 1, 2 and 100, and after any code with
            // no case.
            mListviewIueOrders.onRefreshComplete();
        }
    };
    /**
     * Gates message 3 in defaultHandler.
     */
    boolean isReturn = false;
    private ServiceBroadcast broadcast;

    /**
     * Callers must put a serializable OperateMenu.LocalOrderState under "orderState" in the
     * bundle, because onCreateView casts it without a null check.
     */
    public static IUEOrderFragment newInstance(Bundle bundle) {
        IUEOrderFragment frag = new IUEOrderFragment();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Registers on the host activity so that the "service_refersh" broadcasts sent by sibling
     * order tabs reach this instance. onDestroy removes the registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcast = new ServiceBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("service_refersh");
        getActivity().registerReceiver(broadcast, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iue_order, container, false);
        initProcess(view);
        mListviewIueOrders = (PullToRefreshListView) view.findViewById(R.id.mIUEOrderLV);
        mListviewIueOrders.getRefreshableView().setOnItemClickListener(this);
        mListviewIueOrders.setOnRefreshListener(this);
        mOrderState = (OperateMenu.LocalOrderState) getArguments().getSerializable("orderState");
        return view;
    }

    /**
     * Full reload: both counters go back to 0 before page 1 is requested. It also serves as the
     * retry action and as the handler for result code 10.
     */
    @Override
    public void fechdata() {
        mPageCount = 0;
        mCurrentPage = 0;
        updateDataFirst();
    }


    /**
     * Shows progress, then fetches the first page on a new thread. Message code 1 makes the
     * handler replace the whole list.
     */
    private void updateDataFirst() {
        startProg();
        mFechDataThread = new Thread(new Runnable() {

            @Override
            public void run() {
                getInfo(1);
                try {
                    // The sleep runs after getInfo has already queued its message, which is itself
                    // delayed by 1000 ms.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        mFechDataThread.start();
    }

    /**
     * Load-more path. It requests the next page while pages remain; otherwise it sends a
     * load-complete notice.
     */
    private void updateItemInfoList() {
        //item 列表更新
        mFechDataThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Example: with totalPages 3 and pages 1 to 3 loaded, mCurrentPage is 3. The check
                // fails, and the user gets the notice instead of a fourth request.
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

    @SuppressWarnings("unchecked")
    private void getInfo(int num) {
        ReturnResult mReturnResult = new ReturnResult();
        UserService mUserService = new UserService();
        // Each of the four shown tab states has its own service method. For any other state no
        // request is made, and mReturnResult stays a new, empty ReturnResult.
        switch (mOrderState) {
            case All:
                mReturnResult = mUserService.GetUserAllDoctorOrder(IUEApplication.userId,
                        mCurrentPage + 1);
                break;
            case WaitForService:
                mReturnResult = mUserService.GetUserUnserviceDoctorOrder(
                        IUEApplication.userId, mCurrentPage + 1);
                break;
            case WaitForSettlement:
                mReturnResult = mUserService
                        .GetUserUnliquidatedDoctorOrder(IUEApplication.userId, mCurrentPage + 1);
                break;
            case WaitForEvaluation:
                mReturnResult = mUserService
                        .GetUserUnEvaluationDoctorOrder(IUEApplication.userId,
                                mCurrentPage + 1);
                break;
        }
        Message message = new Message();
        if (!mUserService.isFailed())
        {
            message.what = num;
            // The order array under "doctorOrder" is copied into a new ArrayList, so the handler
            // receives a list it can append to.
            List<DoctorOrderInfo> ItemInfoTemp = new ArrayList<DoctorOrderInfo>(mReturnResult.getListValue("doctorOrder", DoctorOrderInfo[].class));
            // mPageCount is updated from this worker thread, while mCurrentPage is only advanced
            // later, when the handler processes the page.
            mPageCount = mReturnResult.getValue("totalPages", Integer.class);
            message.obj = ItemInfoTemp;
        } else {
            message.what = 100;
            message.obj = mUserService.getErrorMsg();
        }
        // Both success and failure are delivered 1000 ms later, on the handler's thread.
        defaultHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * 历史订单结果集
     */
    private void setadapter() {
        // An empty result shows the no-data image, but the adapter is still created or updated
        // with the empty list.
        if (mDoctorsDataList.size() == 0) {
            showNodataImg(R.drawable.ic_nodata, "亲，您当天没有订单");
        }
        // The first successful load creates the adapter, with this fragment as its OrderInterface
        // so that row buttons call OnClick. Later loads pass the new list to setData.
        if (mBaseListAdapter == null) {
            mBaseListAdapter = new ClinicOrderAdapter(mDoctorsDataList,
                    getActivity(), this);
            mListviewIueOrders.getRefreshableView().setAdapter(
                    mBaseListAdapter);
        } else {
            mBaseListAdapter.setData(mDoctorsDataList);
        }
    }

    /**
     * Mode 1 reloads from page 1; any other mode loads the next page.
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
     * 历史订单子项点击跳转
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent;


            // The order's type chooses the detail screen. Care orders get the whole order object,
            // clinic orders get only their ids, and other types open nothing.
            ServiceType serviceType = mBaseListAdapter.getItem(position).getOrderType();

            if (serviceType == ServiceType.DoctorCare) {
                intent = new Intent(getActivity(), CareOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putSerializable("doctorOrderInfo", mBaseListAdapter.getItem(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, 9);
            } else if (serviceType == ServiceType.Clinic) {
                // Both detail screens use request code 9. Their results are handled by resultCode
                // in onActivityResult, not by request code.
                intent = new Intent(getActivity(), IUEOrderClinicDetailActivity.class);
                Bundle bundle = new Bundle();

                DoctorOrderInfo info = mBaseListAdapter.getItem(position);

                bundle.putInt("position", position);
                bundle.putLong("orderID", mBaseListAdapter.getItem(position).getDoctorOrderID());
                bundle.putLong("orderDetailID", mBaseListAdapter.getItem(position).getOrderDetailID());
                intent.putExtras(bundle);
                startActivityForResult(intent, 9);
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * Same tab logic as in onActivityResult, which also copies the remaining and total service
     * counts. The state is always mapped as a DoctorCare order, and Unknown leaves the list
     * untouched.
     */
    public void updateOrderState(Intent data) {
        // The detail screen's values arrive nested under "bundle". Missing int keys read as 0
        // here, unlike onActivityResult, which keeps the row's current counts.
        Bundle b = data.getBundleExtra("bundle");
        int position = b.getInt("position");
        int surplusServiceCount = b.getInt("surplusServiceCount");
        int totleCount = b.getInt("totleCount");
        OrderState orderState = (OrderState) b.get("orderState");
        if (orderState != OrderState.Unknown) {
            ArrayList<Integer> lacalOrderState = OperateMenu.getOrderLocalState(orderState, ServiceType.DoctorCare);
            boolean isExit = false;
            // Example: if the new state maps to this tab's id plus one other id, the row is kept
            // and updated, and a broadcast goes out with just the other id.
            for (int i = 0; i < lacalOrderState.size(); i++) {
                if (OperateMenu.LocalOrderState.findById(lacalOrderState.get(i)) == mOrderState) {
                    isExit = true;
                    lacalOrderState.remove(i);
                    break;
                }
            }
            if (isExit) {
                mBaseListAdapter.getItem(position).setOrderState(orderState);
                mBaseListAdapter.getItem(position).setSurplusServiceCount(surplusServiceCount);
                mBaseListAdapter.getItem(position).setServiceCount(totleCount);
            } else {
                // Removing by position relies on the adapter still holding the same rows as when
                // the detail screen was opened.
                mBaseListAdapter.getData().remove(position);
            }

            mBaseListAdapter.notifyDataSetChanged();

            // Sends the broadcast only when other tabs are left after this tab has been taken out
            // of the list.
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
        // Result code 9 comes from the detail screens. It uses the same per-tab logic as
        // updateOrderState and does nothing when the state is Unknown.
        if (resultCode == 9) {
            Bundle b = data.getBundleExtra("bundle");
            int position = b.getInt("position");
            OrderState orderState = (OrderState) b.get("orderState");
            if (orderState != OrderState.Unknown) {
                ArrayList<Integer> lacalOrderState = OperateMenu.getOrderLocalState(orderState, ServiceType.DoctorCare);
                boolean isExit = false;
                for (int i = 0; i < lacalOrderState.size(); i++) {
                    if (OperateMenu.LocalOrderState.findById(lacalOrderState.get(i)) == mOrderState) {
                        isExit = true;
                        lacalOrderState.remove(i);
                        break;
                    }
                }

                if (isExit) {
                    mBaseListAdapter.getItem(position).setOrderState(orderState);
                    // 照护详情还带回剩余/总次数（门诊详情不带，保留原值）
                    mBaseListAdapter.getItem(position).setSurplusServiceCount(b.getInt("surplusServiceCount", mBaseListAdapter.getItem(position).getSurplusServiceCount()));
                    mBaseListAdapter.getItem(position).setServiceCount(b.getInt("totleCount", mBaseListAdapter.getItem(position).getServiceCount()));
                } else {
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
        } else if (resultCode == 10) {
            // Result code 10 asks for a full reload of this tab.
            fechdata();
        } else if (resultCode == 16) {//付款回调结果
            // Expects a SerializableMap under "data" holding a Boolean "result" and an OperateMenu
            // "operatemenu". A null intent, a missing entry or a null Boolean throws here, and the
            // exception is logged.
            try {
                Message message = new Message();
                SerializableMap map = (SerializableMap) data.getExtras().getSerializable("data");
                Boolean b = (Boolean) map.getMap().get("result");
                // A true result reuses message 3 to update or remove the paid row. Otherwise an
                // empty message with code 0 is sent, which only dismisses the progress indicator
                // and ends the refresh.
                if (b) {
                    message.what = 3;
                    OperateMenu operateMenu = (OperateMenu) map.getMap().get("operatemenu");
                    message.obj = operateMenu;
                }
                defaultHandler.sendMessage(message);
            } catch (Exception ex) {
                Log.e("IUEOrderFragment", ex.getMessage());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void OnClick(final OperateMenu operateMenu) {
        DoctorOrderInfo doctorOrderInfo = mBaseListAdapter.getItem(operateMenu.position);

        switch (operateMenu.operateInterface) {
            // Either cancel action first asks for confirmation, and only "是" sends the update. "否"
            // closes the dialog with no change.
            case 坐诊未付款取消订单:
            case 坐诊付款后取消订单:
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage("取消订单？")
                        .setCancelable(true)
                        .setNegativeButton("否",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                        .setPositiveButton("是",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        UpdateOrderState(operateMenu);
                                    }
                                }).create();
                dialog.show();


                break;
            case 坐诊付款:
            case 医生照护付款:
                // Payment opens only when the order number is not empty. The OperateMenu travels
                // inside the map, so the payment result can bring it back to onActivityResult
                // under code 16.
                if (!"".equals(doctorOrderInfo.getOrderNumber())) {
                    Intent intent = new Intent(getActivity(), PayBaseActivity.class);
                    Map<String, Object> map = new HashMap<>();
                    map.put("ordernum", doctorOrderInfo.getOrderNumber());
                    map.put("ordertype", "有医订单");
                    map.put("money", TextUtil.doubleTrans(doctorOrderInfo.getOrderPrice()));
                    map.put("operatemenu", operateMenu);
                    SerializableMap serializableMap = new SerializableMap();
                    serializableMap.setMap(map);
                    Bundle b = new Bundle();
                    b.putSerializable("data", serializableMap);
                    intent.putExtras(b);
                    // Request code 16 matches the resultCode branch in onActivityResult that
                    // handles payment results.
                    startActivityForResult(intent, 16);
                }
                break;
            // Any other operation is sent to the server right away, with no confirmation.
            default:
                UpdateOrderState(operateMenu);
                break;
        }
    }


    /**
     * Runs the server update for one row on a worker thread and reports back through
     * defaultHandler.
     */
    private void UpdateOrderState(final OperateMenu operateMenu) {
        mFechDataThread = new Thread(new Runnable() {

            @Override
            public void run() {
                UserService userService = new UserService();


                DoctorOrderInfo doctorOrderInfo = mBaseListAdapter.getItem(operateMenu.position);

                Message message = new Message();

                // A false return from OperateMenu.UpdateOrderState posts message 3 to update the
                // row. A true return posts the service's error text as message 100.
                if (!OperateMenu.UpdateOrderState(userService, operateMenu, doctorOrderInfo.getDoctorOrderID())) {
                    message.what = 3;
                    message.obj = operateMenu;
                } else {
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
        // Pairs with the registration in onCreate. It needs the activity to still be attached when
        // the fragment is destroyed.
        getActivity().unregisterReceiver(broadcast);
        super.onDestroy();
    }

    /**
     * Reacts to state-change broadcasts from sibling tabs, including tabs in other instances on
     * the same activity.
     */
    public class ServiceBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("service_refersh")) {
                ArrayList<Integer> localOrderState = intent.getExtras().getIntegerArrayList("lacalOrderState");
                // power is reset to false, then set to true and the method returns as soon as any
                // listed id maps to this fragment's tab.
                power = false;
                for (int i = 0; i < localOrderState.size(); i++) {
                    if (OperateMenu.LocalOrderState.findById(localOrderState.get(i)) == mOrderState) {
                        power = true;
                        return;
                    }
                }
            }

        }
    }
}
