/*
 * Opens the app: it clears all notifications, starts MessageTransferWorker and shows the themed
 * launch image. If the GUIDE_FLAG preference is true, the whole layout fades in over two seconds
 * and MainActivity opens; otherwise GuideActivity opens at once. Both paths finish this activity,
 * so Back does not return to it. Resume and pause are also forwarded to the push SDK.
 */
package com.cydarix.pocketpat.setting.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseActivity;
import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.main.MainActivity;
import com.cydarix.pocketpat.net.MessageTransferWorker;
import com.cydarix.pocketpat.utilities.PrefsAccessor;

public class LauncherActivity extends BaseActivity {
	private final int TOKENWHAT = 1;

	ImageView mLauncherImg;
	View view;
	@Override
	protected void setContentView() {
		// The inflated root is kept in view so the fade animation can later be attached to the
		// whole layout.
		view = LayoutInflater.from(this).inflate(R.layout.activity_launcher, null);
		setContentView(view);
		NotificationManager notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		MessageTransferWorker.start();
		isExisTitle = false;
	}

	@Override
	protected void onTitleClick() {

	}

	@Override
	protected void initializeView() {
		mLauncherImg = (ImageView) findViewById(R.id.mLauncherImg);
		mLauncherImg.setImageResource(IUETheme.getThemeImageID("launch_image"));//判断加载的logo图片，
		// GUIDE_FLAG 为 true 表示已看过功能介绍页面
		boolean isFirstOpen = PrefsAccessor.getInstance().getBoolean("GUIDE_FLAG",
				false);
		// 已看过则渐显后进入主页，否则先进入功能介绍页面
		if (isFirstOpen) {
			AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
			aa.setDuration(2000);
			aa.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					startActivity(new Intent(LauncherActivity.this,MainActivity.class));
					finish();
				}

			});
			// setAnimation with the default start time runs the fade when the view is next drawn.
			// MainActivity opens only from onAnimationEnd, after the full 2000 ms from 0.3 to full
			// opacity.
			view.setAnimation(aa);
		} else {
			startActivity(new Intent(this, GuideActivity.class));
			finish();
			return;
		}

	}

	@Override
	protected void initializeData() {

	}
    @Override
  protected void onResume() {
      super.onResume();
      JPushInterface.onResume(this);
  } 
   @Override
  protected void onPause() {
      super.onPause();
      JPushInterface.onPause(this);
  }
}
