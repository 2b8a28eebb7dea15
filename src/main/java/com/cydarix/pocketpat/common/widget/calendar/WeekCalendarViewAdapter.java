/*
 * Cycles a fixed array of views through a ViewPager that reports 1000 pages. Each page uses the
 * view at position % views.length, so with three views, page 4 shows view 1.
 */
package com.cydarix.pocketpat.common.widget.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 轮流使用几个视图(position % 视图数)的ViewPager适配器，页数很大以便一直向后滑动
 */
public class WeekCalendarViewAdapter<V extends View> extends PagerAdapter {

	private V[] views;

	public WeekCalendarViewAdapter(V[] views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return 1000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With fewer views than the pages kept alive at once, two live pages share one view, and
		// the page instantiated later takes it.
		V view = views[position % views.length];
		// 视图被循环使用，先从原来的位置移除
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 不移除：同一视图可能已被新的页面使用
	}

	public V[] getAllItems() {
		return views;
	}
}
