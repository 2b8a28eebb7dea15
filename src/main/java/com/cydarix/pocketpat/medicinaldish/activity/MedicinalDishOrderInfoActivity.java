/*
 * Shows one dish order that the previous screen passes in through intent extras: order fields,
 * thumbnails for the first two detail lines, the total item count, and a row of action buttons
 * chosen by MedicinalDishOperateMenu for the current state and list position. Each button goes
 * through OnOperate, which opens the payment or evaluation screen or calls MedicinalDishService on
 * a new thread. Service and payment outcomes come back as Message objects to defaultHandler (what
 * 1 carries a new state, 100 an error text), which writes the state into the order model and
 * rebuilds the buttons. The field medicinalDishOrderState holds the latest state, and
 * onBackPressed hands it back with the list position under result code 7.
 */
package com.cydarix.pocketpat.medicinaldish.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.MedicinalDishOrderState;
import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.MedicinalDishOrder;
import com.cydarix.pocketdoc.model.MedicinalDishOrderDetail;
import com.cydarix.pocketdoc.model.MedicinalDishOrderInfo;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.medicinaldish.other.MedicinalDishOperateMenu;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.MedicinalDishService;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class MedicinalDishOrderInfoActivity extends BaseActivity 
{
	/**
	 * Only the first and second detail lines get a thumbnail; further lines are shown only as a
	 * count.
	 */
	private ImageView mMedicinalDishOrderInfoDishOneImg;
	private ImageView mMedicinalDishOrderInfoDishTwoImg;
	private TextView mMedicinalDishOrderInfoIDTxt;
	private TextView mMedicinalDishOrderInfoStateTxt;
	private TextView mMedicinalDishOrderInfoNameTxt;
	private TextView mMedicinalDishOrderInfoPhoneTxt;
	private TextView mMedicinalDishOrderInfoAddressTxt;
	/**
	 * Made visible when there are more than two detail lines, to mark items that have no
	 * thumbnail.
	 */
	private TextView mMedicinalDishOrderInfoPointTxt;
	private TextView mMedicinalDishOrderInfoSumTxt;
	private TextView mMedicinalDishOrderInfoBeforeTotalAmountTxt;
	private TextView mMedicinalDishOrderInfoOrderTotalAmountTxt;
	private RelativeLayout mMedicinalDishOrderInfoReL;    // 药膳明细订单
	private LinearLayout mMedicinalDishOrderInfoLiL;
	private MedicinalDishOrderInfo mMedicinalDishOrderInfo;    // 药膳订单信息Model
	private MedicinalDishOrder mMedicinalDishOrder;    // 药膳订单Model
	private ArrayList<MedicinalDishOrderDetail> mMedicinalDishOrderDetailList;    // 药膳明细Model
	/**
	 * Holds the thread for non-cancel operations; each tap replaces it with a new thread and it is
	 * never joined.
	 */
	private Thread mFechDataThread;
	/**
	 * Read from the "position" extra, passed to GetOperateMenu, and returned to the caller on back
	 * so it can find the row to update.
	 */
	private int position;    // 记录在列表中的位置
	/**
	 * Stays Unknown if no order info arrives; otherwise set from the order, then from
	 * defaultHandler and onActivityResult, and returned in onBackPressed.
	 */
	private MedicinalDishOrderState medicinalDishOrderState=MedicinalDishOrderState.Unknown;    // 记录返回上一页后的刷新

	@Override
	protected void initializeView() 
	{
		// initializeData and RefreshButton write to these views, so they must be bound before
		// either runs.
		mMedicinalDishOrderInfoIDTxt=(TextView)findViewById(R.id.mMedicinalDishOrderInfoIDTxt);
		mMedicinalDishOrderInfoStateTxt=(TextView)findViewById(R.id.mMedicinalDishOrderInfoStateTxt);
		mMedicinalDishOrderInfoNameTxt=(TextView)findViewById(R.id.mMedicinalDishOrderInfoNameTxt);
		mMedicinalDishOrderInfoPhoneTxt=(TextView)findViewById(R.id.mMedicinalDishOrderInfoPhoneTxt);
		mMedicinalDishOrderInfoAddressTxt=(TextView)findViewById(R.id.mMedicinalDishOrderInfoAddressTxt);
		mMedicinalDishOrderInfoDishOneImg=(ImageView)findViewById(R.id.mMedicinalDishOrderInfoDishOneImg);
		mMedicinalDishOrderInfoDishTwoImg=(ImageView)findViewById(R.id.mMedicinalDishOrderInfoDishTwoImg);
		mMedicinalDishOrderInfoPointTxt=(TextView)findViewById(R.id.mMedicinalDishOrderInfoPointTxt);
		mMedicinalDishOrderInfoSumTxt=(TextView)findViewById(R.id.mMedicinalDishOrderInfoSumTxt);
		mMedicinalDishOrderInfoReL=(RelativeLayout)findViewById(R.id.mMedicinalDishOrderInfoReL);
		
		// Opens the detail screen with the whole detail list, serialized into the bundle, and with
		// isclickable set to true.
		mMedicinalDishOrderInfoReL.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				Intent intent = new Intent(MedicinalDishOrderInfoActivity.this,MedicinalDishOrderInfoSonActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("medicinalDishOrderDetailList", mMedicinalDishOrderDetailList);
				b.putBoolean("isclickable",true);
				intent.putExtras(b);
				// A failure to start the detail screen is caught and ignored, so the tap then does
				// nothing visible.
				try
				{
					startActivity(intent);	
				}
				catch(Exception e)
				{
					System.out.print("");
				}
			}
		});
		
		mMedicinalDishOrderInfoBeforeTotalAmountTxt=(TextView)findViewById(R.id.mMedicinalDishOrderInfoBeforeTotalAmountTxt);
		mMedicinalDishOrderInfoOrderTotalAmountTxt=(TextView)findViewById(R.id.mMedicinalDishOrderInfoOrderTotalAmountTxt);
		mMedicinalDishOrderInfoLiL=(LinearLayout)findViewById(R.id.mMedicinalDishOrderInfoLiL);
	}

	@Override
	protected void initializeData() 
	{
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();	
		mMedicinalDishOrderInfo = (MedicinalDishOrderInfo) bundle.getSerializable("medicinalDishOrderInfo");
		// Bundle.getInt gives 0 when the caller sent no position.
		position=bundle.getInt("position");
		// Without order info the views keep their layout defaults, no buttons are built and the
		// state stays Unknown.
		if(mMedicinalDishOrderInfo!=null)
		{
			mMedicinalDishOrder=mMedicinalDishOrderInfo.getMedicinalDishOrder();
			// The details are copied into an ArrayList so the list can later be put into a Bundle
			// as a Serializable.
			mMedicinalDishOrderDetailList=new ArrayList<MedicinalDishOrderDetail>(mMedicinalDishOrderInfo.getMedicinalDishOrderDetail());
			mMedicinalDishOrderInfoIDTxt.setText("订单号:"+mMedicinalDishOrder.getMedicinalDishOrderNumber());
			mMedicinalDishOrderInfoStateTxt.setText(mMedicinalDishOrder.getMedicinalDishOrderState().getDescriptionName());
			mMedicinalDishOrderInfoNameTxt.setText(mMedicinalDishOrder.getCustomerName());
			mMedicinalDishOrderInfoPhoneTxt.setText(mMedicinalDishOrder.getCustomerPhone());
			mMedicinalDishOrderInfoAddressTxt.setText(mMedicinalDishOrder.getCustomerAddress());
			
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			DisplayImageOptions imageOptions = builder
					.displayer(new SimpleBitmapDisplayer()).build();
			
			// Sums the quantities of every line, not only the two with thumbnails; quantities 2, 1
			// and 3 give "共6件".
			int tempnum=0;
			for(int i=0;i<mMedicinalDishOrderDetailList.size();i++)
			{
			  if(i==0)
			  {
				String pictureUrl = PictureService.getPictureURL(mMedicinalDishOrderDetailList.get(i).getPictureID(), IUEApplication.getToken(),PictureSize.PictureThumbnail);
			    ImageLoader.getInstance().displayImage(pictureUrl, mMedicinalDishOrderInfoDishOneImg,imageOptions);
			   }
			   if(i==1)
			   {
				String pictureUrl = PictureService.getPictureURL(mMedicinalDishOrderDetailList.get(i).getPictureID(), IUEApplication.getToken(),PictureSize.PictureThumbnail);
				ImageLoader.getInstance().displayImage(pictureUrl, mMedicinalDishOrderInfoDishTwoImg,imageOptions);
			   }
			   
				tempnum=tempnum+mMedicinalDishOrderDetailList.get(i).getQuantity().intValue();
			}
			
			// With three detail lines the marker shows; with two or fewer it is INVISIBLE, so it
			// still keeps its space in the layout.
			if(mMedicinalDishOrderDetailList.size()>2)
			{
				mMedicinalDishOrderInfoPointTxt.setVisibility(View.VISIBLE);
			}
			else
			{
				mMedicinalDishOrderInfoPointTxt.setVisibility(View.INVISIBLE);
			}
			
			mMedicinalDishOrderInfoSumTxt.setText("共"+tempnum+"件");
			// The original and paid totals both show getOrderTotleAmount, so the two lines always
			// carry the same amount.
			mMedicinalDishOrderInfoBeforeTotalAmountTxt.setText("¥"+mMedicinalDishOrder.getOrderTotleAmount()+"元");
			mMedicinalDishOrderInfoOrderTotalAmountTxt.setText("实付： ¥"+mMedicinalDishOrder.getOrderTotleAmount()+"元");
			
			 // The state is stored before the buttons are built, so going back unchanged still
			 // reports the order's current state.
			 medicinalDishOrderState=mMedicinalDishOrder.getMedicinalDishOrderState();
			 RefreshButton(medicinalDishOrderState);
		}
		
	}

	@Override
	protected void setContentView() 
	{
		isExisTitle=true;
		setContentView(R.layout.activity_medicinaldish_order_info);
	}	
	
	 /**
	  * Shows the state text, then rebuilds the button row from the menu for this state and
	  * position. removeAllViews runs first, so repeated calls replace the buttons instead of
	  * adding to them. Each button is tagged with its menu entry so that one listener shape can
	  * pass the right entry to OnOperate.
	  */
	 private void RefreshButton(MedicinalDishOrderState medicinalDishOrderState)    // 刷新按钮
	 {
		 mMedicinalDishOrderInfoStateTxt.setText(medicinalDishOrderState.getDescriptionName());
		 List<MedicinalDishOperateMenu> operateMenuList=MedicinalDishOperateMenu.GetOperateMenu(medicinalDishOrderState,position);
		 mMedicinalDishOrderInfoLiL.removeAllViews();	
		 for(int i=0;i<operateMenuList.size();i++)
		 {
			 TextView textView=new TextView(this);
			 textView.setText(operateMenuList.get(i).menuDisplayName);
			 textView.setTag(operateMenuList.get(i));
			 textView.setBackgroundResource(IUETheme.getThemeImageID("theme_order_button_click"));	
			 textView.setOnClickListener(new View.OnClickListener()
			 {	
				@Override
				public void onClick(View v) 
				{
					OnOperate((MedicinalDishOperateMenu)v.getTag());
				}
			  });	
			 
			 LinearLayout.LayoutParams layoutParam= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			 // The margins are raw pixel values: 20 on the left spaces the buttons apart, and 5
			 // above and below.
			 layoutParam.setMargins(20, 5, 0, 5);
			 textView.setLayoutParams(layoutParam);	
			 mMedicinalDishOrderInfoLiL.addView(textView);
		 }
	 }
	 
	 
	 /**
	  * Result code 7 with the values nested under the "bundle" extra is the same shape that
	  * onActivityResult reads back from the evaluation screen. setResult is called before super,
	  * because super finishes the activity.
	  */
	 @Override
	public void onBackPressed() 
	 {
		 Intent intent = new Intent();
		 Bundle bundle = new Bundle();
		 bundle.putInt("position", position);
		 bundle.putSerializable("medicinalDishOrderState", medicinalDishOrderState);
		 intent.putExtra("bundle", bundle);
		 setResult(7, intent);
		 super.onBackPressed();
	 }

	/**
	 * isGetInterface is set only for UserPayment, so every other state falls through to the second
	 * block: a confirm dialog for UserCancel, a background thread for the rest.
	 */
	private void OnOperate(MedicinalDishOperateMenu operateMenu)     // 按钮操作
	 {
		boolean isGetInterface=false; 
		switch(operateMenu.lastOrderState)
		 {  	 
		  case UserPayment:
			  	isGetInterface=true;
			  	// With an empty order number the payment tap does nothing.
			  	if(!"".equals(mMedicinalDishOrder.getMedicinalDishOrderNumber()))
			  	{
			  		Intent intent = new Intent(this, PayBaseActivity.class);
			  		
			  		Map<String, Object> map=new HashMap<String, Object>();
			  		map.put("ordernum", mMedicinalDishOrder.getMedicinalDishOrderNumber());
			  		map.put("ordertype", "药膳订单");
			  		// The amount is formatted by TextUtil.doubleTrans before it goes into the map.
			  		map.put("money", TextUtil.doubleTrans(mMedicinalDishOrder.getOrderTotleAmount()));
			  		// The payment screen is given the state, and onActivityResult reads it back
			  		// from the "medicinalDishOrderState" key of the result map under result code
			  		// 16.
			  		map.put("medicinalDishOrderState", operateMenu.lastOrderState);
			  	
			  		SerializableMap serializableMap=new SerializableMap();
			  		serializableMap.setMap(map);
			  	
			  		Bundle b = new Bundle();
			  		b.putSerializable("data", serializableMap);
			  		intent.putExtras(b);
			  		
			  		// onActivityResult branches on the result code, not on this request code.
			  		startActivityForResult(intent, 16);
			  	}
			  	
			break;
			  
		 }
		
		if(!isGetInterface)
		{
			// Cancelling first asks for confirmation; the delete call only runs after "确认" is
			// pressed.
			if (operateMenu.lastOrderState == MedicinalDishOrderState.UserCancel) 
			{
				AlertDialog dialog = new AlertDialog.Builder(this)
				.setMessage("取消订单？")
				.setPositiveButton("确认",new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int which) 
					{
						dialog.dismiss();
						// The service call runs off the UI thread, and its outcome is handed to
						// defaultHandler as a Message.
						new Thread(new Runnable()
						{
							@Override
							public void run() 
							{
								MedicinalDishService medicinalDishService=new MedicinalDishService();	
								Long medicinalDishOrderID= mMedicinalDishOrderInfo.getMedicinalDishOrder().getMedicinalDishOrderID();
								boolean result=medicinalDishService.deleteMedicinalDishOrder(medicinalDishOrderID);
								Message message=new Message();
								if(result)
								{
									message.what = 1;
									Bundle b = new Bundle();
									// The position goes into the bundle too, but defaultHandler
									// reads only the state key.
									b.putInt("position", operateMenu.position);
									b.putSerializable("medicinalDishOrderState", MedicinalDishOrderState.UserCancel);
									message.setData(b);
								}
								else
								{
									message.what=100;
									message.obj=medicinalDishService.getErrorMsg();
								}
								
								defaultHandler.sendMessage(message);
							}
						}).start();
					}
				})
				.setNegativeButton("取消",new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int which)
					{
						dialog.dismiss();
					}
				}).create();
				dialog.show();
				
			}
			else
			{
				// Runs the service call for the chosen state on a new thread and reports the
				// result through defaultHandler like the cancel path.
				mFechDataThread=new Thread(new Runnable()
				{
					
					@Override
					public void run() 
					{	
						MedicinalDishService medicinalDishService=new MedicinalDishService();
						boolean result = false;
						
						mMedicinalDishOrder=mMedicinalDishOrderInfo.getMedicinalDishOrder();
						Long medicinalDishOrderID= mMedicinalDishOrder.getMedicinalDishOrderID();
						
						 // This local shadows the field; the field is updated only when
						 // defaultHandler receives the success message.
						 MedicinalDishOrderState medicinalDishOrderState=MedicinalDishOrderState.Unknown;  // 定义状态
						switch (operateMenu.lastOrderState)
						{							
						  case UserCancel:   // 用户取消订单
							  	result=medicinalDishService.deleteMedicinalDishOrder(medicinalDishOrderID);
							  	medicinalDishOrderState=MedicinalDishOrderState.UserCancel;
							break;
							
						  case UserReceipt:    // 用户确认收货  
							  result=medicinalDishService.ReceiptMedicinalDishOrder(medicinalDishOrderID);
							  medicinalDishOrderState=MedicinalDishOrderState.UserReceipt;
							break;
							
						  case UserReturn:    // 用户发起退货
							  result=medicinalDishService.ReturnMedicinalDish(medicinalDishOrderID);
							  medicinalDishOrderState=MedicinalDishOrderState.UserReturn;
							break;
							
						  case ContactCustomerService:    // 联系客服
							  result=medicinalDishService.ContactCustomerService(medicinalDishOrderID);
							  medicinalDishOrderState=MedicinalDishOrderState.ContactCustomerService;
							break;
							
						  // Evaluation makes no service call. It starts EvaluationActivity from
						  // this thread with request code 7 and returns without sending a message,
						  // so any update arrives through onActivityResult. The new instance is
						  // overwritten at once, so the bundle carries mMedicinalDishOrderInfo
						  // itself.
						  case OrderEvaluation:     // 订单评价
							  	MedicinalDishOrderInfo tempMedicinalDishOrder=new MedicinalDishOrderInfo();
							  	tempMedicinalDishOrder=mMedicinalDishOrderInfo;
								Intent intent = new Intent(MedicinalDishOrderInfoActivity.this, EvaluationActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("medicinalDishOrder", tempMedicinalDishOrder);
								intent.putExtras(bundle);
								startActivityForResult(intent, 7);
		
								return;   
						}   
						
						// A state not matched above leaves result false, so it is reported as an
						// error with the service's error text.
						Message message=new Message();
						if(result)
						{
							message.what = 1;
							Bundle b = new Bundle();
							b.putSerializable("medicinalDishOrderState", medicinalDishOrderState);
							message.setData(b);
						}
						else
						{
							message.what=100;
							message.obj=medicinalDishService.getErrorMsg();
						}
		
						defaultHandler.sendMessage(message);
						
					}
				});
				mFechDataThread.start();
			}	
		}
		
	 }
	 
	 
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	 {
		super.onActivityResult(requestCode, resultCode, data);	
		// Result code 7 comes from the evaluation screen. An Unknown state leaves the buttons as
		// they are.
		if(resultCode==7)    //判断是否是由订单评价
		{
			medicinalDishOrderState=(MedicinalDishOrderState)data.getBundleExtra("bundle").get("medicinalDishOrderState");
			if(medicinalDishOrderState!=MedicinalDishOrderState.Unknown)
			{
		     	RefreshButton(medicinalDishOrderState);
			}
		}
		else if(resultCode==16)    //判断是否是由订单支付
		{
			// Result code 16 comes from the payment screen, whose result map holds a Boolean
			// "result" and the state to apply.
			if(data!=null)
			{
				try 
				{
					Message message=new Message();
					SerializableMap serializableMap=new SerializableMap();
					serializableMap = (SerializableMap) data.getExtras().getSerializable("data"); 
					Boolean b=(Boolean) serializableMap.getMap().get("result");
					// If payment did not succeed, the message keeps what 0, which defaultHandler
					// ignores. A missing "result" value throws on unboxing and is caught and
					// logged below.
					if(b)
					{  
						message.what = 1;
						Bundle bundle = new Bundle();
						bundle.putSerializable("medicinalDishOrderState", (MedicinalDishOrderState)serializableMap.getMap().get("medicinalDishOrderState"));
						message.setData(bundle);
					}
					defaultHandler.sendMessage(message);	
			   	}
				catch (Exception e) 
				{
					Log.i("MedicinalDishOrderInfoActivity", e.getMessage());
				}		
			}
		}
	}

	 
	 /**
	  * Applies results posted by the worker threads and by the payment result. On what 1 it writes
	  * the new state into the shared order model, shows a success toast and rebuilds the buttons
	  * for that state. On what 100 it shows the error text from msg.obj.
	  */
	 private SystemHandler defaultHandler=new SystemHandler(this)
	 {
		@Override
		public void handlerMessage(Message msg) 
		{
			// Messages that arrive after the activity has started finishing are dropped, so no
			// views are touched then.
			if (!isFinishing()) 
			{
				super.handleMessage(msg);
				switch (msg.what) 
				{ 
				case 1:
					Bundle b = msg.getData();
					medicinalDishOrderState=(MedicinalDishOrderState)b.get("medicinalDishOrderState");
					mMedicinalDishOrder=mMedicinalDishOrderInfo.getMedicinalDishOrder();
					mMedicinalDishOrderInfo.getMedicinalDishOrder().setMedicinalDishOrderState(medicinalDishOrderState);
					Trace.show(MedicinalDishOrderInfoActivity.this, "操作成功！");
					RefreshButton(medicinalDishOrderState);
					break;
		 
				case 100:
					Trace.show(MedicinalDishOrderInfoActivity.this, "" + (String) msg.obj);
					break;
				}
			}
		}
     };


	/**
	 * Sets the title bar text and shows its back control.
	 */
	@Override
	protected void onTitleClick() 
	 {
		mTitle.setText("订单详情");
		mTitleBack.setVisibility(View.VISIBLE);
	 }
}
