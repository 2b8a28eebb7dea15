/*
 * Shows one clinic order's details and the action buttons allowed for its current state. fechdata
 * loads the detail on a worker thread through UserService and posts it to defaultHandler, which
 * fills the rows (displayView) and builds the buttons (Refresh). A button click goes through
 * OperateMenuOnClick, which shows a confirmation dialog, opens the payment activity, or updates
 * the state directly. A successful update or payment comes back to the handler as an
 * updateOrderState message, which stores the new state and rebuilds the buttons. onBackPressed
 * reports the list position and latest state to the host activity.
 */
package com.cydarix.pocketpat.clinic.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.model.ClinicOrderDetailForUser;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.clinic.adapter.ClinicOrderAdapter;
import com.cydarix.pocketpat.clinic.other.OperateMenu;
import com.cydarix.pocketpat.common.fragment.BaseFragment;
import com.cydarix.pocketpat.common.widget.linearlayout.BaseDescripter;
import com.cydarix.pocketpat.common.widget.linearlayout.ContainerView;
import com.cydarix.pocketpat.common.widget.linearlayout.GroupViewDescriptor;
import com.cydarix.pocketpat.common.widget.linearlayout.QuestionDescripter;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.global.ThreadManager;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.utilities.DateUtil;
import com.cydarix.pocketpat.utilities.DesityUtil;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClinicOrderDetailFragment extends BaseFragment{
	private LinearLayout mClinicOrderDetailAddButtonLin;
	private RelativeLayout mClinicOrderDetailAddButtonRL;
	private ContainerView mClinicOrderDetailContainView;
	private ArrayList<GroupViewDescriptor>mGroupViewDescriptors=new ArrayList<GroupViewDescriptor>();
	private ClinicOrderDetailForUser clinicOrderDetailForUser;
	private int position;
	private long orderID;
	private TextView mNameValueTxt,mClinicOrderDetailPhontValueTxt;
	/**
	 * Stays Unknown until an updateOrderState message arrives, so onBackPressed reports Unknown if
	 * the user changed nothing.
	 */
	private OrderState orderState=OrderState.Unknown;
	/**
	 * Message codes for defaultHandler: 0 carries the loaded detail, 1 carries the OperateMenu
	 * that was applied, and 100 (used literally below) carries an error text.
	 */
	static final int getClinicOrderDetail=0;
	static final int updateOrderState=1;
	@SuppressLint("HandlerLeak") private SystemHandler defaultHandler = new SystemHandler(this) {
		@Override
		public void handlerMessage(Message msg) {
			// The progress indicator is dismissed for every message, error messages included,
			// because fechdata shows it before each load.
			dismissProg();
			switch (msg.what) {
			case getClinicOrderDetail:
				clinicOrderDetailForUser=(ClinicOrderDetailForUser) msg.obj;
				displayView(clinicOrderDetailForUser);
				Refresh();
				break;
			case updateOrderState:
				OperateMenu operateMenu=(OperateMenu) msg.obj;
				// This case relies on clinicOrderDetailForUser having been set by an earlier
				// getClinicOrderDetail message.
				orderState=operateMenu.lastOrderState;
				clinicOrderDetailForUser.setOrderState(orderState);
				Refresh();
				break;
			case 100:
				Trace.show(getActivity(), msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void fechdata() {
		startProg();
		ThreadManager.runThread(new ThreadManager.WebServiceCallBack() {
			@Override
			public void invokeService() {
				UserService userService = new UserService();
				ClinicOrderDetailForUser result = userService.getClinicOrderDetail(orderID);
				Message msg = new Message();
				if (userService.isFailed()) {
					msg.what = 100;
					msg.obj = userService.getErrorMsg();
				} else {
					msg.what = getClinicOrderDetail;
					msg.obj = result;
				}
				// The result is delivered one second (1000 ms) after the service call returns, not
				// at once.
				defaultHandler.sendMessageDelayed(msg, 1000L);
			}
		});		
		
	}
	public static ClinicOrderDetailFragment newInstance(Bundle bundle) {
		ClinicOrderDetailFragment frag=new ClinicOrderDetailFragment();
		frag.setArguments(bundle);
		return frag;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view=inflater.inflate(R.layout.fragment_clinic_order_detail, container, false);
		// Needs the arguments bundle from newInstance; position is passed to GetOperateMenu and
		// echoed back in onBackPressed.
		position=getArguments().getInt("position");
		orderID=getArguments().getLong("orderID");
		mNameValueTxt=(TextView)view.findViewById(R.id.mNameValueTxt);
		mClinicOrderDetailPhontValueTxt=(TextView)view.findViewById(R.id.mClinicOrderDetailPhontValueTxt);
		mClinicOrderDetailContainView=(ContainerView)view.findViewById(R.id.mClinicOrderDetailContainView);
		mClinicOrderDetailContainView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
		mClinicOrderDetailAddButtonLin=(LinearLayout)view.findViewById(R.id.mClinicOrderDetailAddButtonLin);
		mClinicOrderDetailAddButtonRL=(RelativeLayout)view.findViewById(R.id.mClinicOrderDetailAddButtonRL);
		initProcess(view);
		return view;
	}
	private void displayView(ClinicOrderDetailForUser result) {
		mClinicOrderDetailPhontValueTxt.setText(result.getPatientPhone());
		mNameValueTxt.setText(result.getPatientName());
		// Builds one group of five label/value rows, appends it to mGroupViewDescriptors, and
		// hands the whole list to the container. Each call adds another group.
		ArrayList<BaseDescripter>profileRowsdescriptor;
		profileRowsdescriptor=new ArrayList<BaseDescripter>();
		mGroupViewDescriptors.add(new GroupViewDescriptor(profileRowsdescriptor));	
		// The start time is formatted with the pattern yyyy-MM-dd HH:mm:ss, for example 2000-01-02
		// 08:30:00.
		profileRowsdescriptor.add(new QuestionDescripter("就诊时间 :",DateUtil.datetoString(result.getStartTime(),"yyyy-MM-dd HH:mm:ss"),false,0,0));
		profileRowsdescriptor.add(new QuestionDescripter("医生姓名 :",result.getDoctorName(),false,1,0));
		profileRowsdescriptor.add(new QuestionDescripter("订单金额 :","￥"+TextUtil.doubleTrans(result.getOrderPrice().doubleValue()),false,2,0));
		profileRowsdescriptor.add(new QuestionDescripter("服务时长 :",String.valueOf(result.getServiceTime())+"分钟",false,3,0));
		// Province, city, region and street are joined with no separator. Only this row passes the
		// extra true flag.
		profileRowsdescriptor.add(new QuestionDescripter("坐诊地址 :",result.getServiceProvince()+result.getServiceCity()+result.getServiceRegion()+result.getServiceAddress(),false,4,0,true));
		mClinicOrderDetailContainView.initializeData(mGroupViewDescriptors, null, null);
		mClinicOrderDetailContainView.notifyDataChanged();
		
	}

	@SuppressLint("NewApi")
	private void Refresh(){
		// The allowed actions depend on service type, current order state and list position.
		// Clearing the row first keeps repeated calls from stacking duplicate buttons.
		List<OperateMenu> operateMenuList=ClinicOrderAdapter.GetOperateMenu(clinicOrderDetailForUser.getServiceType(), clinicOrderDetailForUser.getOrderState(),position);
		mClinicOrderDetailAddButtonLin.removeAllViews();
		// With no allowed actions, both button containers are hidden entirely.
		if(operateMenuList.size()==0){
			mClinicOrderDetailAddButtonLin.setVisibility(View.GONE);
			mClinicOrderDetailAddButtonRL.setVisibility(View.GONE);
			
		}
		else{
			mClinicOrderDetailAddButtonLin.setVisibility(View.VISIBLE);
			mClinicOrderDetailAddButtonRL.setVisibility(View.VISIBLE);
			for(int i=0;i<operateMenuList.size();i++){
				Button textView=new Button(getActivity(), null,R.style.button_style);
				textView.setText(operateMenuList.get(i).menuDisplayName);
				// The OperateMenu is kept as the button's tag so the shared click handler can
				// recover which action was pressed.
				textView.setTag(operateMenuList.get(i));
				// The isFirst entry gets the gray drawable and text color; the others use the
				// current theme's button image and color.
				if(operateMenuList.get(i).isFirst){
					textView.setBackground(getActivity().getResources().getDrawable(R.drawable.button_click_gray));
					textView.setTextColor(getActivity().getResources().getColor(R.color.text_gray_order_clinic));
				}
				else{
					textView.setBackgroundResource(IUETheme.getThemeImageID("theme_button_click"));
					textView.setTextColor(IUETheme.getThemeColorID());	
				}
				textView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						OperateMenuOnClick((OperateMenu)v.getTag());
						
					}
				});
				// Sizes are in dp converted by screen density. At density 2 the button is 72*2=144
				// px wide with a 10*2=20 px right margin.
				LinearLayout.LayoutParams layoutParams=
				   		 new LinearLayout.LayoutParams((int) (72 * DesityUtil.getDensity(getActivity())), LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParams.setMargins(0, 0, (int) (10 * DesityUtil.getDensity(getActivity())), 0);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				mClinicOrderDetailAddButtonLin.addView(textView, layoutParams);
			}
		}
		   
	}
	
	public void OperateMenuOnClick(final OperateMenu operateMenu){
		// The two cancel cases ask for confirmation first. The two payment cases open
		// PayBaseActivity. Every other action updates the state immediately.
		switch (operateMenu.operateInterface) {
		
		case 坐诊未付款取消订单:
		case 坐诊付款后取消订单:
			
			AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("取消订单？")
					.setCancelable(true)
					.setNegativeButton("否", 
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							}
					)
					.setPositiveButton("是", 
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Only the positive button triggers the update; the negative
									// button just closes the dialog.
									UpdateOrderState(operateMenu);
								}
							}
					).create();
			dialog.show();
			break;
		case 坐诊付款:
	    case 医生照护付款:
	    	// Payment starts only when an order number is present; otherwise the click does
	    	// nothing.
	    	if(!"".equals(clinicOrderDetailForUser.getOrderNumber())){
		    	Intent intent = new Intent(getActivity(), PayBaseActivity.class);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ordernum", clinicOrderDetailForUser.getOrderNumber());
				map.put("ordertype", "有医订单");
				map.put("money", TextUtil.doubleTrans(clinicOrderDetailForUser.getOrderPrice()));
				// The OperateMenu travels through the payment activity and is read back from the
				// result in onActivityResult.
				map.put("operatemenu", operateMenu);
				SerializableMap serializableMap = new SerializableMap();
				serializableMap.setMap(map);
				Bundle b = new Bundle();
				b.putSerializable("data", serializableMap);
				intent.putExtras(b);
				startActivityForResult(intent, 16);
	    	}
			break;
		
		default:
			UpdateOrderState(operateMenu);
			break;
		}
	}
	
	private void UpdateOrderState(final OperateMenu operateMenu){
	  	    // Runs the service call off the main thread, and posts its outcome to defaultHandler
	  	    // so the views are touched only on the main thread.
	  	    Thread mFechDataThread=new Thread(new Runnable() {
	   		public void run(){
				UserService userService=new UserService();
				Message message=new Message();
				if(!(OperateMenu.UpdateOrderState(userService,operateMenu,clinicOrderDetailForUser.getOrderID()))){
					message.what=updateOrderState;
					message.obj=operateMenu;
				}
				else{
					message.what=100;
					message.obj=userService.getErrorMsg();
				}
				defaultHandler.sendMessage(message);	
			}
	  	    });
	  	    mFechDataThread.start(); 
	}
	
	/**
	 * Hands position and the latest orderState back to the host activity under the key "bundle"
	 * with result code 9, so the list can update that row.
	 */
	public void onBackPressed() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putSerializable("orderState", orderState);
		intent.putExtra("bundle", bundle);
		getActivity().setResult(9, intent);
		super.onDestroy();	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches on resultCode 16, not requestCode, and expects a SerializableMap under "data"
		// holding a Boolean "result" and the original "operatemenu".
		if (resultCode == 16) {
			try {
				Message message = new Message();
				SerializableMap map = (SerializableMap) data.getExtras()
						.getSerializable("data");
				Boolean b = (Boolean) map.getMap().get("result");
				// A true result is handled exactly like a successful direct update. Missing data,
				// a missing key or a null Boolean throw an exception, which is caught and printed
				// below.
				if (b == true) {
					message.what = updateOrderState;
					OperateMenu operateMenu = (OperateMenu) map.getMap().get("operatemenu");
					message.obj = operateMenu;
					defaultHandler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
