/*
 * Shows a draggable floating button above other windows for as long as the service runs. onCreate
 * inflates the layout, adds it to the window manager with parameters anchored at the top-left, and
 * attaches a touch listener. Each touch moves the window so the button is centred under the
 * finger, and a release within the touch slop of the press shows an "onClick" message. The
 * parameters, window manager and layout are kept in fields so the touch handler can reposition the
 * window and onDestroy can remove it. Binding is not supported.
 */
package com.cydarix.pocketpat.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.IBinder;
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
import com.cydarix.pocketpat.utilities.Trace;

public class ShoppingCartService extends Service {
	private static final String TAG="ShoppingCartService";
	 /**
	  * downP holds where the press began and curP the latest touch, both in raw screen
	  * coordinates.
	  */
	 PointF downP = new PointF();
	 PointF curP = new PointF();
	 /**
	  * Set after the window is added, but touches are delivered on the main thread after onCreate
	  * returns, so it holds its value before any touch is handled.
	  */
	 int touchSlop;
	// 定义浮动窗口布局  
	LinearLayout mFloatLayout;
	// 创建浮动窗口设置布局参数的对象
	WindowManager.LayoutParams wmParams;
	ImageView mFloatView;
	WindowManager mWindowManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "oncreat");
		createFloatView();
		touchSlop =ViewConfiguration.get(this.getApplicationContext()).getScaledTouchSlop();
	}
	
	private void createFloatView() {  
		wmParams = new WindowManager.LayoutParams();
		 mWindowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);  
        Log.i(TAG, "mWindowManager--->" + mWindowManager);  
        // 设置window type  
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;   
        // 设置图片格式，效果为背景透明  
        wmParams.format =  PixelFormat.RGBA_8888;     
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）  
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;        
        // 调整悬浮窗显示的停靠位置为左侧置顶  
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;         
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity  
        wmParams.x = 0;  
        wmParams.y = 0; 
        // 设置悬浮窗口长宽数据    
        wmParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
        
        //获取浮动窗口视图所在布局
        mFloatLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.service_shoppingcart , null);
        
        //将LinearLayout加入到WindowManager
        mWindowManager.addView(mFloatLayout, wmParams);
        
        //悬浮窗按钮
        mFloatView = (ImageView) mFloatLayout.findViewById(R.id.service_myshoppingcart);
        
        
        
        // Measuring with UNSPECIFIED gives the button its natural size, which updateViewPosition
        // halves to centre the window on the finger.
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED),
        		  View.MeasureSpec.makeMeasureSpec(0,
        		                    View.MeasureSpec.UNSPECIFIED));
        Log.i(TAG, "Width/2--->" + mFloatView.getMeasuredWidth() / 2); 
        Log.i(TAG, "Height/2--->" + mFloatView.getMeasuredHeight() / 2);
         //设置监听浮动窗口的触摸移动   
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// curP is updated before the switch so the ACTION_UP check compares the release
				// point with the press point.
				curP.x = event.getRawX();
				curP.y = event.getRawY();
				switch (event.getAction()) {
				// No break: a press also falls into ACTION_MOVE and moves the window at once.
				case MotionEvent.ACTION_DOWN:
					downP.x = event.getRawX();
					downP.y = event.getRawY();
				case MotionEvent.ACTION_MOVE:
					updateViewPosition(event);
					break;
				case MotionEvent.ACTION_UP:
					updateViewPosition(event);
					// For example, with a slop of 16, a press at (100,200) and release at
					// (110,205) differ by 10 and 5, so it counts as a click; a release at
					// (120,200) differs by 20 and is a drag.
					if (Math.abs(curP.x-downP.x) < touchSlop
							&& Math.abs(curP.y-downP.y) < touchSlop) {
						Trace.show(ShoppingCartService.this, "onClick");
					}
					break;
				}
				// Returning true consumes every event so the listener receives the whole gesture.
				return true;
			}
        });  
		
    }
	/**
	* 更新位置坐标 *
	* @param event
	*/
	private void updateViewPosition( MotionEvent event) {
		// For example, rawX 300 and a measured width of 80 give x = 300 - 40 = 260, which centres
		// the button horizontally.
		wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
		Log.i(TAG, "RawX"+event.getRawX());
	    Log.i(TAG, "X"+event.getX());
		// The same centring applies vertically with a further 25 pixels upward; rawY 500 and
		// height 80 give 500 - 40 - 25 = 435.
		wmParams.y = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2 - 25;
		Log.i(TAG, "RawY"+event.getRawY());
		Log.i(TAG, "Y"+event.getY());
		mWindowManager.updateViewLayout(mFloatLayout, wmParams);
	}

	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // 移除悬浮窗口
        if (mFloatLayout != null) {
                // Only a layout that was created and added is removed.
                mWindowManager.removeView(mFloatLayout);
        }
    }

}
