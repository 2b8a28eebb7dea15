/*
 * Turns a ViewPager into a swipe area that also reports taps. It takes every touch away from its
 * children and keeps its parent from intercepting during down and move. On release, a gesture that
 * stayed within the system touch slop on both axes counts as a tap, and the release point goes to
 * a registered listener; any other event gets normal ViewPager paging.
 */
package com.cydarix.pocketpat.common.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CalendarViewPager extends ViewPager {
	public CalendarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public CalendarViewPager(Context context) {
		super(context);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends every gesture to onTouchEvent, so child views never receive
		// touches.
		return true;
	}

	PointF curP = new PointF();

	PointF downP = new PointF();
	int touchSlop ;
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean bol = true;
		// 每次进行onTouch事件都记录当前的按键坐标
		curP.x = ev.getX();
		curP.y = ev.getY();

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 记录按下时候的坐标
			downP.x = ev.getX();
			downP.y = ev.getY();
			// 此句代码是为了通知他的父ViewPager现在进行的是本控件的操作，不要对我的操作进行干扰
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		// Example: with a slop of 16 px, a release 5 px right and 3 px down from the press is a
		// tap; a 20 px horizontal move goes to the pager.
		if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(curP.x - downP.x)<touchSlop &&Math.abs(curP.y - downP.y)<touchSlop) {
			// 移动距离小于touchSlop，视为单击
			
			onSingleTouch(curP);
		} else {
			bol = super.onTouchEvent(ev);
		}

		return bol;
	}

	
	public void onSingleTouch(PointF point)
	{
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch(point);
		}
	}
	
	public interface OnSingleTouchListener {
		public void onSingleTouch(PointF point);
	}
	
	OnSingleTouchListener onSingleTouchListener;

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener)
	{
		this.onSingleTouchListener = onSingleTouchListener;
	}
}
