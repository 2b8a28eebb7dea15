/*
 * Shows a doctor's clinic appointment with the patient's contact details, creates the clinic
 * order, then opens the payment screen. setContentView reads the doctor and schedule from the
 * intent extras, and initializeData fills the text views. initializeData then either shows the
 * address cached app-wide under "clinic" or fetches the user's default address. Service calls go
 * through BaseThread and come back as Messages to defaultHandler: what 1 means the address is
 * loaded, 2 means an order number was returned, and 100 means a failure. onActivityResult handles
 * the address picker (result 3) and a successful payment (result 16), which leads on to
 * IUEOrderActivity.
 */
package com.cydarix.pocketpat.clinic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarix.pocketdoc.model.ClinicScheduleDetail;
import com.cydarix.pocketdoc.model.DoctorIntroduction;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ClinicReservationToPayActivity extends BaseActivity {
    private DoctorIntroduction mDoctorIntroduction;
    private ClinicScheduleDetail mClinicScheduleDetail;
    private TextView mReservationTopayNameContentTxt;
    private TextView mReservationTopayPhoneContentTxt;
    private TextView mReservationTopayDoctorContentTxt;
    private TextView mReservationTopayTimeContentTxt;
    private TextView mReservationTopayAddressContentTxt;
    private TextView mReservationTopayDurationContentTxt;
    private TextView mReservationTopayTotalContentTxt;
    private Button mReservationTopayBtn;
    private ImageView mReservationAddressMoreImg, mReservationAddressMore1Img;
    private LinearLayout mReservationTopayAddressLiL, mReservationTopayAddress1LiL;

    /**
     * Receives every result posted by saveData and getUserDefaultAddress. The isFinishing check
     * drops messages that arrive after the screen has begun closing, so a closing activity's views
     * are not touched.
     */
    private SystemHandler defaultHandler = new SystemHandler(this) {
        @Override
        public void handlerMessage(Message msg) {
            if (!isFinishing())
                switch (msg.what) {
                    case 1:
                        // getUserDefaultAddress has already stored its result in the map. A null
                        // result makes showAddress show the add-address row instead.
                        showAddress(IUEApplication.mLocalAddress.get("clinic"));
                        break;
                    case 2://检验成功，提交订单
                        String orderNum = msg.obj.toString();
                        // Only a valid order number moves on to payment. Otherwise the button is
                        // enabled again so the user can retry.
                        if (TextUtil.isValidate(orderNum)) {
                            // Stays disabled while paying so a second tap cannot create another
                            // order for the same slot.
                            mReservationTopayBtn.setEnabled(false);
                            Intent intent = new Intent(ClinicReservationToPayActivity.this, PayBaseActivity.class);
                            // PayBaseActivity reads the order number, order type label and
                            // formatted price from the "data" extra.
                            Map<String, Object> map = new HashMap<>();
                            map.put("ordernum", orderNum);
                            map.put("ordertype", "坐诊订单");
                            map.put("money", TextUtil.doubleTrans(mClinicScheduleDetail.getServicePrice()));
                            SerializableMap serializableMap = new SerializableMap();
                            serializableMap.setMap(map);
                            Bundle b = new Bundle();
                            b.putSerializable("data", serializableMap);
                            intent.putExtras(b);
                            // Payment success is detected in onActivityResult by result code 16.
                            startActivityForResult(intent, 16);
                        } else {
                            mReservationTopayBtn.setEnabled(true);
                        }
                        break;
                    // Shared failure path for both service calls: it re-enables the pay button and
                    // shows the service's error text.
                    case 100:
                        mReservationTopayBtn.setEnabled(true);
                        Trace.show(ClinicReservationToPayActivity.this, (String) msg.obj);
                        break;
                    default:
                        break;
                }
        }
    };


    @Override
    protected void setContentView() {
        isExisTitle = true;
        // The launching intent must carry extras. Either object may still be absent, and later
        // code guards mClinicScheduleDetail and mDoctorIntroduction with null checks.
        Bundle bundle = getIntent().getExtras();
        mDoctorIntroduction = (DoctorIntroduction) bundle.getSerializable("doctorIntroduction");
        mClinicScheduleDetail = (ClinicScheduleDetail) bundle.getSerializable("clinicScheduleDetail");
        setContentView(R.layout.activity_reservation_topay);
    }

    @Override
    protected void initializeView() {
        mReservationTopayNameContentTxt = (TextView) findViewById(R.id.mReservationTopayNameContentTxt);
        mReservationTopayPhoneContentTxt = (TextView) findViewById(R.id.mReservationTopayPhoneContentTxt);
        mReservationTopayDoctorContentTxt = (TextView) findViewById(R.id.mReservationTopayDoctorContentTxt);
        mReservationTopayTimeContentTxt = (TextView) findViewById(R.id.mReservationTopayTimeContentTxt);
        mReservationTopayAddressContentTxt = (TextView) findViewById(R.id.mReservationTopayAddressContentTxt);
        mReservationTopayDurationContentTxt = (TextView) findViewById(R.id.mReservationTopayDurationContentTxt);
        mReservationTopayTotalContentTxt = (TextView) findViewById(R.id.mReservationTopayTotalContentTxt);
        mReservationTopayBtn = (Button) findViewById(R.id.mReservationTopayBtn);
        mReservationAddressMore1Img = (ImageView) findViewById(R.id.mReservationAddressMore1Img);
        mReservationAddressMoreImg = (ImageView) findViewById(R.id.mReservationAddressMoreImg);

        mReservationAddressMore1Img.setBackgroundResource(IUETheme.getThemeImageID("ic_more"));
        mReservationAddressMoreImg.setBackgroundResource(IUETheme.getThemeImageID("ic_more"));


        // checkData needs both a chosen address and the schedule. The button is disabled before
        // saveData so repeated taps do not send several creation requests; defaultHandler
        // re-enables it on failure or on an invalid order number.
        mReservationTopayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    mReservationTopayBtn.setEnabled(false);
                    saveData();
                } else {
                    Trace.show(ClinicReservationToPayActivity.this, "请填写完整信息");
                }
            }
        });
        mReservationTopayAddressLiL = (LinearLayout) findViewById(R.id.mReservationTopayAddressLiL);
        mReservationTopayAddress1LiL = (LinearLayout) findViewById(R.id.mReservationTopayAddress1LiL);
        // Both address rows open the same picker with request code 3. The result is recognised by
        // result code 3 in onActivityResult.
        mReservationTopayAddress1LiL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClinicReservationToPayActivity.this, UserAddressManageActivity.class);
                intent.putExtra("serviceaddressflag", true);
                startActivityForResult(intent, 3);
            }
        });
        mReservationTopayAddressLiL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ClinicReservationToPayActivity.this, UserAddressManageActivity.class);
                intent.putExtra("serviceaddressflag", true);
                startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * Sends the schedule slot id, the user id, and the name and phone currently shown, which
     * showAddress filled from the chosen address. It posts what 100 with the error text on
     * failure, otherwise what 2 with the order number.
     */
    protected void saveData() {
        new BaseThread() {
            @Override
            public void invokeService() {
                UserService userSercice = new UserService();
                String orderNum = userSercice.CreateClinicOrderInfo(mClinicScheduleDetail.getClinicScheduleDetailID(),
                        IUEApplication.userId, mReservationTopayNameContentTxt.getText().toString(),
                        mReservationTopayPhoneContentTxt.getText().toString());
                Message message = new Message();
                if (userSercice.isFailed()) {
                    message.what = 100;
                    message.obj = userSercice.getErrorMsg();
                } else {
                    //检验成功，提交订单
                    message.what = 2;
                    message.obj = orderNum;
                }
                defaultHandler.sendMessage(message);
            }
        };
    }

    /**
     * True only when an address is cached under "clinic" and the schedule detail was passed in.
     */
    protected boolean checkData() {
        if (IUEApplication.mLocalAddress.get("clinic") != null && mClinicScheduleDetail != null)
            return true;
        return false;
    }

    @Override
    protected void initializeData() {
        if (mDoctorIntroduction != null) {
            mReservationTopayDoctorContentTxt.setText("" + mDoctorIntroduction.getRealName());
        }
        if (mClinicScheduleDetail != null) {
            // The date pattern ends in a space, so the two formats join into one "yyyy-MM-dd
            // HH:mm" style string taken from the clinic date and the begin time.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
            DateFormat df1 = new SimpleDateFormat("HH:mm", Locale.CHINA);
            mReservationTopayTimeContentTxt.setText(df.format(mClinicScheduleDetail.getClinicDate()) + df1.format(mClinicScheduleDetail.getBeginTime()));
            mReservationTopayAddressContentTxt.setText(mClinicScheduleDetail.getServiceAddress());

            // The price is shown here as-is, while the payment screen receives it through
            // TextUtil.doubleTrans.
            mReservationTopayTotalContentTxt.setText(mClinicScheduleDetail.getServicePrice() + " 元");
            mReservationTopayDurationContentTxt.setText(mClinicScheduleDetail.getOnceTime() + "分钟");
        }
        //检验地址
        if (IUEApplication.mLocalAddress.get("clinic") == null)
            getUserDefaultAddress();
        else {
            showAddress(IUEApplication.mLocalAddress.get("clinic"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker returns without an entity. The cached address is then shown
        // again unchanged.
        if (resultCode == 3) {// 添加、修改地址返回
            if (data != null) {
                IUEApplication.mLocalAddress.put("clinic", (UserAddress) data.getSerializableExtra("useraddressentity"));
            }
            showAddress(IUEApplication.mLocalAddress.get("clinic"));
        } else if (resultCode == 16) {//支付成功，直接跳转订单
            Intent intent = new Intent(this, IUEOrderActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Exactly one of the two address rows is visible: the filled contact row when an address
     * exists, the add-address row when it is null.
     */
    private void showAddress(UserAddress address) {
        if (address != null) {
            mReservationTopayNameContentTxt.setText(address.getContactPerson());
            mReservationTopayPhoneContentTxt.setText(address.getContactNumber());
            mReservationTopayAddressLiL.setVisibility(View.VISIBLE);
            mReservationTopayAddress1LiL.setVisibility(View.GONE);
        } else {
            mReservationTopayAddressLiL.setVisibility(View.GONE);
            mReservationTopayAddress1LiL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onTitleClick() {
        mTitle.setText("坐诊明细");
        mTitleBack.setVisibility(View.VISIBLE);
    }

    /**
     * Caches the fetched address under "clinic" before checking for failure, so a failed call can
     * leave null there. On failure the handler shows the error but leaves the address rows
     * unchanged.
     */
    private void getUserDefaultAddress() {
        new BaseThread() {
            @Override
            public void invokeService() {
                UserService userService = new UserService();
                UserAddress addr = userService.getUserDefaultAddress(IUEApplication.userId);
                IUEApplication.mLocalAddress.put("clinic", addr);
                Message msg = new Message();
                if (userService.isFailed()) {
                    msg.what = 100;
                    msg.obj = userService.getErrorMsg();
                } else {
                    msg.what = 1;
                }
                defaultHandler.sendMessage(msg);
            }
        };
    }


}
