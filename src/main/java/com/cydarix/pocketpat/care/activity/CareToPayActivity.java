/*
 * Shows a summary of the care shifts picked in CareSchedulingFragment, submits them as one
 * appointment order, and passes the order number to the payment screen. setContentView copies the
 * fragment's shared shift list and reads the chosen service price from the intent. initializeData
 * then shows the unit price, count and total, and fills the address from the application-wide
 * "care" slot or loads the user's default. The pay button validates and runs saveData on a
 * BaseThread, whose outcome reaches defaultHandler as message 2 or 100. The handler either opens
 * PayBaseActivity, or marks conflicting shifts in the fragment's list and finishes with result
 * code 4 and result=false.
 */
package com.cydarix.pocketpat.care.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.CareAppointment;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.model.ServicePrice;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.care.fragment.CareSchedulingFragment;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.setting.activity.UserAddressManageActivity;
import com.cydarix.pocketpat.utilities.DateUtil;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 照护明细Activity
 */
public class CareToPayActivity extends BaseActivity {

	private TextView mCareTopayNameTxt;
	private TextView mCareTopayPhoneTxt;
	private TextView mCareTopayAddressTxt;
	private LinearLayout mCareTopayAddressLiL;
	private TextView mCareTopayPriceContentTxt;
	private TextView mCareTopayTotalTimesTxt;
	private TextView mCareTopayTotalAmountTxt;
	private Button mCareTopayPayBtn;
	private List<CareAppointment> mCareAppointmentList;
	private ServicePrice mServicePrice;

	@Override
	protected void setContentView() {
		this.isExisTitle = true;
		Bundle bundle = this.getIntent().getExtras();
		// Only the list itself is new; its entries are the same objects as in the fragment's
		// static list. The count and total below use this copy's size.
		mCareAppointmentList = new ArrayList<CareAppointment>(CareSchedulingFragment.mLocalCareAppointmentModel);
		// initializeData uses this price without a null check, so the starting intent is expected
		// to carry the "servicePrice" extra.
		mServicePrice = (ServicePrice) bundle.getSerializable("servicePrice");
		setContentView(R.layout.activity_care_topay);
	}

