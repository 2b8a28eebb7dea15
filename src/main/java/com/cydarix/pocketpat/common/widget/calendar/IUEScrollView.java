/*
 * A ScrollView that takes over a touch gesture only while the gesture stays vertical, leaving
 * horizontal swipes to its children. YScrollDetector sets canScroll from the scroll direction, and
 * canScroll is reset to true on ACTION_UP or ACTION_CANCEL so each new gesture is judged again.
 */
package com.cydarix.pocketpat.common.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自定义的ScrollView
 * 
 * 纵向垂直滚动时拦截触摸事件，横向滑动时交给子布局处理，
 * 重点是判断方向，而不是时间差
 *
 */
public class IUEScrollView extends ScrollView{

	View.OnTouchListener mGestureListener;
	private GestureDetector mGestureDetector;
	private boolean canScroll = true;
	
	public IUEScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(new YScrollDetector());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
			if(ev.getAction()==MotionEvent.ACTION_UP||ev.getAction()==MotionEvent.ACTION_CANCEL)
				canScroll=true;
			// The touch is intercepted only when ScrollView itself would intercept and the
			// detector reports a scroll that is still vertical.
			return super.onInterceptTouchEvent(ev)&&mGestureDetector.onTouchEvent(ev); 
	}
	
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener{
		
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if(canScroll){
			// Equal distances on both axes count as vertical.
			if(Math.abs(distanceY)>=Math.abs(distanceX)){
				canScroll=true;
			}else{
				// Once a horizontal step dominates, canScroll stays false for the rest of the
				// gesture until ACTION_UP or ACTION_CANCEL resets it.
				canScroll=false;
			}
			}
			return canScroll; 
		}
	}
}
