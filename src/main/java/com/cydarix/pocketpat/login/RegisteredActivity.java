/*
 * Sign-up screen for a phone number, SMS code and password. The register button starts disabled
 * and follows the agreement checkbox. The code button requests a verification code in a
 * BaseThread; reply 1 starts a 60-second countdown that keeps the button disabled. Registration
 * runs LoginService.userRegister in a BaseThread; reply 2 stores the user settings, opens the chat
 * client, sets result code 10 and finishes, which LoginActivity treats as a finished login. Reply
 * 100 shows the service's error text.
 */
package com.cydarix.pocketpat.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.cydarix.pocketdoc.enums.MessageTemplate;
import com.cydarix.pocketdoc.enums.UserType;
import com.cydarix.pocketdoc.model.User;
import com.cydarix.pocketdoc.model.UserSetting;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.EditorView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.LoginService;
import com.cydarix.pocketpat.proxy.ShortMessageService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

/**
 * 注册界面
 */
public class RegisteredActivity extends BaseActivity implements View.OnClickListener {

    private Button mRegisteredBtn;
    private Button mRegisterGetValidationBtn;
    private CheckBox mRegisteredGreenChBox;
    private EditText mRegisteredPhoneEdt;
    private EditText mRegisterValidationEdt;
    private EditorView mRegisterpasswordEdt;
    private TextView mRegisteredPlanTxt;
    /**
     * Set by startGetValidation and read by its background call as the number the code is sent to.
     */
    private String phoneNumberstr;
    private Context content;
    /**
     * Kept so onDestroy can cancel the countdown; it stays null until a code request succeeds.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected void setContentView() {
        isExisTitle = true;
        setContentView(R.layout.activity_registered);
        content = this;
    }

    @Override
    protected void initializeView() {
        mRegisteredPhoneEdt = (EditText) findViewById(R.id.mRegisteredPhoneEdt);
        mRegisteredGreenChBox = (CheckBox) findViewById(R.id.mRegisteredGreenChBox);
        mRegisterpasswordEdt = (EditorView) findViewById(R.id.mRegisterpasswordEdt);
        mRegisterValidationEdt = (EditText) findViewById(R.id.mRegisterValidationEdt);
        mRegisteredBtn = (Button) findViewById(R.id.mRegisteredBtn);
        mRegisteredBtn.setBackgroundResource(IUETheme.getThemeImageID("theme_button_bg_style"));
        mRegisteredBtn.setOnClickListener(this);
        // Stays disabled until the agreement checkbox is ticked; the checkbox listener copies its
        // checked state onto this button.
        mRegisteredBtn.setEnabled(false);
        mRegisterGetValidationBtn = (Button) findViewById(R.id.mRegisterGetValidationBtn);
        mRegisterGetValidationBtn.setBackgroundResource(IUETheme.getThemeImageID("theme_button_bg_style"));
        mRegisterGetValidationBtn.setOnClickListener(this);
        mRegisteredGreenChBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                mRegisteredBtn.setEnabled(arg1);

            }
        });
        mRegisteredPhoneEdt.setFocusable(true);
        mRegisteredPlanTxt = (TextView) findViewById(R.id.mRegisteredPlanTxt);
        mRegisteredPlanTxt.setOnClickListener(this);

        mRegisteredGreenChBox.setButtonDrawable(IUETheme.getThemeImageID("checkbox_check"));
    }


    @Override
    protected void initializeData() {

    }

    @Override
    protected void onTitleClick() {
        mTitle.setText("用户注册");
        mTitleBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRegisterGetValidationBtn:
                // Disabled before the request so repeated taps send one code request. It is
                // re-enabled if starting or the request fails.
                mRegisterGetValidationBtn.setEnabled(false);
                try {
                    startGetValidation();
                } catch (Exception e) {
                    Trace.show(this, e.getMessage());
                    mRegisterGetValidationBtn.setEnabled(true);
                }
                break;
            case R.id.mRegisteredPlanTxt:
                Intent intent = new Intent(this, UserProtocolActivity.class);
                startActivity(intent);
                break;
            case R.id.mRegisteredBtn:
                validationRegistered();
                break;

        }


    }

    /**
     * Reads the phone text without trimming, unlike validCommitData. An invalid number is rejected
     * locally with a message and the button unlocked. Otherwise invokeService asks
     * ShortMessageService for a code with the UserRegister template and posts 1 on success, or 100
     * with the error text.
     */
    public void startGetValidation() {
        phoneNumberstr = mRegisteredPhoneEdt.getText().toString();
        if (TextUtil.isMobileNum(phoneNumberstr)) {
            new BaseThread() {

                @Override
                public void invokeService() {
                    ShortMessageService Service = new ShortMessageService();
                    Service.GetidentifyingCode(phoneNumberstr, MessageTemplate.UserRegister);
                    Trace.i("validation");
                    Message msg = new Message();
                    if (Service.isFailed()) {
                        msg.what = 100;
                        msg.obj = Service.getErrorMsg();
                    } else {
                        msg.what = 1;
                        msg.obj = Service.getErrorMsg();
                    }
                    defaultHandler.sendMessage(msg);
                }

            };
        } else {
            Trace.show(this, getString(R.string.login_error_message_phone));
            mRegisterGetValidationBtn.setEnabled(true);
        }
    }