	@Override
	protected void initializeView() {
		mCareTopayNameTxt = (TextView) findViewById(R.id.mCareTopayNameTxt);
		mCareTopayPhoneTxt = (TextView) findViewById(R.id.mCareTopayPhoneTxt);
		mCareTopayAddressTxt = (TextView) findViewById(R.id.mCareTopayAddressTxt);
		mCareTopayPriceContentTxt = (TextView) findViewById(R.id.mCareTopayPriceContentTxt);
		mCareTopayTotalTimesTxt = (TextView) findViewById(R.id.mCareTopayTotalTimesTxt);
		mCareTopayTotalAmountTxt = (TextView) findViewById(R.id.mCareTopayTotalAmountTxt);

		mCareTopayPayBtn = (Button) findViewById(R.id.mCareTopayPayBtn);
		mCareTopayPayBtn.setBackgroundResource(IUETheme.getThemeImageID("theme_button_bg_style"));
		// 支付
		mCareTopayPayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkData()) {
					// Disabling before saveData blocks a second submit while the request runs;
					// handler message 100 and the no-order-number branch turn it back on.
					mCareTopayPayBtn.setEnabled(false);
					saveData();
				}
			}
		});

		mCareTopayAddressLiL = (LinearLayout) findViewById(R.id.mCareTopayAddressLiL);
		mCareTopayAddressLiL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CareToPayActivity.this, UserAddressManageActivity.class);
				intent.putExtra("serviceaddressflag", true);
				// onActivityResult matches this return on resultCode 3, not on this request code.
				CareToPayActivity.this.startActivityForResult(intent, 3);
			}
		});
	}

	/**
	 * Sends the stored care address, the price ID and the copied shift list. A failed call posts
	 * message 100 with the error text; otherwise it posts 2 with the ReturnResult for
	 * defaultHandler to check.
	 */
	protected void saveData() {
		new BaseThread() {
			@Override
			public void invokeService() {
				UserService userService = new UserService();
				ReturnResult result = userService.UserAutonomyCareAppointment(IUEApplication.mLocalAddress.get("care"),
						mServicePrice.getServicePriceID(), mCareAppointmentList);

				Message msg = new Message();
				if (userService.isFailed()) {
					msg.what = 100;
					msg.obj = userService.getErrorMsg();
				} else {
					msg.what = 2;
					msg.obj = result;
				}
				CareToPayActivity.this.defaultHandler.sendMessage(msg);

			}
		};
	}

	/** 非空验证 */
	protected boolean checkData() {
		// True only when a care address is stored, at least one shift is chosen and a price
		// exists; when false the click does nothing and shows no message.
		return (IUEApplication.mLocalAddress.get("care") != null && (mCareAppointmentList != null && mCareAppointmentList.size() >= 1) && mServicePrice != null) ? true
				: false;
	}

	@Override
	protected void initializeData() {
		mCareTopayPriceContentTxt.setText("¥ " + mServicePrice.getServicePrice());
		mCareTopayTotalTimesTxt.setText(mCareAppointmentList.size() + "次");
		// The total is unit price times shift count, e.g. 120 per shift and 3 shifts show 360 (the
		// exact text depends on the price's numeric type).
		mCareTopayTotalAmountTxt.setText("实付 ：¥ " + mServicePrice.getServicePrice() * mCareAppointmentList.size());

		// The address lives in IUEApplication.mLocalAddress under "care", so it outlasts this
		// screen; the default is fetched only while that slot is empty.
		if (IUEApplication.mLocalAddress.get("care") == null) {
			getUserDefaultAddress();
		} else {
			showAddress(IUEApplication.mLocalAddress.get("care"));
		}

	}

	/** 地址返回 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 地址返回
		if (resultCode == 3) {
			// A null data leaves the stored address as it is, but the fields are still redrawn
			// from it.
			if (data != null) {
				IUEApplication.mLocalAddress.put("care", (UserAddress) data.getSerializableExtra("useraddressentity"));
			}
			showAddress(IUEApplication.mLocalAddress.get("care"));
		}
		// 支付完成返回
		if (resultCode == 16) {
			// Payment finished: this page closes with result code 4 and result=true.
			this.setResult(4, new Intent().putExtra("result", true));
			this.finish();
		}
	}

	private void showAddress(UserAddress address) {
		// 初始化地址
		if (address != null) {
			// Province, city, region and street are joined with no separators.
			mCareTopayAddressTxt.setText(address.getUserProvince() + address.getUserCity() + address.getUserRegion()
					+ address.getUserAddress());
			mCareTopayNameTxt.setText(address.getContactPerson());
			mCareTopayPhoneTxt.setText(address.getContactNumber());
		} else {
			mCareTopayAddressTxt.setText("");
			mCareTopayNameTxt.setText("");
			mCareTopayPhoneTxt.setText("");
		}
	}

	@Override
	protected void onTitleClick() {
		mTitle.setText("照护明细");
		mTitleBack.setVisibility(View.VISIBLE);
	}

	// 获取默认地址并存储到全局变量
	private void getUserDefaultAddress() {
		new BaseThread() {
			@Override
			public void invokeService() {
				Message msg = new Message();
				UserService userService = new UserService();
				// The fetched default is stored before the failure check, so the "care" slot is
				// written even when the call fails.
				IUEApplication.mLocalAddress.put("care", userService.getUserDefaultAddress(IUEApplication.userId));
				if (userService.isFailed()) {
					msg.what = 100;
					msg.obj = userService.getErrorMsg();
				} else {
					msg.what = 1;
				}
				CareToPayActivity.this.defaultHandler.sendMessage(msg);
			}
		};
	}

	private SystemHandler defaultHandler = new SystemHandler(this) {
		public void handlerMessage(Message msg) {
			// Messages that arrive once the activity is finishing are dropped.
			if (!CareToPayActivity.this.isFinishing()) {
				switch (msg.what) {
				case 1:
					showAddress(IUEApplication.mLocalAddress.get("care"));
					break;
				// 验证是否有预约
				case 2:
					ReturnResult result = (ReturnResult) msg.obj;
					// An empty list means the order was created with no clashes. A null list goes
					// to the conflict branch, which then marks nothing but still shows the warning
					// and closes.
					List<CareAppointment> mTempCareAppointment = result.getListValue("careAppointment",
							CareAppointment[].class);

					// 没有记录
					if (mTempCareAppointment != null && mTempCareAppointment.size() == 0) {
						// 提交订单
						String orderNum = result.getValue("orderNumber");
						// Without a valid order number the button is re-enabled, and the break
						// keeps the screen open.
						if (TextUtil.isValidate(orderNum)) {
							mCareTopayPayBtn.setEnabled(false);
							// 进入支付页面
							Intent intent = new Intent(CareToPayActivity.this, PayBaseActivity.class);
							// 参数
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("ordernum", orderNum);
							map.put("ordertype", "照护订单");
							// The same unit price × shift count shown on screen, formatted by
							// TextUtil.doubleTrans.
							map.put("money",
									TextUtil.doubleTrans(mServicePrice.getServicePrice() * mCareAppointmentList.size()));
							SerializableMap serializableMap = new SerializableMap();
							serializableMap.setMap(map);// 将map数据添加到封装的serializableMap中
							Bundle b = new Bundle();
							b.putSerializable("data", serializableMap);
							intent.putExtras(b);
							// Completion of PayBaseActivity is recognised in onActivityResult by
							// resultCode 16.
							startActivityForResult(intent, 16);
						} else {
							mCareTopayPayBtn.setEnabled(true);
						}
						break;
					} else {
						// 标记与已有预约冲突的班次
						for (int i = 0; mTempCareAppointment != null && i < mTempCareAppointment.size(); i++)
							for (int j = 0; j < CareSchedulingFragment.mLocalCareAppointmentModel.size(); j++) {
								String str1 = DateUtil.datetoString(mTempCareAppointment.get(i).getAppointmentDate(),
										"yyyy-MM-dd");
								String str2 = DateUtil.datetoString(
										CareSchedulingFragment.mLocalCareAppointmentModel.get(j)
												.getAppointmentDate(), "yyyy-MM-dd");

								// A returned appointment clashes with a local shift when the date
								// (as yyyy-MM-dd), time slot and doctor ID all match; the break
								// stops at the first matching local shift for each returned one.
								if (str1.equals(str2)
										&& mTempCareAppointment.get(i).getTimeSlot() == CareSchedulingFragment.mLocalCareAppointmentModel
												.get(j).getTimeSlot()
										&& mTempCareAppointment.get(i).getDoctorID()
												.equals(CareSchedulingFragment.mLocalCareAppointmentModel.get(j)
														.getDoctorID())) {
									CareSchedulingFragment.mLocalCareAppointmentModel.get(j).setConflict(true);
									break;
								}
							}
						Trace.show(CareToPayActivity.this, "某些班次已经被预约，请先处理");
					}
					// Result code 4 with result=false tells the caller no order was placed; the
					// screen closes after a one-second pause.
					Intent data = new Intent();
					// 返回到Fragment
					data.putExtra("result", false);
					CareToPayActivity.this.setResult(4, data);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					CareToPayActivity.this.finish();
					break;
				case 100:
					// Re-enabled so the user can try the payment again after the error text is
					// shown.
					mCareTopayPayBtn.setEnabled(true);
					Trace.show(CareToPayActivity.this, (String) msg.obj);
					break;
				}
			}
		}
	};

}
