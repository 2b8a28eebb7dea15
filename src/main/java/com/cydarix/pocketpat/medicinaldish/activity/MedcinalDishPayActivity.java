/*
 * Checkout screen for a list of medicinal dish shopping cart entries passed in through the
 * launching Intent. It shows up to two dish thumbnails, the total quantity and price, and the
 * recipient address. The address comes from the shared IUEApplication.mLocalAddress cache under
 * the "medicinal" key, or is fetched on a BaseThread when that entry is null. Tapping pay builds
 * the order, its detail lines and the cart IDs, and saves them on a BaseThread. Both background
 * tasks report to defaultHandler through message codes 1, 2 and 100. A saved order number opens
 * PayBaseActivity with request 16; when that returns, the cached address is cleared and the screen
 * finishes with result 14.
 */
package com.cydarix.pocketpat.medicinaldish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.enums.PictureSize;
import com.cydarix.pocketdoc.model.MedicinalDishIntroduction;
import com.cydarix.pocketdoc.model.MedicinalDishOrder;
import com.cydarix.pocketdoc.model.MedicinalDishOrderDetail;
import com.cydarix.pocketdoc.model.MedicinalDishShoppingCart;
import com.cydarix.pocketdoc.model.MedicinalDishShoppingCartInfo;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketdoc.util.Arith;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.MedicinalDishService;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.setting.activity.UserAddressManageActivity;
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
 * 药膳在线支付界面
 */
public class MedcinalDishPayActivity extends BaseActivity implements OnClickListener{
	//自提和配送信息
	private LinearLayout mMedicialDishPayInfoLiL;
	//收件人信息
	private TextView mMedicialDishPayCustomerNameTxt, mMedicialDishPayCustomerPhoneTxt, mMedicialDishPayCustomerAddressTxt;
	//药膳图片
	private ImageView mMedicialDishPayPictureOneImg, mMedicialDishPayPictureTwoImg, mMedicialDishPayPictrueMoreImg;
	/**
	 * Made visible only when the cart list holds more than two entries, since only the first two
	 * get a thumbnail.
	 */
	private TextView mMedicialDishPayPointTxt;
	//总数量
	private TextView mMedicialDishPaySumTxt;
	//订单详情
	private LinearLayout mMedicialDishPayLiL;
	//发票
	private LinearLayout mMedicialDishPayInvoiceLiL;
	/**
	 * Filled from the invoice head and content extras returned for request code 6.
	 */
	private TextView mMedicialDishPayInvoiceNameTxt, mMedicialDishPayInvoiceItemTxt;
	//优惠前价格
	private TextView mMedicialDishPayBeforeOrderTotalAmountTxt;
	//药膳订单
	private TextView mMedicialDishPayOrderTxt;
	//去支付
	private TextView mMedicialDishPayPayTxt;
	
	/**
	 * Sum of the quantities of every entry that has a non-null introduction, accumulated in
	 * initializeData.
	 */
	private int mNum;
	//订单总价
	private double totalAmount=0.00;
	//优惠价格
	private double preferential=0.00;
	//优惠前的总额
	private double BeforetotalAmount=0.00;
	/**
	 * Read from the Intent in setContentView and possibly null. Each entry pairs a dish
	 * introduction with its cart line, and entries whose introduction is null are skipped in every
	 * loop below.
	 */
	private ArrayList<MedicinalDishShoppingCartInfo> mMedicinalDishShoppingCartInfoList;
	//需要保存的订单
	private MedicinalDishOrder mMedicinalDishOrder;
	//需要保存的订单详情
	private List<MedicinalDishOrderDetail> mMedicinalDishOrderDetailList;
	//需要删除的药膳购物车ID
	private List<Long> medicinalDishShoppingCartIDList;
	//自提信息
	private ImageView mMedicialDishPayAddressMoreImg;
	
	@Override
	@SuppressWarnings("unchecked")
	protected void setContentView() {
		isExisTitle = true;
		setContentView(R.layout.activity_medicinaldish_pay);
		
		// Runs before initializeData reads the list. The cast is unchecked, and a missing extra
		// leaves the field null, which every later loop checks for.
		mMedicinalDishShoppingCartInfoList = (ArrayList<MedicinalDishShoppingCartInfo>) getIntent().getSerializableExtra("medicinalDishShoppingCartInfoList");
	}

