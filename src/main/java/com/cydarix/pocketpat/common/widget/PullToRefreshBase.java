/*
 * Vertical container holding a header hint, the subclass's content view and a footer hint.
 * onInterceptTouchEvent records the down position, and takes over the gesture once a move passes
 * the touch slop in a direction the content allows. onTouchEvent then stretches the matching hint
 * by half the drag and, on release past the threshold, starts a refresh and calls the listener.
 * While refreshing, touches stay with the content until onRefreshComplete clears the flag.
 */
package com.cydarix.pocketpat.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器：顶部提示、可刷新的视图、底部提示。
 * onRefresh(mode)的mode: 1 下拉刷新，2 上拉加载更多。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
	public static final int MODE_PULL_UP_TO_REFRESH = 2;

	public interface OnRefreshListener {
		void onRefresh(int mode);
	}

	private T mRefreshableView;
	private TextView mHeaderTxt, mFooterTxt;
	private OnRefreshListener mOnRefreshListener;
	private boolean mRefreshing;
	/**
	 * 0 means no pull has been detected in the current gesture; otherwise it holds one of the two
	 * MODE constants.
	 */
	private int mPullMode;
	/**
	 * Y of the ACTION_DOWN, in this view's coordinates.
	 */
	private float mStartY;
	/**
	 * Minimum movement in pixels before a drag counts as a pull, scaled for screen density.
	 */
	private int mTouchSlop;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderTxt = createHintView(context);
		mFooterTxt = createHintView(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderTxt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 gives the content all the space between the two hints.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterTxt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createHintView(Context context) {
		TextView hint = new TextView(context);
		hint.setGravity(Gravity.CENTER);
		hint.setTextColor(Color.GRAY);
		hint.setPadding(0, 20, 0, 20);
		hint.setVisibility(GONE);
		return hint;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容已在顶部，可以下拉 */
	protected abstract boolean isReadyForPullDown();

	/** 内容已到底部，可以上拉 */
	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/** 显示下拉刷新状态并回调onRefresh(1) */
	public void setRefreshing() {
		startRefresh(MODE_PULL_DOWN_TO_REFRESH);
	}

	/** 刷新结束，隐藏提示 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderTxt.setVisibility(GONE);
		mFooterTxt.setVisibility(GONE);
	}

	private void startRefresh(int mode) {
		// Stays true until onRefreshComplete is called, and until then neither touch method
		// reacts. The owner must call it when loading ends.
		mRefreshing = true;
		TextView hint = mode == MODE_PULL_DOWN_TO_REFRESH ? mHeaderTxt : mFooterTxt;
		// Resets the top padding stretched during the drag to its resting 20 px.
		hint.setPadding(0, 20, 0, 20);
		hint.setText("正在加载...");
		hint.setVisibility(VISIBLE);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(mode);
		}
	}

	/** 根据滑动距离决定是否开始拉动 */
	private boolean checkPull(MotionEvent event) {
		float dy = event.getY() - mStartY;
		// The sign of dy picks the direction: a downward move beyond the slop while the content is
		// at its top selects pull-down. Once set, the mode holds for the gesture, since it is
		// cleared only on down or release.
		if (dy > mTouchSlop && isReadyForPullDown()) {
			mPullMode = MODE_PULL_DOWN_TO_REFRESH;
		} else if (dy < -mTouchSlop && isReadyForPullUp()) {
			mPullMode = MODE_PULL_UP_TO_REFRESH;
		}
		// True makes the parent take over the gesture; false leaves the events with the content.
		return mPullMode != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mRefreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = event.getY();
			// Each gesture starts with no mode, and returning false lets the content receive the
			// down event.
			mPullMode = 0;
			return false;
		case MotionEvent.ACTION_MOVE:
			return mPullMode != 0 || checkPull(event);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mRefreshing) {
			return false;
		}
		// Halving adds resistance: a 300 px drag moves the hint padding by 150 px. enough needs
		// more than three text heights of padding; with 40 px text that means over 120 px, a drag
		// of over 240 px.
		float distance = Math.abs(event.getY() - mStartY) / 2;
		boolean enough = distance > mHeaderTxt.getTextSize() * 3;
		// ACTION_DOWN已由onInterceptTouchEvent记下起点
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// onTouchEvent can be reached without interception, for example when no child consumed
			// the down event, so the pull check runs here as well.
			if (mPullMode != 0 || checkPull(event)) {
				TextView hint = mPullMode == MODE_PULL_DOWN_TO_REFRESH ? mHeaderTxt : mFooterTxt;
				hint.setVisibility(VISIBLE);
				hint.setPadding(0, (int) distance, 0, 20);
				if (mPullMode == MODE_PULL_DOWN_TO_REFRESH) {
					hint.setText(enough ? "松开刷新" : "下拉刷新");
				} else {
					hint.setText(enough ? "松开加载更多" : "上拉加载更多");
				}
			}
			// Returning true for every action keeps the rest of the gesture coming to this view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPullMode != 0 && enough) {
				startRefresh(mPullMode);
			} else {
				// A release short of the threshold, or with no pull detected, hides both hints.
				onRefreshComplete();
			}
			mPullMode = 0;
			return true;
		default:
			return true;
		}
	}
}
