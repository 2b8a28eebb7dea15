/*
 * Holds a left label and a right value for a text row, a flag to left-align the value, and the
 * click id and clickable flag passed to BaseDescripter. TextViewRowView reads all of them.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

public class TextViewDescripter extends BaseDescripter{
	
	private String mTextviewValue,mTextviewRightValue;
	
	/**
	 * Only the five-argument constructor sets this. False means the value keeps the layout's
	 * alignment.
	 */
	private boolean isLeft = false;
	
	public TextViewDescripter(int id ,String name,String value ,boolean isClickable) {
		super(isClickable,id);
		this.mTextviewValue = name;
		this.mTextviewRightValue = value;
	}
	
	/**
	 * Same as the four-argument form, but also lets the caller left-align the right-hand value.
	 */
	public TextViewDescripter(int id ,String name,String value ,boolean isClickable,boolean isLeft) {
		super(isClickable,id);
		this.mTextviewValue = name;
		this.mTextviewRightValue = value;
		this.isLeft=isLeft;
	}
	
	public boolean getIsLeft(){
		return isLeft;
	}
	public String getmTextviewValue() {
		return mTextviewValue;
	}
	public void setmTextviewValue(String mTextviewValue) {
		this.mTextviewValue = mTextviewValue;
	}
	public String getmTextviewRightValue() {
		return mTextviewRightValue;
	}
	public void setmTextviewRightValue(String mTextviewRightValue) {
		this.mTextviewRightValue = mTextviewRightValue;
	}
	
	
}
