/*
 * Confirms and places a paid cloud service order. The name, description and price come from intent
 * extras. The contact name and phone come from the address cached under "cloud" in
 * IUEApplication.mLocalAddress, and the user's default address is fetched when no entry exists.
 * The address row opens UserAddressManageActivity (request 3). The pay button creates the order
 * through UserService.CreateCloudOrder and, once it has an order number, opens PayBaseActivity
 * (request 16). defaultHandler uses what 1 for an address loaded, 2 for an order created and 100
 * for a failure. A result code of 16 clears the cached address and reopens CloudOrderActivity on
 * tab 1.
 */
package com.cydarix.pocketpat.cloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.CloudPrice;
import com.cydarix.pocketdoc.model.UserAddress;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.model.SerializableMap;
import com.cydarix.pocketpat.pay.PayBaseActivity;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.UserService;
import com.cydarix.pocketpat.setting.activity.UserAddressManageActivity;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：订单支付页面
 */
public class CloudToPayActivity extends BaseActivity
{

	private TextView mCloudTopayCloudNameTxt, mCloudTopayIntroductionTxt, mCLoudTopayTotalTxt, mCloudTopayNameTxt, mCloudTopayPhoneTxt;
	private Button mCloudTopayBtn;
	private LinearLayout mCloudTopayAddressLiL;
	/**
	 * Read with getLong, so an absent extra becomes 0.
	 */
	private Long mDoctorID, mCloudID;
	private String strCloudName, strloudServiceContent;
	private CloudPrice mCloudPrice;
	private ImageView CloudTopayAddressMoreImg;

	@Override
	protected void setContentView()
	{
		isExisTitle = true;
		setContentView(R.layout.activity_cloud_topay);
		mDoctorID = getIntent().getExtras().getLong("doctorID");
		mCloudID = getIntent().getExtras().getLong("cloudID");
		strCloudName = getIntent().getExtras().getString("cloudName");
		mCloudPrice = (CloudPrice) getIntent().getExtras().getSerializable("cloudPrice");
		strloudServiceContent = getIntent().getExtras().getString("cloudServiceContent");
	}