	@Override
	protected void initializeView() {

		mMedicialDishPayInfoLiL = (LinearLayout) findViewById(R.id.mMedicialDishPayInfoLiL);
		mMedicialDishPayInvoiceLiL = (LinearLayout) findViewById(R.id.mMedicialDishPayInvoiceLiL);
		mMedicialDishPayLiL = (LinearLayout) findViewById(R.id.mMedicialDishPayLiL);
		// All three rows share this activity's onClick, which dispatches on the view id.
		mMedicialDishPayInvoiceLiL.setOnClickListener(this);
		mMedicialDishPayInfoLiL.setOnClickListener(this);
		mMedicialDishPayLiL.setOnClickListener(this);
		
		mMedicialDishPayAddressMoreImg = (ImageView) findViewById(R.id.mMedicialDishPayAddressMoreImg);
		mMedicialDishPayAddressMoreImg.setBackgroundResource(IUETheme.getThemeImageID("ic_more"));
		
		mMedicialDishPayPictrueMoreImg = (ImageView) findViewById(R.id.mMedicialDishPayPictrueMoreImg);
		mMedicialDishPayPictrueMoreImg.setBackgroundResource(IUETheme.getThemeImageID("ic_more"));
		
		mMedicialDishPayCustomerNameTxt = (TextView) findViewById(R.id.mMedicialDishPayCustomerNameTxt);
		mMedicialDishPayCustomerPhoneTxt = (TextView) findViewById(R.id.mMedicialDishPayCustomerPhoneTxt);
		mMedicialDishPayCustomerAddressTxt = (TextView) findViewById(R.id.mMedicialDishPayCustomerAddressTxt);
		
		mMedicialDishPayPictureOneImg = (ImageView) findViewById(R.id.mMedicialDishPayPictureOneImg);
		mMedicialDishPayPictureTwoImg = (ImageView) findViewById(R.id.mMedicialDishPayPictureTwoImg);
		mMedicialDishPayPointTxt = (TextView) findViewById(R.id.mMedicialDishPayPointTxt);
		mMedicialDishPaySumTxt = (TextView) findViewById(R.id.mMedicialDishPaySumTxt);

		mMedicialDishPayInvoiceNameTxt = (TextView) findViewById(R.id.mMedicialDishPayInvoiceNameTxt);
		mMedicialDishPayInvoiceItemTxt = (TextView) findViewById(R.id.mMedicialDishPayInvoiceItemTxt);
		mMedicialDishPayBeforeOrderTotalAmountTxt = (TextView) findViewById(R.id.mMedicialDishPayBeforeOrderTotalAmountTxt);
		mMedicialDishPayOrderTxt = (TextView) findViewById(R.id.mMedicialDishPayOrderTxt);
		mMedicialDishPayPayTxt = (TextView) findViewById(R.id.mMedicialDishPayPayTxt);
		mMedicialDishPayPayTxt.setBackgroundResource(IUETheme.getThemeImageID("theme_textview_bg_style"));
		// The pay button has its own listener rather than going through the onClick switch.
		mMedicialDishPayPayTxt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//判断是否填写了收件人信息
				if(TextUtil.isValidate(mMedicialDishPayCustomerNameTxt.getText().toString())
						&& TextUtil.isValidate(mMedicialDishPayCustomerPhoneTxt.getText().toString())
						&& TextUtil.isValidate(mMedicialDishPayCustomerAddressTxt.getText().toString())){
					
					// New objects on every tap, so a retry after a failed save does not append
					// duplicate detail lines or cart IDs.
					mMedicinalDishOrder=new MedicinalDishOrder();
					mMedicinalDishOrderDetailList=new ArrayList<MedicinalDishOrderDetail>();
					medicinalDishShoppingCartIDList = new ArrayList<Long>();
					
					//订单信息
					mMedicinalDishOrder.setCustomerName(mMedicialDishPayCustomerNameTxt.getText().toString());
					mMedicinalDishOrder.setCustomerPhone(mMedicialDishPayCustomerPhoneTxt.getText().toString());
					mMedicinalDishOrder.setCustomerAddress(mMedicialDishPayCustomerAddressTxt.getText().toString());
					mMedicinalDishOrder.setUserID(IUEApplication.userId);
					//订单详情
					for (int i = 0; mMedicinalDishShoppingCartInfoList != null && i < mMedicinalDishShoppingCartInfoList.size(); i++) {
						
						MedicinalDishIntroduction mMedicinalDishIntroduction=mMedicinalDishShoppingCartInfoList.get(i).getMedicinalDishIntroduction();
						MedicinalDishShoppingCart mMedicinalDishShoppingCart=mMedicinalDishShoppingCartInfoList.get(i).getMedicinalDishShoppingCart();
						if (mMedicinalDishIntroduction == null) {
							continue;
						}
						MedicinalDishOrderDetail medicinalDishOrderDetail=new MedicinalDishOrderDetail();
						medicinalDishOrderDetail.setMedicinalDishName(mMedicinalDishIntroduction.getMedicinalDishName());
						medicinalDishOrderDetail.setUnitPrice(mMedicinalDishIntroduction.getUnitPrice());
						medicinalDishOrderDetail.setQuantity(mMedicinalDishShoppingCart.getQuantity());
						medicinalDishOrderDetail.setPictureID(mMedicinalDishIntroduction.getPictureID());
						medicinalDishOrderDetail.setMedicinalDishID(mMedicinalDishIntroduction.getMedicinalDishID());
						mMedicinalDishOrderDetailList.add(medicinalDishOrderDetail);
						
						// A line with no cart ID still becomes an order detail but is not added to
						// the ID list.
						if (mMedicinalDishShoppingCart.getMedicinalDishShoppingCartID() != null) {
							
							medicinalDishShoppingCartIDList.add(mMedicinalDishShoppingCart.getMedicinalDishShoppingCartID());
						}
					}
					
					// Blocks a second submission while the save runs. The handler turns the button
					// back on for code 100 or for an empty order number.
					mMedicialDishPayPayTxt.setEnabled(false);
					SaveMediciDishOrder();
					
					
				}else{
					Trace.show(MedcinalDishPayActivity.this,"请先完善收件人信息");	
				}
			}
		});
		
	}

	@Override
	protected void initializeData() {
		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		DisplayImageOptions mImageOptions = builder
				.displayer(new SimpleBitmapDisplayer()).build();
		
		//详情数据
		if(mMedicinalDishShoppingCartInfoList != null){
			
			for (int i = 0; i < mMedicinalDishShoppingCartInfoList.size(); i++) {
				
				MedicinalDishIntroduction mMedicinalDishIntroduction=mMedicinalDishShoppingCartInfoList.get(i).getMedicinalDishIntroduction();
				MedicinalDishShoppingCart mMedicinalDishShoppingCart=mMedicinalDishShoppingCartInfoList.get(i).getMedicinalDishShoppingCart();
				
				if (mMedicinalDishIntroduction != null) {
					// Only indexes 0 and 1 load a thumbnail. Later entries still count toward the
					// quantity and price totals below.
					if (i == 0) {
						String mPictureUrl = PictureService.getPictureURL(
								mMedicinalDishIntroduction.getPictureID(),
								IUEApplication.getToken(),
								PictureSize.PictureThumbnail);
						ImageLoader.getInstance().displayImage(mPictureUrl, mMedicialDishPayPictureOneImg, mImageOptions);
					} else if (i == 1) {
						String mPictureUrl = PictureService.getPictureURL(
								mMedicinalDishIntroduction.getPictureID(),
								IUEApplication.getToken(),
								PictureSize.PictureThumbnail);
						ImageLoader.getInstance().displayImage(mPictureUrl, mMedicialDishPayPictureTwoImg, mImageOptions);
					}
					
					mNum+=mMedicinalDishShoppingCart.getQuantity();
					// Uses Arith for the running total instead of plain double arithmetic.
					// Example: 2 × 12.5 plus 1 × 30 gives 25 + 30 = 55.
					BeforetotalAmount =Arith.add(BeforetotalAmount,Arith.mul(mMedicinalDishIntroduction.getUnitPrice(), mMedicinalDishShoppingCart.getQuantity()));
				}
			}
			//总数量
			mMedicialDishPaySumTxt.setText("共"+ mNum+"件");
			mMedicialDishPayBeforeOrderTotalAmountTxt.setText("¥ " + TextUtil.doubleTrans(BeforetotalAmount));	
			//	优惠后总费用	
			totalAmount = Arith.sub(BeforetotalAmount, preferential);
			mMedicialDishPayOrderTxt.setText("¥ " + TextUtil.doubleTrans(totalAmount));
			
			// Three entries make the point text visible. Two or fewer make it INVISIBLE, which
			// keeps its layout space.
			if (mMedicinalDishShoppingCartInfoList.size() > 2) {
				mMedicialDishPayPointTxt.setVisibility(View.VISIBLE);
			}else{
				mMedicialDishPayPointTxt.setVisibility(View.INVISIBLE);
			}
		}
		
		//调用拿到默认的用户收货地址，然后进行判断当前用户是否有默认的地址，如果有的话，则显示,没有显示为空
		if(IUEApplication.mLocalAddress.get("medicinal") == null){
			//调用获取用户默认收货地址的方法
			startProgcess();
			// The progress shown just above is stopped by defaultHandler when this fetch posts its
			// message.
			getUserDefaultAddress();
		}else{
			//用此时的默认收货地址(用户可能改变了地址)
			showAddress(IUEApplication.mLocalAddress.get("medicinal"));
		}
	}
	
	/**
	 * 
	 * 摘 要: 调用获取用户默认地址的方法
	 */
	private void getUserDefaultAddress(){
		// The result goes back through defaultHandler with code 2 on success, or code 100 with the
		// service error message.
		new BaseThread(){
			@Override
			public void invokeService() {
				UserService userService = new UserService();
				// The cache entry is written before the failure check, so on failure it holds
				// whatever getUserDefaultAddress returned.
				IUEApplication.mLocalAddress.put("medicinal", userService.getUserDefaultAddress(IUEApplication.userId)); 
				Message msg = new Message();
				if(userService.isFailed()){
					// Shares code 100 with order-save failure, so the handler also re-enables the
					// pay button on this path.
					msg.what = 100;
					msg.obj = userService.getErrorMsg();
				}
				else{
					msg.what = 2;
				}
				defaultHandler.sendMessage(msg);
			}};
		
	};

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// The invoice row is also routed here but has no matching case, so it falls through to
		// default.
		switch (view.getId()) {
		//服务地址
		case R.id.mMedicialDishPayInfoLiL:

			Intent addressintent=new Intent(this,UserAddressManageActivity.class);
			// Request code 3 is matched in onActivityResult to store the chosen address.
			addressintent.putExtra("serviceaddressflag", true);
			startActivityForResult(addressintent, 3);
			break;
		//跳转订单详情
		case R.id.mMedicialDishPayLiL:

			// Built for display only: unlike the pay path, it carries no dish ID and collects no
			// cart IDs. The isclickable false extra is passed to the detail screen with it.
			ArrayList<MedicinalDishOrderDetail> tempMedicinalDishOrderDetails=new ArrayList<MedicinalDishOrderDetail>();
			
		if(mMedicinalDishShoppingCartInfoList != null){
				
			for (int i = 0; i < mMedicinalDishShoppingCartInfoList.size(); i++) {
				
				
				MedicinalDishIntroduction mMedicinalDishIntroduction=mMedicinalDishShoppingCartInfoList.get(i).getMedicinalDishIntroduction();
				MedicinalDishShoppingCart mMedicinalDishShoppingCart=mMedicinalDishShoppingCartInfoList.get(i).getMedicinalDishShoppingCart();
				if (mMedicinalDishIntroduction == null) {
					continue;
				}
				MedicinalDishOrderDetail mMedicinalDishOrderDetail=new MedicinalDishOrderDetail();
				mMedicinalDishOrderDetail.setMedicinalDishName(mMedicinalDishIntroduction.getMedicinalDishName());
				mMedicinalDishOrderDetail.setUnitPrice(mMedicinalDishIntroduction.getUnitPrice());
				mMedicinalDishOrderDetail.setPictureID(mMedicinalDishIntroduction.getPictureID());
				mMedicinalDishOrderDetail.setQuantity(mMedicinalDishShoppingCart.getQuantity());
				tempMedicinalDishOrderDetails.add(mMedicinalDishOrderDetail);
			
			}
			Intent intent = new Intent(this,MedicinalDishOrderInfoSonActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("medicinalDishOrderDetailList",tempMedicinalDishOrderDetails);
			b.putBoolean("isclickable",false);
			intent.putExtras(b);
			startActivity(intent);
		}
			
			break;
		default:
			break;
		}
	}

	
	/**
	 * 
	 * 摘 要: 回调函数（判断之前点击的是哪个，然后将回传的值进行处理）
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request-specific handling runs only when the result carries an Intent.
		if(data!=null){
		switch (requestCode) {
		//地址服务
		
		case 3:
			if(data != null){
				// The chosen address replaces the shared cache, so reopening this screen reuses it
				// through the else branch of initializeData.
				IUEApplication.mLocalAddress.put("medicinal", (UserAddress)data.getSerializableExtra("useraddressentity")); 
			}
			showAddress(IUEApplication.mLocalAddress.get("medicinal"));
			break;
		case 6:
			//发票
			mMedicialDishPayInvoiceNameTxt.setText(data.getStringExtra("invoice_head"));
			mMedicialDishPayInvoiceItemTxt.setText(data.getStringExtra("invoice_content"));
			break;
		
		// Return from PayBaseActivity. Clearing the cache makes the next checkout fetch the
		// default address again, and result 14 tells the caller this screen is done.
		case 16:
			
			IUEApplication.mLocalAddress.put("medicinal", null);
			setResult(14);
			finish();
			
			break;

		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	}
	
	/**
	 * 
	 * 摘要:在主界面显示当前所选的收货地址
	 * @param address
	 */
	private void showAddress(UserAddress address){
		if(address != null){
			// The parts are joined with no separator between province, city, region and street.
			mMedicialDishPayCustomerAddressTxt.setText(address.getUserProvince()+address.getUserCity()+address.getUserRegion()+address.getUserAddress());
			mMedicialDishPayCustomerNameTxt.setText(address.getContactPerson());
			mMedicialDishPayCustomerPhoneTxt.setText(address.getContactNumber());
			
		}else{
			// Blank fields make the pay button's validation fail and show the prompt instead.
			mMedicialDishPayCustomerAddressTxt.setText("");
			mMedicialDishPayCustomerNameTxt.setText("");
			mMedicialDishPayCustomerPhoneTxt.setText("");
		}
		
	}
	
	/********************************************      服务器访问      *****************************************************/
	//用户默认收货地址和订单保存结果
	private SystemHandler defaultHandler = new SystemHandler(this){
		// Runs for both background tasks: code 1 is a saved order, code 2 is a loaded default
		// address, and code 100 is any service failure.
		@Override
		public void handlerMessage(Message msg) {

			// Skips the view updates once the activity is finishing.
			if(isFinishing()){
				return;
			}

			stopProgressDialog();
			switch (msg.what) {
			case 1:
				String orderNum =(String)msg.obj ;
				// A null or empty order number counts as failure and only re-enables the pay
				// button.
				if (orderNum != null && !orderNum.isEmpty()) {
					mMedicialDishPayPayTxt.setEnabled(false);
					// 在线支付
					Intent intent = new Intent(MedcinalDishPayActivity.this,
							com.cydarix.pocketpat.pay.PayBaseActivity.class);
					Map<String, Object> mPayMap = new HashMap<String, Object>();
					mPayMap.put("ordernum", orderNum);
					mPayMap.put("ordertype", "药膳订单");
					// Formats totalAmount, the price after preferential that was computed in
					// initializeData.
					mPayMap.put("money",
							TextUtil.doubleTrans(totalAmount));
					SerializableMap serializableMap = new SerializableMap();
					serializableMap.setMap(mPayMap);
					Bundle b = new Bundle();
					b.putSerializable("data", serializableMap);
					intent.putExtras(b);
					// Request 16 is matched in onActivityResult, which clears the address cache
					// and finishes this screen.
					startActivityForResult(intent, 16);
				} else {
					mMedicialDishPayPayTxt.setEnabled(true);
				}
				break;
			case 100:
				mMedicialDishPayPayTxt.setEnabled(true);
				Trace.show(MedcinalDishPayActivity.this, (String)msg.obj);
				break;
			case 2:
				// Re-reads the cache that getUserDefaultAddress filled, which may be null, in
				// which case the fields are blanked.
				showAddress(IUEApplication.mLocalAddress.get("medicinal"));
			}	
		}
	};
	

	/**
	 * 摘要:保存药膳订单
	 * 
	 */
	public void SaveMediciDishOrder() {
	
		// Reads the order, detail list and cart ID list from the fields, so it must run after the
		// pay listener has built them; calling it earlier sends nulls or stale values.
		new BaseThread() {
			@Override
			public void invokeService() {
				MedicinalDishService medicinalDishService = new MedicinalDishService();
				Trace.i("add_medicidish_order_request");
				// The returned order number is passed as msg.obj with code 1 only when the service
				// reports no failure.
				String orderNum = medicinalDishService.addMedicinalDishOrdern(mMedicinalDishOrder,mMedicinalDishOrderDetailList,medicinalDishShoppingCartIDList);
				Message msg = new Message();
			if(medicinalDishService.isFailed()){
				msg.what = 100;
				msg.obj = medicinalDishService.getErrorMsg();
			}else{				
				msg.what=1;
				msg.obj=orderNum;
			}
				defaultHandler.sendMessage(msg);
			}

		};
	}
	
	@Override
	protected void onTitleClick() {
		// Sets the screen title and shows the back control from BaseActivity.
		mTitle.setText("付款");
		mTitleBack.setVisibility(View.VISIBLE);
	}

}
