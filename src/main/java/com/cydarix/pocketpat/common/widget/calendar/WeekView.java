/*
 * Draws a one-row strip of seven weekday circles and lets the user switch days on and off, up to a
 * cap set with setTimes. A tap, from onTouchEvent or from OnClick with a point, becomes a column
 * by dividing its x by the square cell size worked out in onSizeChanged. measureClickCell then
 * toggles that day in mClickCount and calls update. update rebuilds every Cell from that list in
 * fillDate, marking listed days as selected and copying their time tag, then redraws, so onDraw
 * shows the list as it stood at the last update.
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

import com.cydarix.pocketpat.android.R;

import java.util.ArrayList;
import java.util.List;

public class WeekView extends View{
	/**
	 * Static, so every WeekView shares one value; measureClickCell stamps it onto a day when it is
	 * tapped, and drawSelf shows its first character as a badge, so it must be non-empty whenever
	 * a day is selected.
	 */
	private static String mSelectedTime="上";
	private Paint                     mCirclePaint;            // 用来画每个Cell的bg
	private Paint                     mTextPaint;              // 用来画text
	private Paint					  mTextPaint1;
	private Paint                     mEventCirclePaint;
	private Paint					  mClickCirclePaint;
	/**
	 * Maximum number of selected days; it starts at 0, which blocks every new selection until
	 * setTimes raises it, while removing an already selected day still works.
	 */
	private int times;
	private String[]				  text;
	private int touchSlop;
	
	private static final int          TOTAL_COL = 7;          // 7列
	private static final int          TOTAL_ROW = 1;          // 1行
	
	private Row[] rows = new Row[TOTAL_ROW];        // CalendarView 每个格子的描述

	private float                     mDownX;                 // 按下时的x，y坐标
	private float                     mDownY;
	private WeekCalendarView.OnCellClickListener mCellClickListener;  // cell被点击的回调接口
	private int                       mViewWidth;             // view的宽度
	private int                       mViewHeight;            // view的高度
	private int                       mCellSpace;             // 单元格间距
	
	/**
	 * Selected days, matched by their week column index; measureClickCell keeps at most one entry
	 * per column.
	 */
	private List<LittleCustomDate> mClickCount =new ArrayList<LittleCustomDate>();
	public static String getmSelectedTime() {
		return mSelectedTime;
	}
	public static void setmSelectedTime(String mSelectedTime) {
		WeekView.mSelectedTime = mSelectedTime;
	}
	
	public List<LittleCustomDate> getmClickCount() {
		return mClickCount;
	}
	/**
	 * The given list itself is kept, and cells are only rebuilt from it in update, so call update
	 * afterwards to see the change.
	 */
	public void setmClickCount(List<LittleCustomDate> mClickCount) {
		this.mClickCount = mClickCount;
	}
	
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	
	public WeekView(Context context) {
		super(context);
		init(context);
	}

	public WeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WeekView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化画笔，获取颜色
	 */
	private void init(Context context) {
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint1.setColor(Color.GRAY);
		
		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setStyle(Paint.Style.FILL);
		mCirclePaint.setColor(Color.parseColor("#F24949"));
		
		mEventCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mEventCirclePaint.setStyle(Paint.Style.FILL);
		mEventCirclePaint.setColor(Color.WHITE);
		
		mClickCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mClickCirclePaint.setStyle(Paint.Style.FILL);
		mClickCirclePaint.setColor(Color.GREEN);
		
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// drawSelf labels column i with text[i], so this array must hold at least seven entries.
		text=this.getResources().getStringArray(R.array.array_week);
		fillDate();
	}

	/**
	 * 记录按下的坐标点，抬起时若未移动则按点击处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getX();
				mDownY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Counts as a tap only if the finger moved less than the system touch slop on both
				// axes; the cell is then taken from the down point, not the up point.
				if (Math.abs(event.getX() - mDownX) < touchSlop && Math.abs(event.getY() - mDownY) < touchSlop) {
					int col = (int) (mDownX / mCellSpace);
					int row = (int) (mDownY / mCellSpace);
					measureClickCell(col, row);
				}
				break;
		}
		// Consuming every event, ACTION_DOWN included, is what keeps the rest of the gesture, and
		// so ACTION_UP, coming to this view.
		return true;
	}
	
	/**
	 * Same cell lookup as a tap but with no slop check; ev must be in this view's own coordinates.
	 */
	public void OnClick(PointF ev){
		 int col = (int) (ev.x / mCellSpace);
		 int row = (int) (ev.y / mCellSpace);
		 measureClickCell(col, row);
	}
	/**
	 * 计算点击区域，切换该格子的选中状态
	 * @param col
	 * @param row
	 */
	private void measureClickCell(int col, int row) {
		boolean isClick=false;
		// Example: with 100-pixel cells a tap at x=750 gives col 7, past the last column, so it is
		// ignored.
		if (col >= TOTAL_COL || row >= TOTAL_ROW || rows[row] == null) {
			return;
		}
		LittleCustomDate temp= rows[row].cells[col].customWeek;
		// The time tag is written before the toggle check, so it is also set on an entry that is
		// about to be removed.
		temp.time=mSelectedTime;
		int index=0;
		// Linear search by week index; when the loop breaks, index still points at the match that
		// gets removed below.
		for (index=0;index<mClickCount.size();index++) {
			if (temp.week==mClickCount.get(index).week) {
				isClick=true;
				break;
			}
		}
		if (isClick) {
			mClickCount.remove(index);
		}else{
			// Example: with times 2 and two days already selected, tapping a third day changes
			// nothing and nothing is redrawn.
			if (mClickCount.size()>=times) {
				return;
			}
			mClickCount.add(temp);
		}
		update();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mViewWidth = w;
		mViewHeight = h;

		// Cells are square and sized from the width only: a 700-pixel-wide view gets 100-pixel
		// cells, label text size 33 and badge text size 20, whatever the height.
		mCellSpace = Math.min(mViewWidth / TOTAL_COL, mViewWidth / TOTAL_COL);
		mTextPaint.setTextSize(mCellSpace / 3);
		mTextPaint1.setTextSize(mCellSpace / 5);
	}

	/**
	 * 填充CalendarView数据
	 */
	private void fillDate() {
		// 逐个单元格填充数据
		rows[0] = new Row(0);
		for (int i = 0; i < TOTAL_COL; i++) {
			// Every column first gets a fresh unselected cell; the inner loop swaps it for a
			// selected one if the list holds its week index, so the cell's date object is new and
			// only the time tag is carried over.
			rows[0].cells[i] = new Cell(new LittleCustomDate(i), State.UNONCLICK_DAY, i, 0); // 初始化单元格
			for(int j=0;j<mClickCount.size();j++){
				if (i==mClickCount.get(j).week) {
					rows[0].cells[i]=new Cell(new LittleCustomDate(i), State.ON_CLICK_DAY, i, 0);
					rows[0].cells[i].customWeek.time=mClickCount.get(j).time;
				}
			}
		}
	}

	/**
	 * 绘制
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < TOTAL_ROW; i++) {
			if (rows[i] != null) {
				rows[i].drawCells(canvas);
			}
		}
		
	}
	
	public void update() {
		fillDate();
		invalidate();
	}

	class Row {
		public int j;
		public Cell[] cells = new Cell[TOTAL_COL];

		Row(int row) {
			this.j = row;
		}

		/**
		 * 绘制格子
		 * @param canvas
		 */
		public void drawCells(Canvas canvas) {
			for (int i = 0; i < cells.length; i ++) {
				if (cells[i] != null) {
					cells[i].drawSelf(canvas);
				}
			}
		}
	}
	
	class Cell {
		public int i;
		public int j;
		public State state;
		LittleCustomDate customWeek;
		public Cell(LittleCustomDate customWeek, State state, int col, int row) {
			this.customWeek = customWeek;
			this.state = state;
			this.i = col;
			this.j = row;
		}

		/**
		 * cell自绘
		 * @param canvas
		 */
		public void drawSelf(Canvas canvas) {
			// Both branches recolor the shared mTextPaint before the weekday label below is drawn
			// with it, so each label's color follows its own cell's state.
			switch (state) {
				case UNONCLICK_DAY: // 未选中
					mTextPaint.setColor(Color.BLACK);
					// Example: column 2 with 100-pixel cells draws a circle of radius 33 centered
					// at (250, 50).
					canvas.drawCircle((float)(mCellSpace * (i + 0.5)), (float)((j + 0.5) * mCellSpace), mCellSpace / 3, mEventCirclePaint);
					break;
				case ON_CLICK_DAY:
					mTextPaint.setColor(Color.WHITE);
					canvas.drawCircle((float)(mCellSpace*(i+0.5)), (float)((j+0.5)*mCellSpace),mCellSpace / 3, mClickCirclePaint);
					// The badge sits near the right edge of the cell, at 0.9 of the cell width,
					// shifted left by half its measured width.
					canvas.drawText(customWeek.time.substring(0,1), (float)((i+0.9)*mCellSpace-mTextPaint1.measureText(customWeek.time.substring(0,1))/2),
									(float)((j + 0.5) * mCellSpace-mTextPaint1.measureText(customWeek.time,0,1)/2), mTextPaint1);
					break;
				default:
					break;
			}
			// The label is centered horizontally and placed at 0.8 of the cell height, raised by
			// half the first character's measured width.
			canvas.drawText(text[i], (float)((i + 0.5) * mCellSpace-mTextPaint.measureText(text[i])/2), (float)((j + 0.8) * mCellSpace-mTextPaint.measureText(text[i],0,1)/2), mTextPaint);
		}
	}
	
	public class LittleCustomDate {
		/**
		 * Column index 0 to 6, which is also the index into the weekday label array.
		 */
		public int week;
		public String time="";

		public LittleCustomDate(int week) {
			this.week=week;
		}
	}
}