	@Override
	protected void onTitleClick()
	{
		mTitle.setText("云协同订单");
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initializeView()
	{
		mCloudTopayCloudNameTxt = (TextView) findViewById(R.id.mCloudTopayCloudNameTxt);
		mCloudTopayIntroductionTxt = (TextView) findViewById(R.id.mCloudTopayIntroductionTxt);
		mCLoudTopayTotalTxt = (TextView) findViewById(R.id.mCLoudTopayTotalTxt);
		mCloudTopayNameTxt = (TextView) findViewById(R.id.mCloudTopayNameTxt);
		mCloudTopayPhoneTxt = (TextView) findViewById(R.id.mCloudTopayPhoneTxt);
		mCloudTopayBtn = (Button) findViewById(R.id.mCloudTopayBtn);
		mCloudTopayBtn.setBackgroundResource(R.drawable.pay_button_style);
		mCloudTopayAddressLiL = (LinearLayout) findViewById(R.id.mCloudTopayAddressLiL);
		mCloudTopayAddressLiL.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(CloudToPayActivity.this, UserAddressManageActivity.class);
				intent.putExtra("serviceaddressflag", true);
				// The chosen address comes back in onActivityResult, which branches on result code
				// 3.
				startActivityForResult(intent, 3);
			}
		});

		mCloudTopayBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (checkData())
				{
					// Disabled before the request so repeated taps cannot create several orders.
					// It is enabled again on failure, on an empty order number, or when the
					// payment screen returns without result code 16.
					mCloudTopayBtn.setEnabled(false);
					goToPay();
				}
				else
				{
					Trace.show(CloudToPayActivity.this, "请先填写联系人信息");
				}
			}
		});
		CloudTopayAddressMoreImg = (ImageView) findViewById(R.id.CloudTopayAddressMoreImg);
		CloudTopayAddressMoreImg.setBackgroundResource(IUETheme.getThemeImageID("ic_more"));
	}

	/**
	 * Passes only when a "cloud" address entry is cached. The shown name and phone text are not
	 * checked themselves.
	 */
	protected boolean checkData()
	{
		boolean flag = true;
		if (IUEApplication.mLocalAddress.get("cloud") == null)
		{
			flag = false;
		}
		return flag;
	}

	private void goToPay()
	{
		new BaseThread()
		{
			@Override
			public void invokeService()
			{
				UserService service = new UserService();
				// Sends the contact name and phone as displayed, trimmed, so they match the
				// address last shown by showAddress.
				String order = service.CreateCloudOrder(IUEApplication.userId, mDoctorID, mCloudID, mCloudTopayNameTxt.getText()
						.toString().trim(), mCloudTopayPhoneTxt.getText().toString().trim());
				Message msg = new Message();
				if (service.isFailed())
				{
					msg.what = 100;
					msg.obj = service.getErrorMsg();
				}
				else
				{
					msg.what = 2;
					msg.obj = order;// orderNum
				}
				defaultHandler.sendMessage(msg);
			}
		};
	}

	@Override
	protected void initializeData()
	{
		mCloudTopayCloudNameTxt.setText(strCloudName);
		mCloudTopayIntroductionTxt.setText(strloudServiceContent);
		mCLoudTopayTotalTxt.setText("需支付：¥ " + mCloudPrice.getPrice());

		// 获取默认地址
		if (IUEApplication.mLocalAddress.get("cloud") == null)
		{
			// Paired with stopProgressDialog, which defaultHandler calls for every message it
			// handles.
			startProgcess();
			getUserDefaultAddress();
		}
		else
		{
			UserAddress address = IUEApplication.mLocalAddress.get("cloud");
			showAddress(address);
		}
	}

	private void showAddress(UserAddress address)
	{
		if (address != null)
		{
			mCloudTopayNameTxt.setText(address.getContactPerson());
			mCloudTopayPhoneTxt.setText(address.getContactNumber());
		}
		else
		{
			mCloudTopayNameTxt.setText("");
			mCloudTopayPhoneTxt.setText("");
		}
	}

	private void getUserDefaultAddress()
	{
		new BaseThread()
		{
			@Override
			public void invokeService()
			{
				UserService userService = new UserService();
				// The returned address is stored even when the call failed. Message 1 then
				// redisplays whatever the map holds for "cloud".
				IUEApplication.mLocalAddress.put("cloud", userService.getUserDefaultAddress(IUEApplication.userId));
				Message msg = new Message();
				if (userService.isFailed())
				{
					msg.what = 100;
					msg.obj = userService.getErrorMsg();
				}
				else
				{
					msg.what = 1;
				}
				defaultHandler.sendMessage(msg);
			}
		};
	}

	private SystemHandler defaultHandler = new SystemHandler(this)
	{
		@Override
		public void handlerMessage(Message msg)
		{
			if (!isFinishing())
			{
				// Runs for every message, including order results that never started a progress
				// dialog.
				stopProgressDialog();
				switch (msg.what)
				{
				case 1:
					showAddress(IUEApplication.mLocalAddress.get("cloud"));
					break;
				case 100:
					mCloudTopayBtn.setEnabled(true);
					Trace.show(CloudToPayActivity.this, msg.obj.toString());
					break;
				case 2:
					String orderNum = msg.obj.toString();
					// An empty order number only enables the button again for another try.
					if (TextUtil.isValidate(orderNum))
					{
						mCloudTopayBtn.setEnabled(false);
						Intent intent = new Intent(CloudToPayActivity.this, PayBaseActivity.class);
						// The payment screen receives the order number, a fixed order type label
						// and the price formatted by TextUtil.doubleTrans, wrapped in a
						// SerializableMap under "data".
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("ordernum", orderNum);
						map.put("ordertype", "协同云订单");
						map.put("money", TextUtil.doubleTrans(mCloudPrice.getPrice()));
						SerializableMap serializableMap = new SerializableMap();
						serializableMap.setMap(map);
						Bundle b = new Bundle();
						b.putSerializable("data", serializableMap);
						intent.putExtras(b);
						startActivityForResult(intent, 16);
					}
					else
					{
						mCloudTopayBtn.setEnabled(true);
					}
					break;
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 选择服务地址返回
		if (resultCode == 3)
		{
			if (data != null)
			{
				UserAddress address = (UserAddress) data.getSerializableExtra("useraddressentity");
				IUEApplication.mLocalAddress.put("cloud", address);
			}
			UserAddress address = IUEApplication.mLocalAddress.get("cloud");
			showAddress(address);
		}
		else if (resultCode == 16)
		{
			// The cached contact is cleared so the next order starts from the default address
			// again.
			IUEApplication.mLocalAddress.put("cloud", null);
			Intent r = new Intent(new Intent(this, CloudOrderActivity.class));
			Bundle bundle = new Bundle();
			// Opens the order list on page 1, the all-orders tab.
			bundle.putInt("selectTab", 1);
			r.putExtras(bundle);
			startActivity(r);
			finish();
		}
		else if (requestCode == 16)
		{
			// Any other result from the payment screen lets the user try paying again.
			mCloudTopayBtn.setEnabled(true);
		}
	}
}
