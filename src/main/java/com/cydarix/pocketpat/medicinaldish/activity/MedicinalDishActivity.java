/*
 * Opens a screen that hosts MedicinalDishFragment in the shared container and adds a floating cart
 * button on top of it as a separate window through the WindowManager. initializeData first reads
 * the touch slop, then creates the floating window, then commits the fragment. The button's touch
 * listener moves the window with the finger by rewriting the shared wmParams in
 * updateViewPosition. A release close to where the press began counts as a tap and opens
 * MedicinalDishSettlementActivity. onDestroy detaches the floating window.
 */
package com.cydarix.pocketpat.medicinaldish.activity;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.activity.BaseFragmentActivity;
import com.cydarix.pocketpat.global.IUEApplication;
import com.cydarix.pocketpat.medicinaldish.fragment.MedicinalDishFragment;

/**
 * Hosts MedicinalDishFragment in the common container and lays a draggable floating cart button
 * over the screen through the WindowManager.
 */
public class MedicinalDishActivity extends BaseFragmentActivity {


	private static final String TAG = "ShoppingCartService"; 
	// 窗口管理类
	private WindowManager mWindowManager;
	// 窗口参数
	private WindowManager.LayoutParams wmParams;
	private ImageView mFloatView;
	private LinearLayout mFloatLayout;
	private Bundle bundle;
	/**
	 * Raw screen coordinates of where the press began and of the latest event; on release they are
	 * compared to tell a tap from a drag.
	 */
	private PointF downP = new PointF();
	private PointF curP = new PointF();
	private int touchSlop;
	@Override
	protected void setContentView() {
		isExitTitle=true;
		// Created empty here and later handed to MedicinalDishFragment.newInstance, so
		// initializeData needs this method to have run first.
		bundle = new Bundle();
		setContentView(R.layout.activity_common);
		
	}

	@Override
	protected void initializeView() {
		
	}

	@Override
	protected void initializeData() {		
		// Device-scaled distance in pixels that a finger may move and still count as a tap; it
		// must be set before any touch reaches the floating button.
		touchSlop = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();
		createFloatView();
		FragmentManager fragmentManager = getSupportFragmentManager();		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		MedicinalDishFragment medicinalDishFragment=MedicinalDishFragment.newInstance(bundle);
		transaction.replace(R.id.mCommonFragmentLiL, medicinalDishFragment);
		transaction.commit();	
	}

	
	private void createFloatView() {

        wmParams = new WindowManager.LayoutParams();

        mWindowManager = (WindowManager) getWindowManager();
        Log.i(TAG, "mWindowManager--->"+mWindowManager);
        //窗口类型
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        //图片格式
        wmParams.format = 1;
        //窗口不获取焦点
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// With a top-left gravity, x and y are offsets from the screen's top-left corner, which
		// matches the raw screen coordinates used in updateViewPosition.
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		DisplayMetrics dm = new DisplayMetrics();    
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		//初始位置靠近屏幕右下角
		wmParams.x = dm.widthPixels - 100;
		wmParams.y = dm.heightPixels - 150;
		
       
        // 窗口宽高
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;    
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());        
        //获取浮动窗口视图所在布局
        mFloatLayout = (LinearLayout) inflater.inflate(R.layout.service_shoppingcart, null);  
        //添加mFloatLayout
        mWindowManager.addView(mFloatLayout, wmParams);
        //找到布局中的浮动按钮
        mFloatView = (ImageView)mFloatLayout.findViewById(R.id.service_myshoppingcart);
        
        // 拖动浮动按钮，轻点时进入结算页
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Updated on every event, so after ACTION_UP it holds the release point.
				curP.x = event.getRawX();
				
				curP.y = event.getRawY();

				switch (event.getAction()) {
				// There is no break here, so a press also runs the MOVE branch and centres the
				// button under the finger at once.
				case MotionEvent.ACTION_DOWN:
					downP.x = event.getRawX();
					downP.y = event.getRawY();					
				case MotionEvent.ACTION_MOVE:
					updateViewPosition(event);

					break;
				case MotionEvent.ACTION_UP:
					updateViewPosition(event);
					// Example with a slop of 16: a press at (300,400) and a release at (305,403)
					// differ by 5 and 3, so this is a tap and the settlement screen opens; a
					// release at (340,400) differs by 40 and only moves the button.
					if (Math.abs(curP.x - downP.x) < touchSlop&& Math.abs(curP.y - downP.y) < touchSlop){
						startActivity(new Intent(MedicinalDishActivity.this,MedicinalDishSettlementActivity.class));
					}
							

				default:
					break;

				}
				return true;
			}


		});
        // Measuring with UNSPECIFIED specs gives mFloatView a measured size before any layout
        // pass, which updateViewPosition needs to centre the window on the finger.
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,

				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec

				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		Log.i(TAG, "Width/2--->" + mFloatView.getMeasuredWidth() / 2);

		Log.i(TAG, "Height/2--->" + mFloatView.getMeasuredHeight() / 2);
    }

    
    /**
	 * 更新浮动按钮窗口位置参数
	 */
	private void updateViewPosition(MotionEvent event) {
		// Centres the button on the touch point, with y raised a further 25 pixels. Example: raw
		// (500,800) with a 100x100 button gives x=450, y=725.
		wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
		Log.i(TAG, "RawX" + event.getRawX());
		Log.i(TAG, "X" + event.getX());
		wmParams.y = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2
				- 25;
		Log.i(TAG, "RawY" + event.getRawY());
		Log.i(TAG, "Y" + event.getY());

		mWindowManager.updateViewLayout(mFloatLayout, wmParams);
	}

	@Override
	protected void onDestroy() {		
		super.onDestroy();
		// The overlay is attached to the WindowManager rather than to the activity's layout, so it
		// must be removed here or it stays attached after the activity is gone.
		if (mFloatLayout != null) {
			mWindowManager.removeView(mFloatLayout);
		}
	}
	@Override
	protected void onTitleClick() {
		mTitle.setText("自医品");
		mTitleBack.setVisibility(View.VISIBLE);
		mImageMiddle.setVisibility(View.VISIBLE);
		mImageMiddle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MedicinalDishActivity.this,MedicinalDishSettlementActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}
	
	public void onBackPressed(){
		// Sets the application-wide "medicinal" entry to null before the normal back handling
		// runs.
		IUEApplication.mLocalAddress.put("medicinal", null);
		super.onBackPressed();
	}

}
