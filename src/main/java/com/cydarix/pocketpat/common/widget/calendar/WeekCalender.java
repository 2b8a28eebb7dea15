/*
 * A LinearLayout hosts a CalendarViewPager of three WeekCalendarView pages that all share one
 * shown date, and it turns their callbacks into java.util.Date values for its own listener. A page
 * swipe is compared with the previous page index to tell left from right, and the newly selected
 * view slides the shared date by a week. Taps on the pager are forwarded to the current view, and
 * setmShowDate picks a day through it. The views exist only after initializeData, which both
 * constructors call after the pager's height is set.
 */
package com.cydarix.pocketpat.common.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cydarix.pocketpat.android.R;
import com.cydarix.pocketpat.common.widget.CalendarViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择器
 */
public class WeekCalender extends LinearLayout implements
        WeekCalendarView.OnCellClickListener,
        CalendarViewPager.OnSingleTouchListener {
    /**
     * 用于控制滑动方向
     */
    enum SildeDirection {
        /**
         * Set by measureDirection on each page selection, then reset to NO_SILDE once
         * updateCalendarView has acted on it.
         */
        RIGHT, LEFT, NO_SILDE;
    }

    private OnMyCellClickListener mOnMyCellClickListener;

    //日期变化回调接口
    public interface OnMyCellClickListener {
        void clickDate(Date date);    //回调点击的日期

        void changeDate(Date date);    //回调滑动viewpager改变的日期
    }
    private String selectDate;
    // 当前日期数组
    private WeekCalendarView[] views;
    private SildeDirection mDirection = SildeDirection.NO_SILDE;
    // 当前的页数
    private int mCurrentIndex = 0;
    private CalendarViewPager mVisitViewPager;
    private Date mShowDate;

    private WeekCalendarViewAdapter<WeekCalendarView> adapter;
    private WeekCalendarView[] mShowViews;

    private float mWeekCalenderHeight;

    public Date getmShowDate() {
        Date date = null;
        if (views != null) {
            // Each view reads the same static date, so which view is used does not change the
            // result.
            WeekCalendarView cv = views[mCurrentIndex % views.length];
            date = CalendarUtil.ChangeCustomDateToDate(cv.getmShowDate());
        }
        return date;
    }

    public void setmShowDate(Date date) {
        // Before initializeData creates the views this does nothing, not even storing the date.
        if (views != null) {
            mShowDate = date;
            views[mCurrentIndex % views.length].selectDayBtn(CalendarUtil.ChangeDateToCustomDate(date));
        }
    }

    public OnMyCellClickListener getmOnMyCellClickListener() {
        return mOnMyCellClickListener;
    }

    public void setmOnMyCellClickListener(OnMyCellClickListener mOnMyCellClickListener) {
        this.mOnMyCellClickListener = mOnMyCellClickListener;
    }

    public WeekCalender(Context context) {
        super(context);
        // One seventh of the screen width, which makes the week's seven cells square on a
        // full-width calendar.
        mWeekCalenderHeight = context.getResources().getDisplayMetrics().widthPixels / 7;
        setContentView(context);
        initializeView();
        initializeData(context);
    }

    public WeekCalender(Context context, AttributeSet attrs) {

        super(context, attrs);


        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mWeekCalenderHeight = dm.widthPixels / 7;

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Calender);
        try {
            // Attribute index 0 of R.styleable.Calender can override the height; any exception
            // while reading it is ignored and the default is kept.
            mWeekCalenderHeight = arr.getDimension(0, mWeekCalenderHeight);
        } catch (Exception e) {

        }

        arr.recycle();

        // Must run after the height is known, since it applies mWeekCalenderHeight to the pager.
        setContentView(context);
        this.initializeView();
        this.initializeData(context);
    }

    protected void setContentView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.widget_weekcalender, this);
        this.mVisitViewPager = (CalendarViewPager) this.findViewById(R.id.mVisitViewPager);
        //设置布局参数
        LinearLayout.LayoutParams layoutParams = (LayoutParams) mVisitViewPager.getLayoutParams();
        // The pager takes the computed height, which the views then use in onSizeChanged to size
        // their cells.
        layoutParams.height = (int) mWeekCalenderHeight;
        this.mVisitViewPager.setLayoutParams(layoutParams);
    }

    protected void initializeView() {
    }

    /**
     * 有关数据的初始化
     */
    protected void initializeData(Context context) {
        List<CustomDate> dateList = new ArrayList<>();
        // The three views share one empty event list. Their constructors call changeDate, but no
        // outside listener can be set before this constructor returns, so those calls pass nothing
        // on.
        this.views = new WeekCalendarView[3];
        for (int i = 0; i < 3; i++) {
            this.views[i] = new WeekCalendarView(context, this, dateList);

        }
        this.adapter = new WeekCalendarViewAdapter<WeekCalendarView>(this.views);
        this.setViewPager();
    }

    // 设置ViewPager的当前页
    private void setViewPager() {
        this.mVisitViewPager.setAdapter(this.adapter);
        // Paging starts at index 0, matching the initial mCurrentIndex.
        this.mVisitViewPager.setCurrentItem(mCurrentIndex);
        this.views[mCurrentIndex % 3].setVisibility(View.VISIBLE);
        this.mVisitViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Direction must be measured before mCurrentIndex changes, since measureDirection
                // compares against the old index.
                WeekCalender.this.measureDirection(arg0);
                WeekCalender.this.updateCalendarView(arg0);
            }
        });

        mVisitViewPager.setOnSingleTouchListener(this);
    }

    @Override
    public void onSingleTouch(PointF pointF) {
        views[mCurrentIndex % 3].OnClick(pointF);
    }

    // 计算方向
    private void measureDirection(int arg0) {
        // Selecting the same index leaves the direction as it was.
        if (arg0 > mCurrentIndex) {
            mDirection = SildeDirection.RIGHT;
        } else if (arg0 < mCurrentIndex) {
            mDirection = SildeDirection.LEFT;
        }
        mCurrentIndex = arg0;
    }

    // 更新日历视图
    private void updateCalendarView(int arg0) {
        mShowViews = adapter.getAllItems();
        if (mDirection == SildeDirection.RIGHT) {
            // Going from page 1 to page 2 calls rightSlide on views[2], which moves the shared
            // date forward a week.
            mShowViews[arg0 % mShowViews.length].rightSlide();
        } else if (mDirection == SildeDirection.LEFT) {
            mShowViews[arg0 % mShowViews.length].leftSlide();
        }
        mDirection = SildeDirection.NO_SILDE;
    }

    //点击日期的回调
    @Override
    public void clickDate(CustomDate customdate) {
        if (mOnMyCellClickListener != null) {

            // Calendar.MONTH is zero-based, so the one-based month is reduced by one; hour, minute
            // and second keep the values of the current time.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, customdate.getYear());
            c.set(Calendar.MONTH, customdate.getMonth() - 1);
            c.set(Calendar.DAY_OF_MONTH, customdate.getDay());
            Date datetemp = c.getTime();
            mOnMyCellClickListener.clickDate(datetemp);
        }
    }

    //日期改变的回调
    @Override
    public void changeDate(CustomDate customdate) {
        // Reports the new shared date after each rebuild, converted the same way as clickDate.
        if (mOnMyCellClickListener != null) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, customdate.getYear());
            c.set(Calendar.MONTH, customdate.getMonth() - 1);
            c.set(Calendar.DAY_OF_MONTH, customdate.getDay());
            Date datetemp = c.getTime();
            mOnMyCellClickListener.changeDate(datetemp);
        }
    }

}
