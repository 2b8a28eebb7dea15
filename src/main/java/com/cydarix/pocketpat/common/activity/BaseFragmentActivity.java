/*
 * A FragmentActivity base that fixes the creation order for subclasses: content view, then the
 * shared title bar, then title handlers, views and data. The title bar views are bound only when a
 * subclass sets isExitTitle to true inside setContentView. A single loading dialog is created
 * lazily and shown or dismissed on request.
 */
package com.cydarix.pocketpat.common.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.LoadingDialog;
import com.cydarix.pocketpat.global.IUETheme;

/**
 * 
 * 功能描述:自定义FragmentActivity基类，定义了具备自定义标题栏的Activity
 * 
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	public ImageView mTitleBack;

	public TextView mTitle;
	public TextView mTitleRight;//右侧textview按钮
	public ImageView mImageMiddle;//中间显示的图片

	private LoadingDialog mloadingdialog;
	/**
	 * Must be set to true before setContentView returns; otherwise the title fields stay null and
	 * subclasses using them in onTitleClick fail.
	 */
	public boolean isExitTitle = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first so that the findViewById calls in initTitleView and initializeView find the
		// inflated layout.
		setContentView();
		initTitleView();
		onTitleClick();
		initializeView();
		initializeData();
	}

	/** 设置内容视图 */
	protected abstract void setContentView();

	/** 组件事件 */
	protected abstract void onTitleClick();

	/** 组件逻辑 */
	protected abstract void initializeView();

	/** 数据初始化 */
	protected abstract void initializeData();

	/** 标题设置 */
	private void initTitleView() {
		// The layout must contain title_right, title_left, title_text and title_middle, since each
		// lookup is used without a null check.
		if (isExitTitle) {
			mTitleRight = (TextView) findViewById(R.id.title_right);
			mTitleRight.setTextColor(IUETheme.getThemeColorID());
			mTitleBack = (ImageView) findViewById(R.id.title_left);
			mTitleBack.setImageDrawable(getResources().getDrawable(IUETheme.getThemeImageID("ic_close")));
			mTitle = (TextView) findViewById(R.id.title_text);
			mImageMiddle = (ImageView)findViewById(R.id.title_middle);
			mTitleBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The close icon on the left acts like the system back key.
					onBackPressed();

				}
			});
		}
	}
    
	/**
	 * 
	 * 功能描述:显示加载dialog
	 * 
	 */
	public void startProgcess() {
		// One dialog is reused for the activity's lifetime instead of being built on every call.
		if(mloadingdialog==null){
			mloadingdialog=LoadingDialog.createDialog(this);
		}
		mloadingdialog.show();

	}

	/**
	 * 
	 * 功能描述:关闭加载dialog
	 * 
	 */
	public void stopProgressDialog() {

		// Calling this before startProgcess does nothing, because the dialog is never created
		// there.
		if (mloadingdialog != null){
			mloadingdialog.dismiss();
		}
	}
}
