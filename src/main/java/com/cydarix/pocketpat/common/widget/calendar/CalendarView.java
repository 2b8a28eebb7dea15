/*
 * Draws one month as a 6×7 grid of day cells and turns short taps into selected dates. fillDate
 * rebuilds the rows from the static mShowDate, mEventDate and the static mClickDate, each filtered
 * to the shown month. onDraw then paints the cells by state. onTouchEvent maps a tap to a cell,
 * and measureClickCell updates the selection and calls update, which rebuilds the grid and
 * invalidates the view. Because mShowDate, mClickDate and mSelectTime are static, every instance
 * shares them and they outlive any one view.
 */
package com.cydarix.pocketpat.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cydarix.pocketpat.global.IUETheme;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends View {

	private static final int TOTAL_COL = 7;

	private static final int TOTAL_ROW = 6;

	private Paint mCirclePaint;

	private Paint mEventCirclePaint;

	private Paint mTextPaint;

	private Paint mTextPaint1;

	private Paint mClickCirclePaint;

	private int mViewWidth;

	private int mCellSpace;

	private int mCellWidthSpace;

	private int mCellHeightSpace;

	private Row[] rows = new Row[TOTAL_ROW];

	/**
	 * The shown month is static, so a month chosen in one instance is the one a new instance
	 * starts on.
	 */
	private static CustomDate mShowDate;

	private OnCellClickListener mCellClickListener;

	private int touchSlop;

	public CalendarView(Context context) {
		super(context);
		init(context);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public CalendarView(Context context, OnCellClickListener mCellClickListener,
			List<CustomDate> mEventDate) {
		super(context);
		this.mCellClickListener = mCellClickListener;
		this.mEventDate = new ArrayList<CustomDate>();
		mClickDate = new ArrayList<CustomDate>();
		// The caller's list replaces the fresh one and is held by reference, not copied.
		this.mEventDate = mEventDate;
		init(context);
	}

	private boolean callBackCellSpace;

	/**
	 * The selected dates are shared by all instances; each stored CustomDate is the cell's own
	 * date object, carrying its tapped time.
	 */
	private static List<CustomDate> mClickDate = new ArrayList<CustomDate>();

	private Cell mClickCell;

	private float mDownX;

	private float mDownY;

	/**
	 * Copied into each tapped date's time; the selected cell draws the first character of it in
	 * its corner.
	 */
	private static String mSelectTime;

	private boolean mMutiSelect = false;

	private int mMaxSelectCount;

	public static String getmSelectTime() {
		return mSelectTime;
	}

	public static void setmSelectTime(String mSelectTime) {
		CalendarView.mSelectTime = mSelectTime;
	}

	public int getmMaxSelectCount() {
		return mMaxSelectCount;
	}

	public void setmMaxSelectCount(int mMaxSelectCount) {
		this.mMaxSelectCount = mMaxSelectCount;
	}

	public boolean ismMutiSelect() {
		return mMutiSelect;
	}

	public void setmMutiSelect(boolean mMutiSelect) {
		this.mMutiSelect = mMutiSelect;
	}

	public static CustomDate getmShowDate() {
		return mShowDate;
	}

	public static void setmShowDate(CustomDate mShowDate) {
		CalendarView.mShowDate = mShowDate;
	}

	public static List<CustomDate> getmClickDate() {
		return mClickDate;
	}

	public static void setmClickDate(List<CustomDate> mClickDate) {
		CalendarView.mClickDate = mClickDate;
	}

	public List<CustomDate> getmEventDate() {
		return mEventDate;
	}

	public void setmEventDate(List<CustomDate> mEventDate) {
		this.mEventDate = mEventDate;
	}

	private List<CustomDate> mEventDate = new ArrayList<CustomDate>();

	private List<CustomDate> mCurrentEventDate;

	private List<CustomDate> mCurrentClickDate;

	private void init(Context context) {
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint1.setColor(Color.GRAY);
		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setStyle(Paint.Style.FILL);
		mCirclePaint.setColor(Color.parseColor("#F24949"));
		mEventCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mEventCirclePaint.setStyle(Paint.Style.FILL);
		mEventCirclePaint.setColor(Color.BLUE);
		mClickCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mClickCirclePaint.setStyle(Paint.Style.FILL);
		mClickCirclePaint.setColor(IUETheme.getThemeColorID());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		initDate();

	}

	private void initDate() {
		// A new CustomDate is made only when none exists yet, so an earlier month choice persists.
		if (mShowDate == null)
			mShowDate = new CustomDate();
		fillDate();
	}

	private void fillDate() {
		// These must run before the loop, which reads mCurrentEventDate and mCurrentClickDate.
		showEventDay();
		showClickDay();
		int monthDay = CalendarUtil.getCurrentMonthDay();
		int currentMonthDays = CalendarUtil.getMonthDays(mShowDate.year,
				mShowDate.month);
		// firstDayWeek is used as the grid position of day 1. For example, firstDayWeek 3 with 30
		// days puts days 1 to 30 at positions 3 to 32 and leaves positions 0 to 2 and 33 to 41
		// empty.
		int firstDayWeek = CalendarUtil.getWeekDayFromDate(mShowDate.year,
				mShowDate.month);
		boolean isCurrentMonth = false;
		if (CalendarUtil.isCurrentMonth(mShowDate))
			isCurrentMonth = true;
		int day = 0;
		for (int j = 0; j < TOTAL_ROW; j++) {
			rows[j] = new Row(j);
			for (int i = 0; i < TOTAL_COL; i++) {
				int position = i + j * TOTAL_COL;
				if (position >= firstDayWeek
						&& position < firstDayWeek + currentMonthDays) {
					day++;
					// Later checks overwrite this cell, so the effective priority is ON_CLICK_DAY,
					// then TODAY, then Event_DAY, then UNREACH_DAY, then plain CURRENT_MONTH_DAY.
					rows[j].cells[i] = new Cell(CustomDate.modifiDayForObject(
							mShowDate, day), State.CURRENT_MONTH_DAY, i, j);

					if (isCurrentMonth && day > monthDay) {
						rows[j].cells[i] = new Cell(
								CustomDate.modifiDayForObject(mShowDate, day),
								State.UNREACH_DAY, i, j);
					}

					// Events are matched by day number alone because showEventDay already kept
					// only those in the shown month and year.
					for (int k = 0; k < mCurrentEventDate.size(); k++) {
						if (day == mCurrentEventDate.get(k).day) {
							rows[j].cells[i] = new Cell(
									CustomDate.modifiDayForObject(mShowDate,
											day), State.Event_DAY, i, j);
							break;
						}
					}

					if (isCurrentMonth && day == monthDay) {
						CustomDate date = CustomDate.modifiDayForObject(
								mShowDate, day);
						rows[j].cells[i] = new Cell(date, State.TODAY, i, j);

					}

					for (int k = 0; k < mCurrentClickDate.size(); k++) {
						if (day == mCurrentClickDate.get(k).day) {
							rows[j].cells[i] = new Cell(
									CustomDate.modifiDayForObject(mShowDate,
											day), State.ON_CLICK_DAY, i, j);
							// A selected cell shows the time stored with that selection, not the
							// current mSelectTime.
							rows[j].cells[i].date.time = mCurrentClickDate
									.get(k).time;
							break;
						}
					}
				}

				// 月初之前和月末之后的格子留空
				if (position < firstDayWeek) {
					// These null cells are skipped by drawCells, and taps on them are dropped by
					// measureClickCell.
					rows[j].cells[i] = null;
				} else if (position >= firstDayWeek + currentMonthDays) {
					rows[j].cells[i] = null;
				}

			}
		}
		// changeDate fires after every rebuild, which includes after each tap and each month
		// change.
		if (mCellClickListener != null)
			mCellClickListener.changeDate(mShowDate);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < TOTAL_ROW; i++) {
			if (rows[i] != null) {
				rows[i].drawCells(canvas);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mViewWidth = w;
		// For non-negative w the minimum is always w/7, so cells are square. For example, w=700
		// gives 100, with day text size 33 and corner text size 20.
		mCellSpace = Math.min(mViewWidth / TOTAL_COL * 6, mViewWidth
				/ TOTAL_COL);
		mCellWidthSpace = mViewWidth / TOTAL_COL;
		mCellHeightSpace = mViewWidth / TOTAL_COL;
		if (!callBackCellSpace) {
			callBackCellSpace = true;
		}
		mTextPaint.setTextSize(mCellSpace / 3);
		mTextPaint1.setTextSize(mCellSpace / 5);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			mDownX = event.getX();
			mDownY = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			// These are the absolute distances moved between down and up.
			float disX = event.getX() - mDownX > 0 ? event.getX() - mDownX
					: -(event.getX() - mDownX);
			float disY = event.getY() - mDownY > 0 ? event.getY() - mDownY
					: -(event.getY() - mDownY);
			// Only moves under touchSlop on both axes count as taps; the cell comes from integer
			// division, so x=250 with 100-wide cells gives column 2.
			if (disX < touchSlop && disY < touchSlop) {
				int col = (int) (mDownX / mCellWidthSpace);
				int row = (int) (mDownY / mCellHeightSpace);
				measureClickCell(col, row);
			}
			break;
		}
		// Returning true even for unhandled actions keeps the view receiving the rest of the
		// gesture, including ACTION_UP.
		return true;
	}

	private void measureClickCell(int col, int row) {
		boolean isClick = false;
		// A tap below the six rows or past the last column is ignored.
		if (col >= TOTAL_COL || row >= TOTAL_ROW)
			return;
		if (rows[row].cells[col] == null)
			return;
		if (rows != null && rows[row] != null) {
			CustomDate date = rows[row].cells[col].date;
			// This changes the cell's own CustomDate, and that object is what goes into
			// mClickDate.
			date.week = col;
			date.time = mSelectTime;

			if (mMutiSelect) {
				int z = 0;
				for (z = 0; z < mClickDate.size(); z++) {
					// Dates are compared by their toString text, so a different object for the
					// same date still counts as already selected.
					if (date.toString().equals(mClickDate.get(z).toString())) {
						isClick = true;
						break;
					}
				}
				if (!isClick) {
					// At the limit a new date is ignored with no listener call or redraw. With the
					// default limit of 0, nothing can be added in multi-select mode.
					if (mClickDate.size() >= mMaxSelectCount) {
						return;
					} else {
						mClickDate.add(date);
					}
				} else {
					// z still holds the match's index because the loop broke on it, so tapping a
					// selected date deselects it.
					mClickDate.remove(z);
				}
			} else {
				// Single-select mode replaces any earlier selection with this one date.
				mClickDate.clear();
				mClickDate.add(date);
			}

			if (mCellClickListener != null) {
				mCellClickListener.clickDate(date);
			}

			update();
		}
	}

	class Cell {
		public CustomDate date;

		public State state;

		public int i;

		public int j;

		public Cell(CustomDate date, State state, int i, int j) {
			super();
			this.date = date;
			this.state = state;
			this.i = i;
			this.j = j;
		}

		/**
		 * 按状态绘制格子
		 * 
		 * @param canvas
		 */
		public void drawSelf(Canvas canvas) {
			// Each state sets the shared mTextPaint colour and may draw a circle centred at
			// (i+0.5, j+0.4) cell units with radius mCellSpace/3.
			switch (state) {
			case TODAY:
				mTextPaint.setColor(Color.parseColor("#fffffe"));
				canvas.drawCircle((float) ((i + 0.5) * mCellWidthSpace),
						(float) ((j + 0.4) * mCellHeightSpace), mCellSpace / 3,
						mCirclePaint);
				break;

			case CURRENT_MONTH_DAY:
				mTextPaint.setColor(Color.BLACK);
				break;
			case PAST_MONTH_DAY:
			case NEXT_MONTH_DAY:
				mTextPaint.setColor(Color.WHITE);
				break;

			case UNREACH_DAY:
				mTextPaint.setColor(Color.BLACK);
				break;
			case ON_CLICK_DAY:
				mTextPaint.setColor(Color.parseColor("#fffffe"));
				canvas.drawCircle((float) ((i + 0.5) * mCellWidthSpace),
						(float) ((j + 0.4) * mCellHeightSpace), mCellSpace / 3,
						mClickCirclePaint);
				// The appended space keeps substring(0, 1) within bounds when time is empty.
				String content = date.time + " ";
				content = content.substring(0, 1);
				canvas.drawText(content.substring(0, 1), (float) ((i + 0.9)
						* mCellWidthSpace - mTextPaint1
						.measureText(content.substring(0, 1)) / 2),
						j * mCellHeightSpace + mCellSpace / 3, mTextPaint1);
				break;

			case Event_DAY:
				mTextPaint.setColor(Color.parseColor("#fffffe"));
				canvas.drawCircle((float) ((i + 0.5) * mCellWidthSpace),
						(float) ((j + 0.4) * mCellHeightSpace), mCellSpace / 3,
						mEventCirclePaint);
				break;

			}

			String content1 = date.day + "";
			canvas.drawText(
					content1,
					(float) ((i + 0.5) * mCellWidthSpace - mTextPaint
							.measureText(content1) / 2),
					(float) ((j + 0.6) * mCellHeightSpace - mTextPaint
							.measureText(content1, 0, 1) / 2), mTextPaint);
		}
	}

	public void showEventDay() {
		mCurrentEventDate = new ArrayList<CustomDate>();
		// Keeps events whose month and year equal the shown month; fillDate then matches them by
		// day number only.
		for (CustomDate d : mEventDate) {
			if (d.getMonth() == mShowDate.getMonth() && d.year == mShowDate.year)
				mCurrentEventDate.add(d);
		}
	}

	public void showClickDay() {
		mCurrentClickDate = new ArrayList<CustomDate>();
		for (CustomDate d : mClickDate) {
			if (d.getMonth() == mShowDate.getMonth() && d.year == mShowDate.year)
				mCurrentClickDate.add(d);
		}
	}

	public void leftSlide() {
		// Selections stay in mClickDate and reappear when the user returns to their month.
		mClickCell = null;
		// January wraps to December of the previous year; rightSlide mirrors this from December to
		// January.
		if (mShowDate.month == 1) {
			mShowDate.month = 12;
			mShowDate.year -= 1;
		} else {
			mShowDate.month -= 1;
		}
		update();

	}

	public void rightSlide() {
		mClickCell = null;
		if (mShowDate.month == 12) {
			mShowDate.month = 1;
			mShowDate.year += 1;
		} else {
			mShowDate.month += 1;
		}
		update();
	}

	public interface OnCellClickListener {
		void clickDate(CustomDate date);

		void changeDate(CustomDate date);
	}

	class Row {
		public Cell[] cells = new Cell[TOTAL_COL];

		public int j;

		Row(int j) {
			this.j = j;
		}

		public void drawCells(Canvas canvas) {
			for (int i = 0; i < cells.length; i++) {
				if (cells[i] != null) {
					cells[i].drawSelf(canvas);
				}
			}

		}
	}

	public void update() {
		// The grid is rebuilt before invalidate so the next onDraw paints the new rows.
		fillDate();
		invalidate();
	}
}
