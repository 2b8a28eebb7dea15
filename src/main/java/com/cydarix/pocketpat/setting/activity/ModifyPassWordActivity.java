/*
 * Lets a logged-in user change their password. Submitting reads the three trimmed fields, checks
 * them with TextUtil and makes sure the new and confirm entries match, showing a toast if any
 * check fails. Valid input goes to LoginService.modifyPassword with IUEApplication.userId through
 * ThreadManager.runThread. The outcome comes back as a Message to defaultHandler, which either
 * shows a toast or closes the screen.
 */
package com.cydarix.pocketpat.setting.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.EditorView;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.global.ThreadManager;
import com.cydarix.pocketpat.proxy.LoginService;
import com.cydarix.pocketpat.utilities.SystemHandler;
import com.cydarix.pocketpat.utilities.TextUtil;
import com.cydarix.pocketpat.utilities.Trace;

public class ModifyPassWordActivity extends BaseActivity {
	/** 原密码 */
	private EditorView mModifyOldPasswordEdt;
	/** 新密码 */
	private EditorView mModifyNewPasswordEdt;
	/** 确认密码 */
	private EditorView mModifyConfirmPasswordEdt;
	/** 提交 */
	private Button mModifySubmitBtn;

	/**
	 * 修改密码
	 */
	private SystemHandler defaultHandler = new SystemHandler(this) {
		@Override
		public void handlerMessage(Message msg) {
			// Messages that arrive once the activity is finishing are dropped, so a late reply
			// neither shows a toast nor calls finish again.
			if (!isFinishing()) {
				switch (msg.what) {
				// Code 100 carries a String in msg.obj to display; code 1 closes the screen.
				case 100:
					Trace.show(ModifyPassWordActivity.this, (String) msg.obj);
					break;
				case 1:
					finish();
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	protected void setContentView() {
		isExisTitle = true;
		setContentView(R.layout.activity_modifypassword);
	}

	@Override
	protected void initializeView() {
		mModifySubmitBtn = (Button) findViewById(R.id.mModifySubmitBtn);
		mModifySubmitBtn.setBackgroundResource(IUETheme.getThemeImageID("theme_button_bg_style"));
		mModifyOldPasswordEdt = (EditorView) findViewById(R.id.mModifyOldPasswordEdt);
		mModifyNewPasswordEdt = (EditorView) findViewById(R.id.mModifyNewPasswordEdt);
		mModifyConfirmPasswordEdt = (EditorView) findViewById(R.id.mModifyConfirmPasswordEdt);
		mModifySubmitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				modifyPassword();
			}
		});
	}

	@Override
	protected void initializeData() {

	}

	private void modifyPassword() {
		// These two are final because the anonymous callback below reads them; the confirm entry
		// is only compared on this thread and needs no capture.
		final String modifyOldPassword = mModifyOldPasswordEdt.getText().toString().trim();
		final String modifyNewPassword = mModifyNewPasswordEdt.getText().toString().trim();
		String modifyConfirmPassword = mModifyConfirmPasswordEdt.getText().toString().trim();
		
		// 密码长度
		if (TextUtil.isValidate(modifyOldPassword, modifyNewPassword) &&TextUtil.isValidPassword(modifyNewPassword)&& TextUtil.isValidPassword(modifyConfirmPassword)) {
			// Reached only when the old password passes isValidate and the new and confirm entries
			// each pass isValidPassword; two valid but different entries are caught here.
			if (!modifyNewPassword.equals(modifyConfirmPassword)) {
				Trace.show(this, "请保证两次输入密码一致！");
			} else {
				ThreadManager.runThread(new ThreadManager.WebServiceCallBack() {

					@Override
					public void invokeService() {
						LoginService systemService = new LoginService();
						boolean result = systemService.modifyPassword(IUEApplication.userId, modifyOldPassword,
								modifyNewPassword);
						Trace.i("registerequest");
						Message msg = new Message();
						if (result) {
							msg.what = 100;
							msg.obj = systemService.getErrorMsg();
						} else {
							msg.what = 1;
							msg.obj = result;
						}
						defaultHandler.sendMessage(msg);
					}
				});
			}
		} else {
			Trace.show(this,
					"密码不能为空或请输入6-20位有效密码");
		}
	}
	@Override
	protected void onTitleClick() {
		// The title colour is forced to black, and its text is a literal rather than a string
		// resource.
		mTitle.setTextColor(Color.BLACK);
		mTitle.setText("修改密码");
		mTitleBack.setVisibility(View.VISIBLE);
	}
}
