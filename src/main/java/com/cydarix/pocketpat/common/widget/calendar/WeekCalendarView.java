/*
 * Draws one week as a single row of seven day cells around a date held in static fields, so every
 * instance of this view shares the shown date and the clicked cell. fillDate builds the cells from
 * that date, first calling showEventDay to narrow the event list to the shown week, and gives each
 * cell a state that decides how drawSelf paints it. Taps, forwarded points, slides and
 * selectDayBtn change the shared date or clicked cell and then call update, which rebuilds the row
 * and redraws it. The listener hears changeDate on every rebuild and clickDate on each accepted
 * click.
 */
package com.cydarix.pocketpat.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cydarix.pocketpat.global.IUETheme;
import com.cydarix.pocketpat.utilities.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeekCalendarView extends View {

    private OnCellClickListener mCellClickListener;
    private int mViewWidth;
    private int mViewHeight;
    private int mCellSpace;
    /**
     * Only one row exists; fillDate replaces rows[0] on each rebuild, and until then onDraw skips
     * the null entry.
     */
    private Row rows[] = new Row[TOTAL_ROW];

    private Paint mCirclePaint;
    private Paint mClickCirclePaint;
    private Paint mTextPaint;
    private Paint mEventCirclePaint;
    /**
     * Static, so setmShowDate, leftSlide, rightSlide and selectDayBtn on any instance move the
     * date that all instances show.
     */
    private static CustomDate mShowDate;//自定义的日期，包括year,month,day

    private static final int TOTAL_COL = 7; // 7列
    private static final int TOTAL_ROW = 1; // 1行
    /**
     * Static and shared. fillDate draws a cell as ON_CLICK_DAY only when its column, row 0 and
     * date all equal this cell's.
     */
    private static Cell mClickCell;
    private float mDownX;
    private float mDownY;
    private int touchSlop;
    private boolean callBackCellSpace;
    /**
     * The four-argument constructor replaces this list with the caller's own list.
     */
    private List<CustomDate> mEventDate = new ArrayList<>();
    /**
     * Rebuilt by showEventDay; fillDate reads it in its current-month branch, so showEventDay has
     * to run before that loop.
     */
    private List<CustomDate> mCurrentEventDate;


    public static CustomDate getmShowDate() {
        return mShowDate;
    }



    public void setmShowDate(CustomDate mShowDate) {
        this.mShowDate = mShowDate;
    }




    /**
     * 单元格点击的回调接口
     *
     */
    public interface OnCellClickListener {
        void clickDate(CustomDate date);    //回调点击的日期

        void changeDate(CustomDate date);    //回调滑动viewpager改变的日期
    }

    public WeekCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeekCalendarView(Context context) {
        super(context);
        init(context);
    }

    public WeekCalendarView(Context context, OnCellClickListener mCellClickListener, List<CustomDate> mDateList) {
        super(context);
        // The listener is set before init, so the first fillDate, run during construction, already
        // calls changeDate.
        this.mCellClickListener = mCellClickListener;
        mEventDate = new ArrayList<>();
        // Keeps the caller's list itself rather than a copy, so dates later added to it count on
        // the next rebuild.
        this.mEventDate = mDateList;
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Color.parseColor("#F24949"));
        mEventCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEventCirclePaint.setStyle(Paint.Style.FILL);
        mEventCirclePaint.setColor(Color.GREEN);
        mClickCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClickCirclePaint.setStyle(Paint.Style.FILL);
        mClickCirclePaint.setColor(IUETheme.getThemeColorID());

        //通过ViewConfiguration对象获取TouchSlop
        ViewConfiguration vc = ViewConfiguration.get(context);
        // A touch whose down-to-up distance stays under this many pixels on both axes counts as a
        // tap in onTouchEvent.
        touchSlop = vc.getScaledTouchSlop();
        initDate();
    }

    private void initDate() {
        // Only the first instance creates the shared date; every later instance reuses it.
        if (mShowDate == null) {
            mShowDate = new CustomDate();
        }
        fillDate();
    }


    //  填充日期
    private void fillDate() {
        showEventDay();
        int monthDay = CalendarUtil.getCurrentMonthDay();   // 今天
        int lastMonthDays = CalendarUtil.getMonthDays(mShowDate.year, (mShowDate.month - 1));  //上个月的天数
        int currentMonthDays = CalendarUtil.getMonthDays(mShowDate.year, mShowDate.month);  // 当前月的天数
        int firstDayWeek = CalendarUtil.getWeekDayFromDate(mShowDate.year, mShowDate.month);
        int currentWeekDay = CalendarUtil.getWeekDayFromDayInsert(mShowDate.year, mShowDate.month, mShowDate.day);
        boolean isCurrentMonth = false;
        if (CalendarUtil.isCurrentMonth(mShowDate)) {
            isCurrentMonth = true;
        }
        int day = 0;
        rows[0] = new Row(0);
        // 从周一开始
        int j = mShowDate.day - currentWeekDay + 1;
        for (int i = 0; i < 7; i++) {
            // j at or below 0 means the previous month and j above currentMonthDays means the next
            // one; both branches set the cell's state through the same sequence of checks.
            if (j > currentMonthDays || j <= 0) {// 上个月或下个月
                if (j <= 0) {
                    // Day number in the previous month: with lastMonthDays 30 and j = -1, p = 29.
                    int p = lastMonthDays + j;
                    CustomDate mShowThisDay = CustomDate.modifiDayfromObject(mShowDate,(j - mShowDate.day));
                    // The state checks run in order and each later match replaces the cell, so a
                    // clicked day wins over an event day, which wins over today.
                    rows[0].cells[i] = new Cell(CustomDate.modifiDayForObject(mShowThisDay, p), State.CURRENT_MONTH_DAY, i, 0);
                    if (mShowThisDay.equals(new CustomDate())) {
                        rows[0].cells[i] = new Cell(CustomDate.modifiDayForObject(mShowThisDay, p), State.TODAY, i, 0);
                    }
                    for (int k = 0; k < mEventDate.size(); k++) {
                        if (mShowThisDay.equals(mEventDate.get(k))) {
                            rows[0].cells[i] = new Cell(CustomDate.modifiDayForObject(mShowThisDay, p), State.Event_DAY, i, 0);
                        }
                    }
                    if (mClickCell != null && i == mClickCell.column && mClickCell.row == 0 && mClickCell.date.equals(CustomDate.modifiDayForObject(mShowThisDay, p))) {
                        rows[0].cells[i] = new Cell(CustomDate.modifiDayForObject(mShowThisDay, p), State.ON_CLICK_DAY, i, 0);
                    }
                    j++;
                } else {
                    // Counts 1, 2, ... for each column that spills into the next month.
                    day++;
                    CustomDate tempCustomDate = new CustomDate(mShowDate.year, mShowDate.month + 1, mShowDate.day);
                    CustomDate mShowThisDay = CustomDate.modifiDayfromObject(mShowDate, currentMonthDays - mShowDate.day + day);
                    rows[0].cells[i] = new Cell(CustomDate.modifiDayForObject(mShowThisDay, day), State.CURRENT_MONTH_DAY, i, 0);
                    if (mShowThisDay.equals(new CustomDate())) {
                        rows[0].cells[i] = new Cell(CustomDate.modifiDayForObject(mShowThisDay, day), State.TODAY, i, 0);
                    }
                    for (int k = 0; k < mEventDate.size(); k++) {
                        if (mShowThisDay.equals(mEventDate.get(k))) {
                            rows[0].cells[i] = new Cell(CustomDate.modifiDayForObject(mShowThisDay, day), State.Event_DAY, i, 0);
                        }
                    }
                    if (mClickCell != null && i == mClickCell.column && mClickCell.row == 0 && mClickCell.date.equals(CustomDate.modifiDayForObject(mShowThisDay, day))) {
                        rows[0].cells[i] = new Cell(CustomDate.modifiDayForObject(mShowThisDay, day), State.ON_CLICK_DAY, i, 0);
                    }
                }
            } else {// 当前月
                rows[0].cells[i] = new Cell(CustomDate.modifiDayForObject(mShowDate, j), State.CURRENT_MONTH_DAY, i, 0);
                // monthDay is only compared when the shown month is the current month, so the same
                // day number in another month is not marked TODAY.
                if (isCurrentMonth && j == monthDay) {
                    rows[0].cells[i] = new Cell(CustomDate.modifiDayForObject(mShowDate, j), State.TODAY, i, 0);
                }
                for (int k = 0; k < mCurrentEventDate.size(); k++) {
                    // Only day and year are compared here; showEventDay has already kept just the
                    // events in the shown month.
                    if (j == mCurrentEventDate.get(k).day && mShowDate.getYear() == mCurrentEventDate.get(k).year) {
                        rows[0].cells[i] = new Cell(CustomDate.modifiDayForObject(mShowDate, j), State.Event_DAY, i, 0);
                    }
                }
                if (mClickCell != null && i == mClickCell.column && mClickCell.row == 0 && mClickCell.date.equals(CustomDate.modifiDayForObject(mShowDate, j))) {
                    rows[0].cells[i] = new Cell(CustomDate.modifiDayForObject(mShowDate, j), State.ON_CLICK_DAY, i, 0);
                }
                j++;
            }
        }
        // Fires on every rebuild, including during construction, once a listener is set.
        if (mCellClickListener != null) {
            mCellClickListener.changeDate(mShowDate);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints every row built so far; before the first fillDate a null row is skipped.
        for (int i = 0; i < TOTAL_ROW; i++) {
            if (rows[i] != null) {
                rows[i].drawCells(canvas); // 画cell
            }
        }
        this.setVisibility(VISIBLE);
    }

    /**
     * 计算每个单元格的宽度和高度
     *
     * @param w    宽
     * @param h    高
     * @param oldw 上一次的宽
     * @param oldh 上一次的高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // Cells are square: on a 1080 x 160 view this gives min(160, 154) = 154 pixels per cell
        // and a 51-pixel text size.
        mCellSpace = Math.min(mViewHeight / TOTAL_ROW, mViewWidth / TOTAL_COL);//计算当前日历单元格的宽度或高度
        if (!callBackCellSpace) {
            callBackCellSpace = true;
        }
        mTextPaint.setTextSize(mCellSpace / 3);//字体大小为单元格的三分之一

    }
    class Row {
        public int index;
        public Cell[] cells = new Cell[TOTAL_COL];

        Row(int index) {
            this.index = index;
        }

        public void drawCells(Canvas canvas) {
            for (int j = 0; j < cells.length; j++) {
                if (cells[j] != null) {
                    cells[j].drawSelf(canvas);
                }
            }
        }
    }

    /**
     * 日历单元类
     */
    class Cell {
        public CustomDate date;
        public State state;
        public int row;
        public int column;

        /**
         * Takes column before row, the reverse of the fields' order.
         */
        public Cell(CustomDate date, State state, int column, int row) {
            super();
            this.date = date;
            this.state = state;
            this.column = column;
            this.row = row;
        }

        public void drawSelf(Canvas canvas) {
            // Sets the number's colour by state; TODAY, ON_CLICK_DAY and Event_DAY also fill a
            // circle of radius one third of the cell under the number.
            switch (state) {
                case TODAY: // 今天
                    mTextPaint.setColor(Color.parseColor("#fffffe"));
                    // Circle centre is the cell centre: with a 154-pixel cell, column 2 gives x =
                    // 385 and row 0 gives y = 77, with radius 51.
                    canvas.drawCircle((float) ((column + 0.5) * mCellSpace), (float) ((row + 0.5) * mCellSpace),
                            mCellSpace / 3, mCirclePaint);
                    break;

                case CURRENT_MONTH_DAY: // 当前月日期
                    mTextPaint.setColor(Color.BLACK);
                    break;
                case PAST_MONTH_DAY: // 过去一个月
                case NEXT_MONTH_DAY: // 下一个月
                    mTextPaint.setColor(Color.parseColor("#fffffe"));
                    break;

                case UNREACH_DAY: // 以后的日子
                    mTextPaint.setColor(Color.GRAY);
                break;
                case ON_CLICK_DAY: // 点击的day
                    mTextPaint.setColor(Color.parseColor("#fffffe"));
                    canvas.drawCircle((float) ((column + 0.5) * mCellSpace), (float) ((row + 0.5) * mCellSpace),
                            mCellSpace / 3, mClickCirclePaint);
                    break;
                case Event_DAY: // 有事件的day
                    mTextPaint.setColor(Color.parseColor("#fffffe"));
                    canvas.drawCircle((float) ((column + 0.5) * mCellSpace), (float) ((row + 0.5) * mCellSpace),
                            mCellSpace / 3, mEventCirclePaint);
                    break;


            }
            String content = date.day +"";
            // The number is centred horizontally by its measured width, and its baseline sits at
            // 0.7 of the cell height, lifted by half the width of its first character.
            canvas.drawText(content, (float) ((column + 0.5) * mCellSpace - mTextPaint.measureText(content) / 2),
                    (float) ((row + 0.7) * mCellSpace - mTextPaint.measureText(content, 0, 1) / 2), mTextPaint);
        }
    }

    /**
     * 获取触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap is a down and an up within touchSlop of each other; any movement larger than that
        // is left to the parent to treat as a swipe.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if(Math.abs(event.getX() - mDownX) < touchSlop &&
                    Math.abs(event.getY()  - mDownY) < touchSlop){
                    //点击
                    int col = (int) (mDownX / mCellSpace);
                    int row = (int) (mDownY / mCellSpace);
                    measureClickCell(col, row);
                }
                break;
            default:
                break;

        }
        // Returning true consumes ACTION_DOWN as well, which is what makes the matching ACTION_UP
        // arrive here.
        return true;
    }

    /**
     * Receives a tap position from outside, such as the pager's single-touch callback, and
     * resolves it like a touch.
     */
    public void OnClick(PointF pointF){
        int col = (int) (pointF.x / mCellSpace);
        int row = (int) (pointF.y / mCellSpace);
        measureClickCell(col, row);
    }

    /**
     * 计算点击的单元格
     *
     * @param col 第几列
     * @param row 第几行
     */
    private void measureClickCell(int col, int row) {
        // Drops points past the last column or row, for example a tap in the space right of a
        // narrow grid.
        if (col >= TOTAL_COL || row >= TOTAL_ROW){
            return;
        }
        if (rows[row] != null) {
            CustomDate tempCustomDate = new CustomDate(rows[row].cells[col].date.year, rows[row].cells[col].date.month, rows[row].cells[col].date.day);
            Date curDate = new Date(System.currentTimeMillis());
            Date curClickDate = CalendarUtil.ChangeCustomDateToDate(tempCustomDate);
            int gapDay = DateUtil.getGapCount(curDate,curClickDate);
            // 只能点击今天起15天内的日期
            if(gapDay < 0 || gapDay >= 15){
                return;
            }
            // The stored cell holds a fresh CustomDate built from the day's fields, and a later
            // rebuild marks the matching cell as clicked.
            mClickCell = new Cell(tempCustomDate, rows[row].cells[col].state, rows[row].cells[col].column, rows[row].cells[col].row);
            CustomDate date = rows[row].cells[col].date;
            // The column index 0 to 6 is written into the cell's own date before it goes to the
            // listener.
            date.week = col;
            if (mCellClickListener != null) {
                mCellClickListener.clickDate(date);
            }
            // Rebuilds the row so that the new mClickCell takes effect in fillDate and is redrawn.
            update();
        }
    }

    public void showEventDay() {
        int currentWeekDay = CalendarUtil.getWeekDayFromDayInsert(mShowDate.year, mShowDate.month, mShowDate.day);
        mCurrentEventDate = new ArrayList<>();
        for (CustomDate customDate:mEventDate) {
            // Keeps events in the shown month with day between (day - weekday) and that value + 7,
            // inclusive: day 10 on weekday 3 keeps days 7 to 15; year is not checked here.
            if(customDate.getMonth() == mShowDate.getMonth()
                    && (customDate.getDay() >= (mShowDate.getDay() - currentWeekDay) && customDate.getDay() <= (mShowDate.getDay() - currentWeekDay) + 7)){
                mCurrentEventDate.add(customDate);
            }
        }
    }

    /**
     * 向左滑动 上一周
     *
     */
    public void leftSlide() {
        // Moves the shared date back seven days: day 3 after a 28-day month becomes 28 - 7 + 3 =
        // 24 of that month.
        if (mShowDate.day > 7 ){
            mShowDate.day -= 7;
        }else{
            if(mShowDate.month == 1){
                // For January the date wraps to December of the previous year, with lastMonthDays
                // read for month 1 of the current year.
                int lastMonthDays = CalendarUtil.getMonthDays(mShowDate.year, (mShowDate.month));  //上个月的天数
                mShowDate.month = 12;
                mShowDate.year -= 1;
                mShowDate.day = lastMonthDays - 7 + mShowDate.day;
            }else{
                int lastMonthDays = CalendarUtil.getMonthDays(mShowDate.year, (mShowDate.month - 1));  //上个月的天数
                mShowDate.month -= 1;
                mShowDate.day = lastMonthDays - 7 + mShowDate.day;
            }
        }
        update();
    }

    // 向右滑动 下一周
    public void rightSlide() {
        int currentMonthDays = CalendarUtil.getMonthDays(mShowDate.year, mShowDate.month); // 当前月天数
        // Moves forward seven days, rolling over when needed: day 28 of a 31-day month becomes 28
        // - 31 + 7 = 4 of the next month.
        if (mShowDate.day <= currentMonthDays - 7) {
            mShowDate.day += 7;    //直接日期+7
        } else {
            if(mShowDate.month == 12){
                mShowDate.month = 1;
                mShowDate.year += 1;
                mShowDate.day = mShowDate.day - currentMonthDays + 7;
            }else{
                mShowDate.month += 1;
                mShowDate.day = mShowDate.day - currentMonthDays + 7;
            }
        }

        update();
    }

    /**
     * 刷新UI
     */
    public void update() {
        // Rebuilds the cells from the shared date first, then asks for a redraw.
        fillDate();
        this.setVisibility(VISIBLE);
        invalidate();
    }

    public void selectDayBtn(CustomDate customdate) {

        // Stores the caller's object itself as the shared date, so later slides change that object
        // in place.
        mShowDate = customdate;
        if (mCellClickListener != null) {
            mCellClickListener.clickDate(customdate);
        }
        // Must follow the assignment above, because setClickCell works out the column from
        // mShowDate.
        setClickCell(customdate);
        update();
    }

    private void setClickCell(CustomDate customdate) {
        int currentWeekDay = CalendarUtil.getWeekDayFromDayInsert(mShowDate.year, mShowDate.month, mShowDate.day);
        int week = mShowDate.day - currentWeekDay + 1;
        // Column of the chosen day: with mShowDate equal to customdate on weekday 3, week is day -
        // 2 and the column is 2.
        int clickedWeek = customdate.day - week;
        if (rows[0] != null) {
            CustomDate tempCustomDate = new CustomDate(customdate.year, customdate.month, customdate.day);
            mClickCell = new Cell(tempCustomDate, State.ON_CLICK_DAY, clickedWeek, 0);
        }
    }
}
