/*
 * Draws a schedule detail card: a bitmap at the offset set through setXLocation, a divider whose
 * raised notch sits under that bitmap, three rows that each pair a bitmap with a label and one
 * content entry, and a closing line. All layout is computed in onDraw from bitmap sizes and fixed
 * gaps, so callers set the offset and content and then invalidate.
 */
package com.cydarix.pocketpat.care.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cydarix.pocketpat.android.R;

public class CareScheduleDetailView extends View {
	public CareScheduleDetailView(Context context) {
		super(context);
	}
	public CareScheduleDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Horizontal offset of the top bitmap; the divider's notch peaks at this value plus half the
	 * bitmap width.
	 */
	private int x;
	
	private int y=2;

	public int getXLocation() {
		return x;
	}

	public void setXLocation(int x) {
		this.x = x;
	}
	
	/**
	 * Entries 0, 1 and 2 fill the three rows in order.
	 */
	private String[] content={"","",""};
	

	public String[] getContent() {
		return content;
	}

	public void setContent(String[] content) {
		this.content = content;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int x = this.x, y = this.y;
		Bitmap bitmap= BitmapFactory.decodeResource(getContext().getResources(),R.drawable.ic_detail);		
		Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawBitmap(bitmap, x, y, paint);
		int bitmapWeight=bitmap.getWidth();
		int bitmapHeight=bitmap.getHeight();
		
		
		int moreWeight=3;
		int moreHeight=20;
		//线的距离
		y=y+bitmapHeight+5+moreHeight;
		canvas.drawLine(0, y, x-moreWeight, y, paint);
		canvas.drawLine(x-moreWeight, y, x+bitmapWeight/2, y-moreHeight, paint);
		canvas.drawLine(x+bitmapWeight/2, y-moreHeight, x+bitmapWeight+moreWeight, y, paint);
		canvas.drawLine(x+bitmapWeight+moreWeight, y, this.getWidth(), y, paint);
		
		
		
		//画图片
		y=y+50;
		int Ygap=100;
		int Xgap=60;
		y+=Ygap;
		Bitmap bitmapMorning= BitmapFactory.decodeResource(getContext().getResources(),R.drawable.ic_moring);	
		Bitmap bitmapAfternoon= BitmapFactory.decodeResource(getContext().getResources(),R.drawable.ic_afternoon);
		Bitmap bitmapNight= BitmapFactory.decodeResource(getContext().getResources(),R.drawable.ic_night);
		
		Paint textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(bitmapMorning.getHeight());
		textPaint.getFontMetrics();
		

		x=0;
		x+=Xgap;
		canvas.drawBitmap(bitmapMorning, x, y, paint);
		x+=bitmapMorning.getWidth()+Xgap;
		// The baseline sits below the icon top by the measured width of the entry's first
		// character plus 6.
		canvas.drawText("上午     "+content[0],x, y+textPaint.measureText(content[0].substring(0, 1))+6, textPaint);

		y+=Ygap;
		x=0;
		x+=Xgap;
		canvas.drawBitmap(bitmapAfternoon, x, y, paint);
		x+=bitmapAfternoon.getWidth()+Xgap;
		canvas.drawText("中午     "+content[1],x, y+textPaint.measureText(content[1].substring(0, 1))+6, textPaint);

		y+=Ygap;
		x=0;
		x+=Xgap;
		canvas.drawBitmap(bitmapNight, x, y, paint);
		x+=bitmapNight.getWidth()+Xgap;
		canvas.drawText("晚上     "+content[2],x, y+textPaint.measureText(content[2].substring(0, 1))+6, textPaint);
		y=y+Ygap+50;
		canvas.drawLine(0, y, this.getWidth(), y, paint);
	}
}
