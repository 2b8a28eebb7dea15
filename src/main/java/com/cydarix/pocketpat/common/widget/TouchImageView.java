/*
 * Shows an image fitted and centred, zooms it with two fingers and pans it with one finger once
 * zoomed. Every change goes into mMatrix: fitToView resets it, onScale and the move branch alter
 * it, and fixTranslation then pulls the image back into bounds before setImageMatrix applies it.
 */
package com.cydarix.pocketpat.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的ImageView；未放大时把滑动交给ViewPager
 */
public class TouchImageView extends ImageView {

	private Matrix mMatrix = new Matrix();
	/**
	 * Fitted scale set by fitToView; it is the lower zoom bound, and four times it is the upper
	 * bound.
	 */
	private float mMinScale = 1f;
	private PointF mLast = new PointF();
	private ScaleGestureDetector mScaleDetector;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the wanted scale, then turns it into a relative factor: with fitted 0.5,
				// current 1.8 and gesture 1.25, the wanted 2.25 clamps to 2.0 and the factor is
				// 2.0/1.8, about 1.11.
				float scale = Math.max(mMinScale, Math.min(getScale() * detector.getScaleFactor(), mMinScale * 4));
				float factor = scale / getScale();
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				fixTranslation();
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Refits here and in onSizeChanged because either the bitmap or the view size may arrive
		// last; fitToView returns early until both exist.
		fitToView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitToView();
	}

	/** 图片按比例居中显示在视图内 */
	private void fitToView() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		mMinScale = Math.min(getWidth() / dw, getHeight() / dh);
		mMatrix.setScale(mMinScale, mMinScale);
		mMatrix.postTranslate((getWidth() - dw * mMinScale) / 2, (getHeight() - dh * mMinScale) / 2);
		setImageMatrix(mMatrix);
	}

	private float getScale() {
		float[] values = new float[9];
		mMatrix.getValues(values);
		// The X scale stands for the whole zoom because the matrix only ever gets uniform scales
		// and translations.
		return values[Matrix.MSCALE_X];
	}

	/** 比视图小的方向居中，比视图大的方向不露出边缘 */
	private void fixTranslation() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(r);
		mMatrix.postTranslate(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
		setImageMatrix(mMatrix);
	}

	private float offset(float start, float end, float size) {
		if (end - start <= size) {
			// A span that fits is centred: size 1080 and span 0..800 gives an offset of 140. A
			// larger span is shifted only to close a gap at one edge.
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// The 1% margin keeps float rounding after zooming back to the minimum from counting as
		// zoomed.
		boolean zoomed = getScale() > mMinScale * 1.01f;
		getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (zoomed && !mScaleDetector.isInProgress()) {
				mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
				fixTranslation();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Keeps a finger that stays down (index 0 or 1), then returns before the final set,
			// which would record pointer 0 even when it is the one lifting.
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			mLast.set(event.getX(keep), event.getY(keep));
			return true;
		default:
			break;
		}
		mLast.set(event.getX(), event.getY());
		return true;
	}
}
