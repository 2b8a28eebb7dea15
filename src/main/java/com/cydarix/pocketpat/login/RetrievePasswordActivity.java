/*
 * Lets a user reset a forgotten password by phone. One button asks ShortMessageService for an SMS
 * code and starts a 60-second resend countdown. The other validates the form and sends phone, code
 * and new password to LoginService.resetPassword. Both calls run inside BaseThread.invokeService
 * and report back by posting a Message to defaultHandler: code 2 is a finished reset and closes
 * the screen, 100 carries a service error, and 1, sent after a code request succeeds, is ignored.
 */
package com.cydarix.pocketpat.login;

import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydarix.pocketdoc.enums.MessageTemplate;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.EditorView;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.LoginService;
import com.cydarix.pocketpat.proxy.ShortMessageService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

public class RetrievePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText mRetrievePasswordPhoneEdt;
	private EditText mRetrieveValidationEdt;
	private EditorView mRetrievePasswordEdt;
	private EditorView mConfirmPasswordEdt;
	private Button mgetValidation;
	private Button mRetrievedBtn;
	private String phoneNumberstr;
	private CountDownTimer countDownTimer;

	/**
	 * Receives results from the worker threads; the isFinishing check drops messages that arrive
	 * once the screen is closing, so no toast or second finish hits a dying activity.
	 */
	private SystemHandler defaultHandler = new SystemHandler(this) {
		@Override
		public void handlerMessage(final Message msg) {
			if (!isFinishing()) {
				switch (msg.what) {
				// Reset succeeded: msg.obj holds the success string, shown just before the
				// activity closes.
				case 2:
					Trace.show(RetrievePasswordActivity.this, (String) msg.obj);
					finish();
					break;
				case 100:
					Trace.show(RetrievePasswordActivity.this, (String) msg.obj);
					break;
				// Code 1 from a successful code request lands here and shows nothing.
				default:
					break;
				}
			}

		}
	};

	@Override
	protected void setContentView() {
		isExisTitle = true;
		setContentView(R.layout.activity_retrievepassword);
	}

	@Override
	protected void initializeView() {
		mRetrievePasswordEdt = (EditorView) findViewById(R.id.mRetrievePasswordEdt);
		mRetrievePasswordPhoneEdt = (EditText) findViewById(R.id.mRetrievePasswordPhoneEdt);
		mConfirmPasswordEdt = (EditorView) findViewById(R.id.mConfirmPasswordEdt);
		mRetrieveValidationEdt = (EditText) findViewById(R.id.mRetrieveValidationEdt);
		mgetValidation = (Button) findViewById(R.id.mRetrievgetValidation);
		mgetValidation.setOnClickListener(this);
		mRetrievedBtn = (Button) findViewById(R.id.mRetrievePasswordBtn);
		mRetrievedBtn.setOnClickListener(this);
		// Both buttons take their background from the current theme rather than from the layout.
		mgetValidation.setBackgroundResource(IUETheme
				.getThemeImageID("theme_button_bg_style"));
		mRetrievedBtn.setBackgroundResource(IUETheme
				.getThemeImageID("theme_button_bg_style"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mRetrievgetValidation:
			// The countdown starts only for a number passing isMobileNum, yet startGetValidation
			// is called either way and shows the phone error itself; the countdown runs its full
			// length whether or not the request later succeeds.
			if (TextUtil.isMobileNum(mRetrievePasswordPhoneEdt.getText().toString())) {
				countdown();
			}
			startGetValidation();
			break;
		case R.id.mRetrievePasswordBtn:
			validationRetrievePassword();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initializeData() {
	}

	private void validationRetrievePassword() {
		if (validCommitData()) {
			// The code is read here on the calling thread, while phone and new password are read
			// later inside invokeService.
			final String identifyingCode = mRetrieveValidationEdt.getText()
					.toString().trim();
			new BaseThread() {
				@Override
				public void invokeService() {
					LoginService systemService = new LoginService();
					systemService.resetPassword(mRetrievePasswordPhoneEdt
							.getText().toString().trim(), identifyingCode,
							mRetrievePasswordEdt.getText().toString().trim());
					Trace.i("Retrievepassword");
					Message msg = new Message();
					// isFailed and getErrorMsg are read right after resetPassword on the same
					// thread, so they describe this call.
					if (systemService.isFailed()) {
						msg.what = 100;
						msg.obj = systemService.getErrorMsg();
					} else {
						msg.what = 2;
						msg.obj = getString(R.string.retrieve_password_success_message);
					}

					defaultHandler.sendMessage(msg);
				}
			};
		}
	}

	private boolean validCommitData() {
		// Checks run in order phone, code, password format, confirmation match; only the first
		// failure is shown and flag stays false, e.g. a bad phone plus mismatched passwords
		// reports just the phone error.
		boolean flag = false;
		if (!TextUtil.isMobileNum(mRetrievePasswordPhoneEdt.getText()
				.toString().trim())) {
			Trace.show(this, getString(R.string.login_error_message_phone));
		} else if (!TextUtil.isValidate(mRetrieveValidationEdt.getText()
				.toString().trim())) {
			Trace.show(this, getString(R.string.login_error_validate_code));
		} else if (!TextUtil.isValidPassword(mRetrievePasswordEdt.getText()
				.toString().trim())) {
			Trace.show(this, getString(R.string.login_error_password));
		} else if (!mRetrievePasswordEdt.getText().toString().trim()
				.equals(mConfirmPasswordEdt.getText().toString().trim())) {
			Trace.show(this,
					getString(R.string.retrieve_password_unmatch_show));
		} else {
			flag = true;
		}
		return flag;
	}

	public void startGetValidation() {
		// Kept in a field so invokeService sends the value taken at click time; unlike the reset
		// path it is not trimmed.
		phoneNumberstr = mRetrievePasswordPhoneEdt.getText().toString();
		if (TextUtil.isMobileNum(phoneNumberstr)) {
			new BaseThread() {
				@Override
				public void invokeService() {
					ShortMessageService Service = new ShortMessageService();
					Service.GetidentifyingCode(phoneNumberstr, MessageTemplate.ResetPassword);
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
		}
	}

	private void countdown() {
		// 60 s in all, one tick per second; onTick disables the button and shows whole seconds
		// left by integer division, e.g. 42,700 ms left gives 42.
		countDownTimer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				mgetValidation.setEnabled(false);
				mgetValidation.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				// Re-enables the button so another code can be requested.
				mgetValidation.setEnabled(true);
				mgetValidation.setText("重发验证码");
			}
		};
		countDownTimer.start();
	}

	@Override
	public void onDestroy() {
		// Cancelling stops later onTick or onFinish calls from touching the button after the
		// activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onTitleClick() {
		mTitle.setText("重置密码");
		mTitleBack.setVisibility(View.VISIBLE);
	}
}
