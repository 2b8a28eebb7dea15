/*
 * Shows one care order's summary and its per-visit detail rows, and lets the patient act on each
 * row. initializeData fills the header from the DoctorOrderInfo in the launching Intent, then
 * updateItemInfoList fetches detail rows on a worker thread and posts them to defaultHandler,
 * which binds an IUEOrderDetailAdapter. Each row gets buttons that GetOperateMenu picks from the
 * order's service type and the row's state. A tap reaches this activity's OnClick, which updates
 * the row on another worker thread, saves the returned parent state and counts, and posts message
 * 2 to refresh the views. onBackPressed returns those saved values with result code 9.
 */
package com.cydarix.pocketpat.care.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;
import com.cydarix.pocketdoc.model.DoctorOrderInfo;
import com.cydarix.pocketdoc.model.OrderDetail;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.clinic.other.OperateMenu;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.PullToRefreshListView;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.interfaces.OrderInterface;
import com.cydarix.pocketpat.proxy.DoctorService;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.Trace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 订单详情界面
 */
public class CareOrderDetailActivity extends BaseActivity implements OrderInterface {
    /**
     * Order summary read from the "doctorOrderInfo" extra. When it is absent, the header stays
     * empty and no details are loaded. Its getDoctorOrderID drives the detail query, and its
     * getOrderType selects the adapter's label and menus.
     */
    private DoctorOrderInfo mDoctorOrderInfo;

    private TextView mCareDetailServiceContentTxt;

    private TextView mCareDetailCostTxt;

    private TextView mCareDetailStateTxt;

    private TextView mCareDetailNameTxt;

    private TextView mCareDetailPostTitleTxt;

    private TextView mCareDetailUsernameTxt;

    private TextView mCareDetailServiceTimeTxt;

    private TextView mCareDetailTimesTxt;

    private TextView mCareDetailServiceAddressTxt;

    /**
     * Holds the most recently started worker thread, either the detail load or a state update.
     * Each start replaces the reference.
     */
    private Thread mFechDataThread;

    private IUEOrderDetailAdapter mAdapter;

    private PullToRefreshListView mCareDetailPullLiV;

    /**
     * Assigned by message 1 in defaultHandler and passed to the adapter as its backing list.
     */
    private List<OrderDetail> mOrderDetailList;

    /**
     * Row index of this order in the calling screen. It is read from the "position" extra and sent
     * back unchanged by onBackPressed.
     */
    private int position;

    /**
     * Parent order state reported by the last successful update. It stays Unknown, and the two
     * counts below stay 0, until an update succeeds. These three values are what onBackPressed
     * returns.
     */
    private OrderState mFatherOrderState = OrderState.Unknown;

    private int surplusServiceCount;

    private int totleCount;

    @Override
    protected void setContentView() {
        isExisTitle = true;
        setContentView(R.layout.activity_iue_order_detail);
    }

    @Override
    protected void initializeView() {

        mCareDetailServiceContentTxt = (TextView) findViewById(R.id.mCareDetailServiceContentTxt);
        mCareDetailCostTxt = (TextView) findViewById(R.id.mCareDetailCostTxt);
        mCareDetailStateTxt = (TextView) findViewById(R.id.mCareDetailStateTxt);

        mCareDetailNameTxt = (TextView) findViewById(R.id.mCareDetailNameTxt);
        mCareDetailPostTitleTxt = (TextView) findViewById(R.id.mCareDetailPostTitleTxt);
        mCareDetailUsernameTxt = (TextView) findViewById(R.id.mCareDetailUsernameTxt);

        mCareDetailServiceTimeTxt = (TextView) findViewById(R.id.mCareDetailServiceTimeTxt);
        mCareDetailTimesTxt = (TextView) findViewById(R.id.mCareDetailTimesTxt);
        mCareDetailServiceAddressTxt = (TextView) findViewById(R.id.mCareDetailServiceAddressTxt);
        mCareDetailPullLiV = (PullToRefreshListView) findViewById(R.id.mCareDetailPullLiV);
    }