    /**
     * Runs only after validCommitData passes. The User is built from the trimmed phone and
     * password with UserType.User. invokeService sends it with the trimmed code and the push
     * registration ID, then posts 2 with the UserSetting or 100 with the error.
     */
    private void validationRegistered() {
        if (validCommitData()) {
            final User user = new User();
            user.setUserName(mRegisteredPhoneEdt.getText().toString().trim());
            user.setPassword(mRegisterpasswordEdt.getText().toString().trim());
            user.setUserType(UserType.User);
            new BaseThread() {
                @Override
                public void invokeService() {
                    LoginService systemService = new LoginService();
                    UserSetting userSetting = systemService.userRegister(user,
                            mRegisterValidationEdt.getText().toString().trim(),JPushInterface.getRegistrationID(getBaseContext()));
                    Trace.i("register");
                    Message msg = new Message();
                    if (systemService.isFailed()) {
                        msg.obj = systemService.getErrorMsg();
                        msg.what = 100;
                    } else {
                        msg.what = 2;
                        msg.obj = userSetting;
                    }
                    defaultHandler.sendMessage(msg);
                }
            };
        }
    }


    /**
     * Handles replies from both background calls; they are ignored once the activity is finishing.
     */
    private SystemHandler defaultHandler=new SystemHandler(this) {

        @Override
        public void handlerMessage(Message msg) {
            if (!isFinishing()) {
                switch (msg.what) {
                    case 1:
                        countdown();
                        break;
                    case 2:
                        IUEApplication.setUserSetting((UserSetting) msg.obj);
                        ChatManager chatManager = ChatManager.getInstance();
                        chatManager.setupManagerWithUserId(content, String.valueOf(IUEApplication.userId));
                        chatManager.openClient(null);
                        Trace.show(RegisteredActivity.this, "注册成功");
                        doRegistered();
                        finish();
                        break;
                    // Shared by failed code requests and failed registrations, so either one
                    // unlocks the code button. During a running countdown, the next tick disables
                    // the button again.
                    case 100:
                        Trace.show(RegisteredActivity.this, (String) msg.obj);
                        mRegisterGetValidationBtn.setEnabled(true);
                        break;

                }
            }
        }
    };

    /**
     * Checks phone, then code, then password, all trimmed, showing only the first failure's
     * message; returns true only when all three pass.
     */
    private boolean validCommitData() {
        boolean isValid = false;
        if (!TextUtil.isMobileNum(mRegisteredPhoneEdt.getText().toString().trim())) {
            Trace.show(this, getString(R.string.login_error_message_phone));
        } else if (!TextUtil.isValidate(mRegisterValidationEdt.getText().toString().trim())) {
            Trace.show(this, getString(R.string.login_error_validate_code));
        } else if (!TextUtil.isValidPassword(mRegisterpasswordEdt.getText().toString().trim())) {
            Trace.show(this, getString(R.string.login_error_password));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Result code 10 is what LoginActivity.onActivityResult waits for; no data is attached.
     */
    private void doRegistered() {

        setResult(10);

    }

    /**
     * Cancelling here stops further ticks from touching the button after the screen is gone.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Counts 60 seconds in 1-second steps. Each tick keeps the code button disabled and shows the
     * whole seconds left by integer division, for example 59,400 ms shows 59. onFinish re-enables
     * the button with resend text.
     */
    private void countdown() {
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long arg0) {
                mRegisterGetValidationBtn.setEnabled(false);
                mRegisterGetValidationBtn.setText(String.valueOf(arg0 / 1000) + "秒后重发");

            }

            @Override
            public void onFinish() {
                mRegisterGetValidationBtn.setEnabled(true);
                mRegisterGetValidationBtn.setText("重发验证码");
            }
        };
        countDownTimer.start();
    }

}
