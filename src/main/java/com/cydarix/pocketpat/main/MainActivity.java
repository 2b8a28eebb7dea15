/*
 * Main tabbed screen: four fragments sit in a ViewPager driven by a row of TextView tabs, and tabs
 * whose tag is not 0 are held behind login. setContentView reads notification flags from the
 * launch extras, then initdata (via initializeData) builds the pages and forwards push or chat
 * notifications to the matching screen. initializeView must run before initializeData, because
 * initdata uses mViewPager. Background work (the version check and token login) reports back
 * through defaultHandler as Messages, and login screens report back through onActivityResult
 * result codes. Pressing back twice within two seconds exits.
 */
package com.cydarix.pocketpat.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.utils.Constants;
import com.cydarix.pocketdoc.enums.AppName;
import com.cydarix.pocketdoc.enums.SystemCmdType;
import com.cydarix.pocketdoc.model.SystemVersionInfo;
import com.cydarix.pocketdoc.model.UserSetting;
import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.chat.AVChatActivity;
import com.cydarix.pocketpat.clinic.activity.IUEOrderClinicDetailActivity;
import com.cydarix.pocketpat.cloud.activity.CloudOrderActivity;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.common.adapter.MainFragmentPagerAdapter;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.global.ThreadManager;
import com.cydarix.pocketpat.localenum.LoadWindowsType;
import com.cydarix.pocketpat.login.LoginActivity;
import com.cydarix.pocketpat.net.MessageTransferWorker;
import com.cydarix.pocketpat.proxy.BaseThread;
import com.cydarix.pocketpat.proxy.LoginService;
import com.cydarix.pocketpat.proxy.PictureService;
import com.cydarix.pocketpat.service.UpdateService;
import com.cydarix.pocketpat.utilities.ACache;
import com.cydarix.pocketpat.utilities.DateUtil;
import com.cydarix.pocketpat.utilities.DeviceInformation;
import com.cydarix.pocketpat.utilities.SystemHandler;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity {
	private final static String TAG = "MainActivity";
	
	private ViewPager mViewPager;
	public int tabBarHeight;
	public int titleBarHeight;
	private MainFragmentPagerAdapter madapter;

	private LinearLayout mTabLin;
	private TextView mHomePageTxt, mFindTxt, mOrderTxt, mMyTxt;

	private ArrayList<Fragment> fragments;

	/**
	 * Index of the selected tab, which is also the ViewPager page, since fragments are added in
	 * tab order; 0 matches the first tab preselected in initializeView.
	 */
	private int mCurrentIndex = 0;

	/**
	 * Both flags come from the launch extras in setContentView and decide in initdata whether to
	 * forward to an order screen or to chat.
	 */
	private boolean isNotifyforJpush = false;
	private boolean isNotifyforLeanCloud = false;
	
	/**
	 * Launch extras, kept so initdata can pass them on to the notification target; null when the
	 * activity was started without extras.
	 */
	private Bundle bundle;
	/**
	 * Conversation id from a chat notification, passed to AVChatActivity either directly or after
	 * login returns result code 17.
	 */
	private String conservationID;
	/**
	 * 处理版本检查与令牌登录的结果
	 */
	private SystemHandler defaultHandler = new SystemHandler(this) {
		@Override
		public void handlerMessage(Message msg) {
			// what 1 comes from checkForUpdate and 2 from doTokenLogin; a failed call posts what
			// 100 with the error text, which reaches default and is dropped.
			switch (msg.what) {
			case 1:
				// 版本信息
				SystemVersionInfo systemVersionInfo = (SystemVersionInfo) msg.obj;
				if (systemVersionInfo != null && systemVersionInfo.getIsNeedUpdate()) {//有新版本
					showNoticeDialog(systemVersionInfo);
				}
				break;
			case 2:
				UserSetting userSetting = (UserSetting) msg.obj;
				IUEApplication.setUserSetting(userSetting);
				IUEApplication.isLogin = true;
				ACache aCache = ACache.get(MainActivity.this);
				// Records the day of this token login as a yyyy-MM-dd string under TOKEN_TIME.
				aCache.put("TOKEN_TIME", DateUtil.getNowDate("yyyy-MM-dd"));
				break;
			default:
				break;
			}
		}
	};
	
	protected void setContentView() {
		// getExtras is null when there are no extras, so the getBoolean calls throw and the catch
		// blocks reset the flags to false; with extras present but a key absent, getBoolean simply
		// returns false.
		bundle = this.getIntent().getExtras();
		try {
			isNotifyforJpush = bundle.getBoolean("isNotifyforJpush");
		} catch (Exception e) {
			isNotifyforJpush = false;
		}
		
		try {
			isNotifyforLeanCloud = bundle.getBoolean("isNotifyforLeanCloud");
			// If the extras are null this throws first, so conservationID stays null.
			conservationID = bundle.getString(Constants.CONVERSATION_ID);
		} catch (Exception e) {
			isNotifyforLeanCloud = false;
		}

		setContentView(R.layout.activity_main);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkForUpdate();
		// The chat client is opened only for a logged-in user with a nonzero id, using that id as
		// a string; PICTUREURL is a static shared with the chat library, derived from the current
		// token.
		if (IUEApplication.isLogin && IUEApplication.userId != 0L) {
			ChatManager chatManager = ChatManager.getInstance();
			chatManager.setupManagerWithUserId(this,
					String.valueOf(IUEApplication.userId));
			chatManager.openClient(null);
			Constants.PICTUREURL = PictureService.getChatPictureURL(IUEApplication.getToken());
		}
	}
	
	/**
	 * 检查是否有新版本
	 */
	private void checkForUpdate() {
		// The version lookup sends its app name and current version name, and hands the result to
		// defaultHandler as a Message instead of acting on it here.
		new BaseThread() {
			@Override
			public void invokeService() {
				LoginService service = new LoginService();
				SystemVersionInfo systemVersionInfo = service.getVersionInfo(
						AppName.AndroidPat,
						DeviceInformation.getVersionName(MainActivity.this));
				// 抛message出去
				Message msg = new Message();
				if (service.isFailed()) {
					// 接口失败要抛出异常信息的message
					msg.what = 100;
					msg.obj = service.getErrorMsg();
				} else {
					msg.what = 1;
					msg.obj = systemVersionInfo;
					
				}
				defaultHandler.sendMessage(msg);
			}
		};
	}
	
	/**
	 * 提醒用户 版本更新
	 */
	public void showNoticeDialog(final SystemVersionInfo systemVersionInfo) {

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_update, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setView(view);
		final Dialog noticeDialog = builder.create();
		// Outside taps do not close the dialog, so the user must pick one of the two buttons.
		noticeDialog.setCanceledOnTouchOutside(false);
		Button mUpdateCancleBtn = (Button) view
				.findViewById(R.id.mUpdateCancleBtn);
		Button mUpdateConfirmBtn = (Button) view
				.findViewById(R.id.mUpdateConfirmBtn);
		final TextView mUpdateContentTxt = (TextView) view
				.findViewById(R.id.mUpdateContentTxt);
		mUpdateContentTxt.setText(systemVersionInfo.getVersionContent());
		mUpdateCancleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
			}
		});
		mUpdateConfirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes first, then UpdateService receives the version info as an
				// extra and does the update work outside this activity.
				noticeDialog.dismiss();//关闭Dialog
				Intent intent = new Intent(MainActivity.this,
						UpdateService.class);
				// 传递参数
				intent.putExtra("systemVersionInfo", systemVersionInfo);
				startService(intent);// 启动服务
			}
		});
		noticeDialog.show();
	}

	private void initdata() {
		// This local bundle shadows the field, and the same empty Bundle is handed to all four
		// fragments.
		Bundle bundle = new Bundle();
		MainCloudFragment mainCloudFragment = MainCloudFragment
				.newInstance(bundle);
		FindFragment mainNewFragment = FindFragment.newInstance(bundle);
		OrderFragment orderFragment = OrderFragment.newInstance(bundle);
		SettingFragment settingFragment = SettingFragment.newInstance(bundle);

		// Add order fixes pages 0 to 3, and it must match the child order of mTabLin, since a tab
		// click passes its child index to setTab.
		fragments = new ArrayList<Fragment>();
		fragments.add(mainCloudFragment);
		fragments.add(mainNewFragment);
		fragments.add(orderFragment);
		fragments.add(settingFragment);

		madapter = new MainFragmentPagerAdapter(getSupportFragmentManager(),
				fragments);
		mViewPager.setAdapter(madapter);
		// A limit of 4 covers the other three pages, so no fragment is torn down while switching
		// tabs.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setCurrentItem(mCurrentIndex);
		
		// Uses this.bundle because the local name shadows the field. ClinicOrderChange forwards
		// the extras unchanged, CloudOrderChange adds selectTab 1 before forwarding, and any other
		// type opens nothing.
		if (isNotifyforJpush) {
			SystemCmdType systemCmdType = (SystemCmdType) this.bundle.getSerializable("systemCmdType");
			if (systemCmdType == SystemCmdType.ClinicOrderChange) {
				Intent i = new Intent(this, IUEOrderClinicDetailActivity.class);
				i.putExtras(this.bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			} else if (systemCmdType == SystemCmdType.CloudOrderChange) {
				Intent i = new Intent(this, CloudOrderActivity.class);
				this.bundle.putInt("selectTab", 1);
				i.putExtras(this.bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		}
		
		// When logged in, chat opens directly; otherwise LoginActivity is told the login is for
		// chat, and chat is opened in onActivityResult when result code 17 comes back.
		if (isNotifyforLeanCloud) {
			if (IUEApplication.isLogin) {
				Intent startActivityIntent = new Intent(this, AVChatActivity.class);
				startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Reassigns the local bundle, not the field, so the launch extras are left intact.
				bundle = new Bundle();
				bundle.putString(Constants.CONVERSATION_ID, conservationID);
				startActivityIntent.putExtras(bundle);
				startActivity(startActivityIntent);
			} else {
				Intent startLoginActivityIntent = new Intent(this, LoginActivity.class);
				startLoginActivityIntent.putExtra("isLoginForChat", true);
				startActivityForResult(startLoginActivityIntent, 17);
			}
		}
	}

	/**
	 * Moves the page only; mCurrentIndex and the tab highlight are not updated here, unlike setTab
	 * and the tab clicks.
	 */
	public void setItem(int position) {
		mViewPager.setCurrentItem(position);
	}

	/**
	 * Double-press exit: a first back at 5000 ms sees 5000 - 0 >= 2000, shows the toast and sets
	 * touchTime to 5000; a second at 6500 ms gives 1500 < 2000 and exits, while a second at 7500
	 * only shows the toast again.
	 */
	long waitTime = 2000;
	long touchTime = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (KeyEvent.KEYCODE_BACK == event.getKeyCode())) {
			long currentTime = System.currentTimeMillis();
			if ((currentTime - touchTime) >= waitTime) {
				Toast.makeText(this, "再按一次退出", (int) waitTime).show();
				touchTime = currentTime;
			} else {
				// Stops MessageTransferWorker before the activity finishes.
				MessageTransferWorker.stop();
				finish();
			}
			// Both back branches consume the key, so the default back handling never runs.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onTitleClick() {
		
	}

	@Override
	protected void initializeView() {
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mTabLin = (LinearLayout) findViewById(R.id.mTabLin);

		mHomePageTxt = (TextView) findViewById(R.id.mHomePageTxt);
		mFindTxt = (TextView) findViewById(R.id.mFindTxt);
		mOrderTxt = (TextView) findViewById(R.id.mOrderTxt);
		mMyTxt = (TextView) findViewById(R.id.mMyTxt);
		
		mHomePageTxt.setTextColor(IUETheme.getColorStateList("menu_text_change"));
		mFindTxt.setTextColor(IUETheme.getColorStateList("menu_text_change"));
		mOrderTxt.setTextColor(IUETheme.getColorStateList("menu_text_change"));
		mMyTxt.setTextColor(IUETheme.getColorStateList("menu_text_change"));

		// setCompoundDrawables draws with each drawable's existing bounds, so bounds are set to
		// the minimum size; without this the tab icons would have zero size.
		Drawable d1 = getResources().getDrawable(
				IUETheme.getThemeImageID("tab_cloud_select"));
		d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());

		Drawable d2 = getResources().getDrawable(
				IUETheme.getThemeImageID("tab_find_select"));
		d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());

		Drawable d3 = getResources().getDrawable(
				IUETheme.getThemeImageID("tab_order_select"));
		d3.setBounds(0, 0, d3.getMinimumWidth(), d3.getMinimumHeight());

		Drawable d4 = getResources().getDrawable(
				IUETheme.getThemeImageID("tab_my_select"));
		d4.setBounds(0, 0, d4.getMinimumWidth(), d4.getMinimumHeight());

		mHomePageTxt.setCompoundDrawables(null, d1, null, null);
		mFindTxt.setCompoundDrawables(null, d2, null, null);
		mOrderTxt.setCompoundDrawables(null, d3, null, null);
		mMyTxt.setCompoundDrawables(null, d4, null, null);

		// Every child of mTabLin is cast to TextView and its tag parsed as an int; the tag, not
		// the child index, decides login gating and the login target.
		for (int i = 0; i < mTabLin.getChildCount(); i++) {
			final TextView textView = (TextView) mTabLin.getChildAt(i);

			// Mirrors the initial mCurrentIndex of 0.
			if (i == 0) {
				textView.setSelected(true);
			}

			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// 判断是否可以进入该栏目
					TextView textview = (TextView) v;
					// 未登录时跳转登录界面
					if (Integer.parseInt(textview.getTag().toString()) != 0
							&& !IUEApplication.isLogin) {
						// The tag becomes a LoadWindowsTypeEnum so the login screen can report
						// which tab was wanted; request code 10, and the selection is left
						// untouched until the result arrives.
						Intent intent = new Intent(MainActivity.this,
								LoginActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("loadWindowsType",
								LoadWindowsType.LoadWindowsTypeEnum
										.findById(Integer.parseInt(textview
												.getTag().toString())));
						intent.putExtras(bundle);
						startActivityForResult(intent, 10);
					} else {
						// Every other tab is deselected, and the page switches only if the tapped
						// index differs from the current one.
						for (int y = 0; y < mTabLin.getChildCount(); y++) {
							TextView localView = (TextView) mTabLin
									.getChildAt(y);
							if (localView != v) {
								localView.setSelected(false);
							} else {
								if (y != mCurrentIndex) {
									// 需要跳转栏目
									setTab(y);
									mCurrentIndex = y;
								}
								localView.setSelected(true);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Keeps mCurrentIndex and the visible page in step.
	 */
	private void setTab(int position) {
		mCurrentIndex = position;
		mViewPager.setCurrentItem(position);
	}

	@Override
	protected void initializeData() {
		initdata();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not requestCode, so the login screen must finish with result
		// code 10 or 17 for anything to happen.
		if (resultCode == 10) {
			// 需要登陆
			if (IUEApplication.isLogin) {
				// Without returned data, nothing changes after a successful login.
				if (data != null) {
					int value = ((LoadWindowsType.LoadWindowsTypeEnum) data
							.getExtras().getSerializable("loadWindowsType"))
							.getValue();
					// Values 1 (order) and 2 (my) switch tabs after login. They are matched against
					// the tags, not the child indices.
					if (value == 1 || value == 2) {
						for (int y = 0; y < mTabLin.getChildCount(); y++) {
							TextView localView = (TextView) mTabLin
									.getChildAt(y);
							if (Integer.parseInt(localView.getTag().toString()) != value) {
								localView.setSelected(false);
							} else {
								mCurrentIndex = y;
								localView.setSelected(true);
								setTab(y);							
							}
						}
					}
				}
			} else {
				// Login was not completed, so the highlight and page are reapplied to
				// mCurrentIndex, the tab shown before the gated tap.
				for (int y = 0; y < mTabLin.getChildCount(); y++) {
					TextView localView = (TextView) mTabLin.getChildAt(y);
					if (y != mCurrentIndex) {
						localView.setSelected(false);
					} else {
						localView.setSelected(true);
						setTab(y);
					}
				}
			}
		} else if (resultCode == 17) {
			// Chat opens only if the login actually succeeded.
			if (IUEApplication.isLogin) {
				Intent startActivityIntent = new Intent(this, AVChatActivity.class);
				startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putString(Constants.CONVERSATION_ID, conservationID);
				startActivityIntent.putExtras(bundle);
				startActivity(startActivityIntent);
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void doTokenLogin() {
		// Token login runs through ThreadManager; on success, what 2 with the UserSetting goes to
		// defaultHandler, which stores it, marks the user logged in and caches the date.
		ThreadManager.runThread(new ThreadManager.WebServiceCallBack() {
			@Override
			public void invokeService() {
				LoginService systemService = new LoginService();
				UserSetting userSetting = systemService
						.tokenLogin(IUEApplication.getToken());
				Message msg = new Message();
				if (systemService.isFailed()) {
					msg.what = 100;
					msg.obj = systemService.getErrorMsg();
				} else {
					msg.what = 2;
					msg.obj = userSetting;
				}
				defaultHandler.sendMessage(msg);
			}
		});
	}
}