    @Override
    protected void initializeData() {
        mDoctorOrderInfo = (DoctorOrderInfo) getIntent()
                .getSerializableExtra("doctorOrderInfo");
        // Requires the launching Intent to carry extras. A missing "position" key reads as 0.
        position = getIntent().getExtras().getInt("position");
        if (mDoctorOrderInfo != null) {
            mCareDetailServiceContentTxt.setText(mDoctorOrderInfo
                    .getOrderType().getDisplayName());
            // Prefixes the price with the yuan sign U+00A5, so a price whose string form is 120
            // shows as "¥120".
            mCareDetailCostTxt.setText("\u00A5"
                    + mDoctorOrderInfo.getOrderPrice());
            mCareDetailStateTxt.setText(mDoctorOrderInfo.getOrderState()
                    .getUserStateDescription());

            mCareDetailNameTxt.setText(mDoctorOrderInfo.getDoctorName());
            mCareDetailPostTitleTxt
                    .setText("医生");
            mCareDetailUsernameTxt.setText(mDoctorOrderInfo.getUserName());

            mCareDetailServiceTimeTxt.setText(mDoctorOrderInfo.getShowTime());
            // Shows remaining over total visits: 3 remaining of 5 gives "(3/5)". Message 2 later
            // rewrites this text from the updated counts.
            mCareDetailTimesTxt.setText("("
                    + mDoctorOrderInfo.getSurplusServiceCount() + "/"
                    + mDoctorOrderInfo.getServiceCount() + ")");
            // City and street address are joined with no separator between them.
            mCareDetailServiceAddressTxt.setText(new StringBuilder(
                    String.valueOf(mDoctorOrderInfo.getOrderCity())).append(
                    mDoctorOrderInfo.getOrderAddress()).toString());
            // Loading starts only after the header is filled and only when the summary exists,
            // because the worker thread reads the order ID from mDoctorOrderInfo.
            updateItemInfoList();
        }
    }

