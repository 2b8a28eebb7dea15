/*
 * Base activity that fixes the creation order: subclass content view, optional title bar, optional
 * state overlay, then subclass hooks for title events, views and data. The loading, no-data and
 * error methods delegate to one ProcessView, plus a LoadingDialog that is created on first use.
 * Subclasses turn the title bar and the overlay on through the two public flags.
 */
package com.cydarix.pocketpat.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.LoadingDialog;
import com.cydarix.pocketpat.common.widget.ProcessView;
import com.cydarix.pocketpat.global.IUETheme;

/**
 * 功能描述:自定义Activity基类，定义了具备自定义标题栏、加载/无数据/刷新视图的Activity
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Title bar views; they are looked up only when isExisTitle is true and stay null otherwise.
	 */
	public ImageView mTitleBack;

	public TextView mTitle;
	public TextView mTitleRight;//右侧textview按钮
	public ImageView mTitleMiddle;//中间显示的图片

	public boolean isExisTitle = false;
	/** 为true时页面内带加载、无数据、网络错误视图 */
	public boolean isprogcess = false;

	private LoadingDialog mloadingdialog;
	private ProcessView mProcessView;

	/**
	 * The flags are read after setContentView(), since subclasses set them there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initTitleView, whose findViewById lookups need the layout already set.
		setContentView();
		initTitleView();
		// 未启用时视图不加入页面，调用它的方法没有效果
		mProcessView = new ProcessView(this);
		if (isprogcess) {
			// addContentView layers the overlay over the existing content at full size.
			addContentView(mProcessView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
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
		if (isExisTitle) {
			// The layout must contain title_right, title_left, title_text and title_middle. A
			// missing id gives null here, and the calls that follow throw.
			mTitleRight = (TextView) findViewById(R.id.title_right);
			mTitleRight.setTextColor(IUETheme.getThemeColorID());
			mTitleBack = (ImageView) findViewById(R.id.title_left);
			mTitleBack.setImageDrawable(getResources().getDrawable(IUETheme.getThemeImageID("ic_close")));
			mTitle = (TextView) findViewById(R.id.title_text);
			mTitleMiddle = (ImageView) findViewById(R.id.title_middle);
			mTitleBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The close icon acts like the system back key.
					onBackPressed();
				}
			});
		}
	}

	/** 显示加载dialog */
	public void startProgcess() {
		if (mloadingdialog == null) {
			// Built once and reused, so repeated calls show the same dialog.
			mloadingdialog = LoadingDialog.createDialog(this);
		}
		mloadingdialog.show();
	}

	/** 关闭加载dialog */
	public void stopProgressDialog() {
		if (mloadingdialog != null) {
			mloadingdialog.dismiss();
		}
	}

	/** 页面内显示加载，并隐藏无数据、刷新视图 */
	public void startProg() {
		mProcessView.startProg();
	}

	/** 关闭页面内加载和加载dialog */
	public void dismissProg() {
		mProcessView.dismissProg();
		// Also closes the dialog, so one call ends both kinds of loading indicator.
		stopProgressDialog();
	}

	/** 显示无数据文字，""时隐藏 */
	public void showNodata(String text) {
		mProcessView.showNodata(text);
	}

	/** 显示无数据图片和文字 */
	public void showNodataImg(int drawableRes, String text) {
		mProcessView.showNodataImg(drawableRes, text);
	}

	/** 显示网络错误，点击按钮重新加载 */
	public void showRefresh(String tip, String errorText, View.OnClickListener onRetry) {
		mProcessView.showRefresh(tip, errorText, onRetry);
	}
}
