/*
 * Shows the account settings page: one row for the password and a log-off button. Tapping the row
 * opens the password change screen when IUEApplication.isLogin is set, otherwise the login screen.
 * Log-off runs the static logOut, which starts the server-side push logout, closes the chat
 * client, clears the stored user setting, stops MessageTransferWorker and opens LoginActivity. The
 * button then finishes this activity.
 */
package com.cydarix.pocketpat.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.cydarix.pocketdoc.enums.UserType;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.common.widget.linearlayout.AccountDescripter;
import com.cydarix.pocketpat.common.widget.linearlayout.BaseDescripter;
import com.cydarix.pocketpat.common.widget.linearlayout.ContainerView;
import com.cydarix.pocketpat.common.widget.linearlayout.GroupViewDescriptor;
import com.cydarix.pocketpat.common.widget.linearlayout.OnRowClickListener;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.net.MessageTransferWorker;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.LoginService;

import java.util.ArrayList;

public class AccountActivity extends BaseActivity implements OnRowClickListener{

	private ArrayList<GroupViewDescriptor> mGroupViewDescriptors = new ArrayList<GroupViewDescriptor>();
	private ContainerView mAccountContainView;
	private Button mAccountExitBtn;
	
	@Override
	protected void setContentView() {
		isExisTitle = true;
		setContentView(R.layout.activity_account);
	}

	@Override
	protected void onTitleClick() {
		mTitle.setText(getString(R.string.tv_account_activity_title_text));
		mTitleBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initializeView() {
		mAccountContainView = (ContainerView)findViewById(R.id.mAccountContainView);
		mAccountExitBtn = (Button)findViewById(R.id.mAccountExitBtn);
		mAccountExitBtn.setBackgroundResource(R.drawable.button_log_off_style);
		mAccountExitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				logOut(AccountActivity.this);
				// finish runs only after logOut has already started LoginActivity, so the account
				// page does not stay behind the login screen.
				finish();
			}
		});
	}

	/** 退出登录（"我的"页的退出按钮也用） */
	public static void logOut(Context context) {
		JpushLogOut(context);
		// The close callback ignores both the client and any exception, so a failed chat close
		// does not stop the rest of the logout.
		ChatManager.getInstance().closeWithCallback(new AVIMClientCallback() {

			@Override
			public void done(AVIMClient arg0, AVIMException arg1) {

			}
		});
		// The user setting is cleared only after the push and chat steps have been started, and
		// the login screen is opened last, once MessageTransferWorker has stopped.
		IUEApplication.setUserSetting(null);
		MessageTransferWorker.stop();
		Intent intent = new Intent(context,LoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initializeData() {
		ArrayList<BaseDescripter> profileRowsdescriptors1 = new ArrayList<BaseDescripter>();
		profileRowsdescriptors1.add(new AccountDescripter(getString(R.string.containview_account_activity_registered_password), "", true,0,R.drawable.ic_setting_login));
		// Only one group holding one row is built, and onRowClick acts only on count 0.
		mGroupViewDescriptors.add(new GroupViewDescriptor(profileRowsdescriptors1));
	    // The container gets the descriptors and this activity as its row listener before
	    // notifyDataChanged asks it to render them.
	    mAccountContainView.initializeData(mGroupViewDescriptors,this);
	    mAccountContainView.notifyDataChanged();
	}

	@Override
	public void onRowClick(int count) {
		switch (count) {
		case 0:
			// isLogin is read at click time, so a session that has already ended sends the user to
			// login instead of the password form.
			if(IUEApplication.isLogin){
				startActivity(new Intent(AccountActivity.this, ModifyPassWordActivity.class));
			}else{
				Intent intent = new Intent(AccountActivity.this,LoginActivity.class);
				startActivity(intent);
			}
			
			break;

		default:
			break;
		}
	}
	/**
	 * userId is read before the user setting is cleared; the push registration ID is read inside
	 * invokeService.
	 */
	private static void JpushLogOut(final Context context) {
		final long userId = IUEApplication.userId;
		new BaseThread() {
			public void invokeService() {
				LoginService systemService = new LoginService();
				// The logout call carries the user ID captured above, UserType.User and the
				// device's push registration ID; its result is not checked.
				systemService.userLogOut(userId, UserType.User,
						JPushInterface.getRegistrationID(context.getApplicationContext()));
				
			}
		};
	}
}