    /**
     * 加载相应的订单明细数据
     */
    private void updateItemInfoList() {
        // The service call runs off the UI thread, and results reach the views only through
        // defaultHandler. Message 1 carries the list, which may be null or empty. Message 100
        // carries the service's error text.
        mFechDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                DoctorService doctorService = new DoctorService();
                List<OrderDetail> mOrderDetailList = doctorService
                        .GetDortorOrderDetail(mDoctorOrderInfo
                                .getDoctorOrderID());
                Message message = new Message();
                // Failure is checked after the call returns, so the list is forwarded only when
                // the service reports no failure.
                if (doctorService.isFailed()) {
                    message.what = 100;
                    message.obj = doctorService.getErrorMsg();
                } else {
                    message.what = 1;
                    message.obj = mOrderDetailList;
                }
                defaultHandler.sendMessage(message);
            }
        });
        mFechDataThread.start();
    }

    /**
     * Binds order detail rows to list items and builds each row's action buttons. Taps are
     * forwarded to the OrderInterface given at construction, which here is the activity itself.
     */
    public class IUEOrderDetailAdapter extends BaseAdapter {
        private List<OrderDetail> data;// 订单明细列表
        private LayoutInflater inflater;

        /**
         * Receives each tapped OperateMenu; the activity's OnClick then performs the update.
         */
        private OrderInterface orderInterface;
        /**
         * Service type of the whole order. It supplies every row's content label and selects the
         * menu actions in GetOperateMenu.
         */
        private ServiceType serviceType;

        /**
         * 构造函数
         *
         * @param list
         *            订单明细列表
         * @param _activity
         *            列表所在Activity
         * @param servicetype
         *            服务类型
         * @param obtain
         *            菜单点击回调
         */
        public IUEOrderDetailAdapter(List<OrderDetail> list, Activity _activity,ServiceType servicetype,OrderInterface obtain) {
            data = list;
            serviceType=servicetype;
            orderInterface=obtain;
            inflater = LayoutInflater.from(_activity);
        }

        public int getCount() {
            // A null list counts as empty, so the list shows no rows instead of failing.
            return data == null ? 0 : data.size();
        }

        public Object getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            // The row ID is just the index, so IDs do not stay with a detail if the list changes.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewhold;
            // A recycled view reuses the ViewHold stored in its tag, which avoids repeated
            // findViewById. New views are inflated without a parent.
            if (convertView == null) {
                viewhold = new ViewHold();
                convertView = inflater.inflate(
                        R.layout.list_iue_order_detail,
                        null);

                viewhold.tvServicecontent = (TextView) convertView
                        .findViewById(R.id.tv_iueorderdetaillist_servicecontent);
                viewhold.tvCost = (TextView) convertView
                        .findViewById(R.id.tv_iueorderdetaillist_cost);
                viewhold.tvState = (TextView) convertView
                        .findViewById(R.id.tv_iueorderdetaillist_state);
                viewhold.view = convertView
                        .findViewById(R.id.view_iueorderdetaillist);
                try {
                    viewhold.tvServiceTime = (TextView) convertView
                            .findViewById(R.id.tv_iueorderdetaillist_servicetime);
                } catch (Exception e) {
                    System.out.print("");
                }

                // 操作菜单选项
                viewhold.tvLinearLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_iueorderdetaillist_menu);
                convertView.setTag(viewhold);
            } else {
                viewhold = (ViewHold) convertView.getTag();
            }
            OrderDetail orderDetail=new OrderDetail();
            try{
            orderDetail = data.get(position);
            }catch (Exception e){
                Log.v("",e.getMessage());
            }


            viewhold.tvServicecontent.setText(serviceType.getDisplayName());
            // The cost field shows the detail's display time, as the code sets it.
            viewhold.tvCost.setText(orderDetail.getShowTime());

            viewhold.tvState.setText(orderDetail.getOrderState()
                    .getUserStateDescription());

            // Formats the visit date as year-month-day with a trailing space. A new formatter is
            // created for each row.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.CHINA);
            String dateString = new StringBuilder(formatter.format(orderDetail
                    .getOrderDate())).append(" ")
                    .toString();
            viewhold.tvServiceTime.setText(dateString);
            // 操作选项设置.
            CreateMenu(orderDetail, viewhold, position);
            return convertView;
        }

        @SuppressLint("NewApi")
        private void CreateMenu(OrderDetail orderDetail, ViewHold viewHold,
                int position) {
            // Rebuilds a row's button strip from GetOperateMenu. An empty menu hides the strip;
            // otherwise the strip is shown. Each button carries its OperateMenu in its tag, so the
            // click handler reads the action from the tapped view.
            List<OperateMenu> operateMenuList = GetOperateMenu(
                    this.serviceType,
                    orderDetail.getOrderState(), position);
            // Clearing comes first because recycled rows still hold the previous row's buttons.
            // Without it, buttons would pile up as the list scrolls.
            viewHold.tvLinearLayout.removeAllViews();
            if (operateMenuList.size() == 0) {
                viewHold.view.setVisibility(View.GONE);
                viewHold.tvLinearLayout.setVisibility(View.GONE);
            } else {
                viewHold.view.setVisibility(View.GONE);
                viewHold.tvLinearLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < operateMenuList.size(); i++) {
                TextView textView = new TextView(CareOrderDetailActivity.this);
                textView.setText(operateMenuList.get(i).menuDisplayName);
                textView.setTag(operateMenuList.get(i));

                textView.setBackgroundResource(IUETheme
                        .getThemeImageID("theme_order_button_click"));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the button's own OperateMenu, which includes the row position, to
                        // the activity.
                        orderInterface.OnClick((OperateMenu)v.getTag());
                    }
                });
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: 20 on the left, 5 at top and bottom, none on the right.
                layoutParam.setMargins(20, 5, 0, 5);
                textView.setLayoutParams(layoutParam);
                viewHold.tvLinearLayout.addView(textView);
            }
        }

        /**
         * 根据任务状态获取选项菜单
         **/
        public List<OperateMenu> GetOperateMenu(ServiceType serviceType,
                OrderState state, int position) {
            // Returns buttons in display order for a service type and row state. Any state or type
            // not listed gives an empty list, which CreateMenu hides. Each OperateMenu records the
            // row position and the OrderState passed as its fourth argument. For example, a Nurse
            // row in DoctorConfirm yields "取消订单" with PatientCancel, then "确认订单" with
            // PatientConfirm.
            List<OperateMenu> operateMenu = new ArrayList<OperateMenu>();
            switch (serviceType) {
            case Clinic:// 坐诊
                switch (state) {
                // 待付款时订单取消。
                case AdvanceOrder:
                    operateMenu.add(new OperateMenu("取消订单",
                            OperateMenu.OrderInterfaceType.坐诊未付款取消订单,
                            position, OrderState.PatientCancel,
                            ServiceType.Clinic, true));
                    operateMenu.add(new OperateMenu("确认付款",
                            OperateMenu.OrderInterfaceType.坐诊付款, position,
                            OrderState.DoctorConfirm, ServiceType.Clinic, false));
                    break;
                // 已经付款取消订单
                case DoctorConfirm:
                    operateMenu.add(new OperateMenu("取消订单",
                            OperateMenu.OrderInterfaceType.坐诊付款后取消订单,
                            position, OrderState.PatientCancel,
                            ServiceType.Clinic, true));
                    operateMenu.add(new OperateMenu("确认服务",
                            OperateMenu.OrderInterfaceType.坐诊确认服务, position,
                            OrderState.PatientConfirm, ServiceType.Clinic, false));
                    break;
                // 医生完成服务
                case DoctorComplete:
                    operateMenu.add(new OperateMenu("确认服务",
                            OperateMenu.OrderInterfaceType.坐诊确认服务, position,
                            OrderState.PatientConfirm, ServiceType.Clinic, true));
                    break;
                // 用户完成服务
                case CompletedService:
                    // 用户确认后评价。
                case PatientConfirm:
                    operateMenu.add(new OperateMenu("评价",
                            OperateMenu.OrderInterfaceType.坐诊评价, position,
                            OrderState.CompletedService, ServiceType.Clinic, true));
                    break;
                }
                break;
            case Nurse: // 医级照护
                // Nurse rows: cancel while in PatientAppointments, cancel or confirm after
                // DoctorConfirm, and confirm only after DoctorComplete.
                switch (state) {
                case PatientAppointments:
                    operateMenu.add(new OperateMenu("取消订单",
                            OperateMenu.OrderInterfaceType.医级照护付款取消单次订单,
                            position, OrderState.PatientCancel,
                            ServiceType.Nurse, true));
                    break;
                case DoctorConfirm:
                    operateMenu.add(new OperateMenu("取消订单",
                            OperateMenu.OrderInterfaceType.医级照护用户取消单次订单,
                            position, OrderState.PatientCancel,
                            ServiceType.Nurse, true));
                    operateMenu.add(new OperateMenu("确认订单",
                            OperateMenu.OrderInterfaceType.医级照护用户确认单次订单,
                            position, OrderState.PatientConfirm,
                            ServiceType.Nurse, false));
                    break;
                case DoctorComplete:
                    operateMenu.add(new OperateMenu("确认订单",
                            OperateMenu.OrderInterfaceType.医级照护用户确认单次订单,
                            position, OrderState.PatientConfirm,
                            ServiceType.Nurse, true));
                    break;
                }
                break;
            case DoctorCare: // 医生照护
                // Same state-to-action mapping as Nurse, but with the DoctorCare interface types
                // and service type.
                switch (state) {
                case PatientAppointments:
                    operateMenu.add(new OperateMenu("取消订单",
                            OperateMenu.OrderInterfaceType.医生照护付款取消单次订单,
                            position, OrderState.PatientCancel,
                            ServiceType.DoctorCare, true));
                    break;
                case DoctorConfirm:
                    operateMenu.add(new OperateMenu("取消订单",
                            OperateMenu.OrderInterfaceType.医生照护用户取消单次订单,
                            position, OrderState.PatientCancel,
                            ServiceType.DoctorCare, true));
                    operateMenu.add(new OperateMenu("确认订单",
                            OperateMenu.OrderInterfaceType.医生照护用户确认单次订单,
                            position, OrderState.PatientConfirm,
                            ServiceType.DoctorCare, false));
                    break;
                case DoctorComplete:
                    operateMenu.add(new OperateMenu("确认订单",
                            OperateMenu.OrderInterfaceType.医生照护用户确认单次订单,
                            position, OrderState.PatientConfirm,
                            ServiceType.DoctorCare, true));
                    break;
                }
                break;
            }
            return operateMenu;
        }

        /**
         * Caches a row's child views so the adapter can store them in the row's tag.
         */
        private final class ViewHold {
            private TextView tvServicecontent;
            private TextView tvCost;
            private TextView tvState;
            private TextView tvServiceTime;
            private LinearLayout tvLinearLayout;
            private View view;
        }
    }

    /**
     * 返回键直接返回信息
     **/
    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity. Values go under
        // a nested "bundle" extra. The caller can use position to find which row to update with
        // the state and counts.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("surplusServiceCount", surplusServiceCount);
        bundle.putInt("totleCount", totleCount);
        bundle.putSerializable("orderState", mFatherOrderState);
        intent.putExtra("bundle", bundle);
        setResult(9, intent);
        super.onBackPressed();
    }

    // ###################################################################
    // 事件处理
    // ###################################################################
    /**
     * 统一处理消息任务
     */
    private SystemHandler defaultHandler = new SystemHandler(this) {

        // Drops messages once the activity is finishing, because the views they touch may be gone.
        // Message 1 binds a new adapter only for a non-empty list. Message 2 applies an update.
        // Message 100 shows the error text.
        @Override
        public void handlerMessage(Message msg) {
            if (!isFinishing()) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 1: { // 明细数据加载完成
                    mOrderDetailList = (List<OrderDetail>) msg.obj;
                    if (mOrderDetailList != null
                            && mOrderDetailList.size() > 0) {
                        // Built only after a non-empty load. An update tap can come only from a
                        // row of this adapter, so OnClick and message 2 find it set.
                        mAdapter = new IUEOrderDetailAdapter(
                                mOrderDetailList,
                                CareOrderDetailActivity.this,
                                mDoctorOrderInfo.getOrderType(),
                                CareOrderDetailActivity.this);
                        ((ListView) mCareDetailPullLiV.getRefreshableView())
                                .setAdapter(mAdapter);
                    }
                }
                    break;
                case 2: { // 明细状态已更新
                    // Sets the row at the menu's position to the menu's lastOrderState. The header
                    // is then redrawn from fields the worker thread assigned before posting this
                    // message. notifyDataSetChanged rebuilds that row's buttons for its new state.
                    OperateMenu operateMenu = (OperateMenu) msg.obj;
                    ((OrderDetail) mAdapter
                            .getItem(operateMenu.position))
                            .setOrderState(operateMenu.lastOrderState);
                    mCareDetailTimesTxt.setText("("
                            + surplusServiceCount
                            + "/" + totleCount + ")");
                    mCareDetailStateTxt.setText(mFatherOrderState.getUserStateDescription());
                    mAdapter.notifyDataSetChanged();
                }
                    break;
                case 100: // 错误提示
                    Trace.show(CareOrderDetailActivity.this,
                            (String) msg.obj);
                    break;
                }
                // Runs after every message, including errors and unrecognised codes, so the
                // refresh indicator always stops.
                mCareDetailPullLiV.onRefreshComplete();
            }
        }
    };

    @Override
    protected void onTitleClick() {
        // Sets the title caption, shows the back button, and hides the right-hand title button.
        mTitle.setText("订单详情");
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleRight.setVisibility(View.GONE);
        mTitleRight.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.ic_call));
        mTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Runs the chosen action on a worker thread. It looks up the detail by the menu's row position
     * in the adapter and passes its ID and the menu to OperateMenu.UpdateOrderDetailState. It
     * posts message 2 with the same menu on success, or message 100 with the error text on
     * failure.
     */
    @Override
    public void OnClick(final OperateMenu operateMenu) {
        //调用更新操作。
        mFechDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                UserService userService = new UserService();
                OrderDetail orderDetail = (OrderDetail) mAdapter
                        .getItem(operateMenu.position);
                ReturnResult result=OperateMenu.UpdateOrderDetailState(userService,operateMenu,orderDetail.getOrderDetailID());

                Message message = new Message();
                if (userService.isFailed()) {
                    message.what = 100;
                    message.obj = userService.getErrorMsg();
                } else {
                    //此处直接处理进行数据的修改。
                    mFatherOrderState=(OrderState)result.getValue("orderOrderState", OrderState.class);
                    surplusServiceCount=result.getValue("surplusServiceCount",Integer.class);
                    totleCount=result.getValue("totleCount",Integer.class);

                    message.what = 2;
                    message.obj = operateMenu;
                }
                defaultHandler.sendMessage(message);
            }
        });
        mFechDataThread.start();
    }
}
