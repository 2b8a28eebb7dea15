/*
 * Shows a full-screen popup holding a CareScheduleDetailView over a blurred snapshot of the
 * activity's window. init must run first: it stores the anchor position and content strings, reads
 * the status bar height and sizes the popup to the display. showDetailWindow then inflates the
 * layout, positions the detail view from the stored position and sets the blurred bitmap as
 * background. blur caches its result in overlay, and destroy releases that bitmap and the decor
 * view's drawing cache so the next show captures the window again.
 */
package com.cydarix.pocketpat.care.other;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.other.FastBlur;

public class DetailWindow extends PopupWindow {

	Activity mContext;
	private int mWidth;
	private int mHeight;
	private int statusBarHeight;
	private Bitmap mBitmap = null;
	private Bitmap overlay= null;
	private Handler mHandler;
	private String TAG=DetailWindow.class.getSimpleName();
	
	private String[] content;
	
	/**
	 * Element 0 becomes the detail view's x offset and element 1 its top margin.
	 */
	private int[] _position;

	public DetailWindow(Activity context) {

		mHandler = new Handler();
		mContext = context;
	}
	

	public void init(int[] position,String[] _content) {
		_position=position;
		content=_content;
		Rect frame = new Rect();
		mContext.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is taken as the status bar height and later passed as the
		// vertical offset when showing.
		statusBarHeight = frame.top;
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		setWidth(mWidth);
		setHeight(mHeight);
	}

	private Bitmap blur() {
		// Returning the cached overlay means the background shows the window as it was at the
		// first show until destroy clears it.
		if (null != overlay) {
			return overlay;
		}
		long startMs = System.currentTimeMillis();

		View view = mContext.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		mBitmap = view.getDrawingCache();

		// Scaling down by 8 before blurring keeps the blur cheap; a 1080 by 1920 decor yields a
		// 135 by 240 overlay that the background drawable stretches back to the popup size.
		float scaleFactor = 8;
		float radius = 5;

		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();

		overlay = Bitmap.createBitmap(
				(int) (width / scaleFactor),
				(int) (height / scaleFactor),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(mBitmap, 0, 0, paint);

		overlay = FastBlur.doBlur(overlay, (int) radius, true);
		Log.i(TAG, "blur time is:" + (System.currentTimeMillis() - startMs));
		return overlay;
	}

	public void showDetailWindow(View parent,int offY) {
		CareScheduleDetailView careScheduleDetailView=null;
		try {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.popup_care_schedule_detail, null);
		setContentView(layout);
		careScheduleDetailView=(CareScheduleDetailView)layout.findViewById(R.id.careScheduleDetailView_popup_care_schedule_detail);
		// A tap anywhere on the layout dismisses the popup.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		}catch(Exception e){
			System.out.println(e.getMessage());
		}
		RelativeLayout.LayoutParams layoutout=(RelativeLayout.LayoutParams)careScheduleDetailView.getLayoutParams();
		layoutout.topMargin=_position[1];
		careScheduleDetailView.setLayoutParams(layoutout);
		careScheduleDetailView.setXLocation(_position[0]);
		careScheduleDetailView.setContent(content);
		careScheduleDetailView.invalidate();
		
		setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), blur()));
		setOutsideTouchable(true);
		setFocusable(true);
		showAtLocation(parent, Gravity.BOTTOM, 0, statusBarHeight);
	}

	/**
	 * Recycles the blurred bitmap and releases the decor view's drawing cache. A later show
	 * rebuilds the snapshot through blur().
	 */
	public void destroy() {
		if (null != overlay) {
			overlay.recycle();
			overlay = null;
			System.gc();
		}

		if (null != mBitmap) {
			mContext.getWindow().getDecorView().destroyDrawingCache();
			mBitmap = null;
			System.gc();
		}
	}
}
