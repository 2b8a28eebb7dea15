/*
 * Toggle drawn as a pill whose colour shows the state, with a white knob at the right end when on
 * and at the left end when off. Every ACTION_UP flips the state, redraws and notifies the
 * listener. setCheck only redraws.
 */
package com.cydarix.pocketpat.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关按钮，点击切换状态并回调OnChangedListener；setCheck只改显示不回调
 */
public class SlipButton extends View {

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}

	private boolean mChecked;
	private OnChangedListener mListener;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCheck(boolean isChecked) {
		mChecked = isChecked;
		invalidate();
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default size is 50 × 28 dp, which resolveSize keeps unless the parent's spec forces
		// another size; at density 2 that is 100 × 56 px.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		mPaint.setColor(mChecked ? Color.rgb(76, 217, 100) : Color.LTGRAY);
		mRect.set(0, 0, w, h);
		// A corner radius of h/2 turns both ends into semicircles.
		canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
		mPaint.setColor(Color.WHITE);
		// A knob radius of h/2 - 2 leaves a 2 px rim, and its centre sits h/2 from the chosen end.
		// For example, with w 100 and h 56 the centre x is 72 when checked and 28 when off.
		canvas.drawCircle(mChecked ? w - h / 2 : h / 2, h / 2, h / 2 - 2, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The release point is not checked, so lifting the finger anywhere after touching down
		// toggles the state.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mChecked = !mChecked;
			invalidate();
			if (mListener != null) {
				mListener.OnChanged(mChecked);
			}
		}
		// Returning true for every action, ACTION_DOWN included, is what lets the view receive the
		// later ACTION_UP.
		return true;
	}
}
