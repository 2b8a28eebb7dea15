/*
 * Holds a label and an on/off state for a toggle row, plus the click id and clickable flag passed
 * to BaseDescripter. SlipButtonRowView reads the state and writes it back when the user flips the
 * toggle.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

public class SlipButtonDescripter extends BaseDescripter{
	
	private String mTextviewValue;
	
	private boolean mcheckstate;

	public SlipButtonDescripter(int id ,String name,boolean mcheckstate ,boolean isClickable) {
		super(isClickable,id);
		this.mTextviewValue = name;
		this.mcheckstate= mcheckstate;
	}

	public String getmTextviewValue() {
		return mTextviewValue;
	}

	public void setmTextviewValue(String mTextviewValue) {
		this.mTextviewValue = mTextviewValue;
	}

	public boolean isMcheckstate() {
		return mcheckstate;
	}

	public void setMcheckstate(boolean mcheckstate) {
		this.mcheckstate = mcheckstate;
	}
	
	
}
