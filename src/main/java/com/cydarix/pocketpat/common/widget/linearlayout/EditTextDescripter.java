/*
 * Holds the data for one editable row: a label, the current field text and an input type, on top
 * of BaseDescripter's flags. EditTextRowView fills its views from it and writes the user's typing
 * back into mEditTextValue as it changes.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

public class EditTextDescripter extends BaseDescripter {
    private String mTextviewValue;//前面textview的值
    private String mEditTextValue; //输入的值
    private int inputType;//输入类型，为1时只允许输入数字

    public EditTextDescripter(String mTextviewValue, String mEditTextValue,boolean isClickable,int count) {
        super(isClickable,count);
        this.mTextviewValue = mTextviewValue;
        this.mEditTextValue = mEditTextValue;
    }

    public String getmTextviewValue() {
        return mTextviewValue;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setmTextviewValue(String mTextviewValue) {
        this.mTextviewValue = mTextviewValue;
    }

	/**
	 * Leaves both strings null, so the row view keeps its inflated texts.
	 */
	public EditTextDescripter(boolean isClickable, int count) {
		super(isClickable, count);
	}

    /**
     * Only this constructor sets inputType; the others leave it 0, so the field keeps the layout's
     * input type.
     */
    public EditTextDescripter(String mTextviewValue, String mEditTextValue, boolean isClickable, int count, int inputType) {
        super(isClickable, count);
        this.mTextviewValue = mTextviewValue;
        this.mEditTextValue = mEditTextValue;
        this.inputType = inputType;
    }

    public String getmEditTextValue() {
        return mEditTextValue;
    }

    public void setmEditTextValue(String mEditTextValue) {
        this.mEditTextValue = mEditTextValue;
    }
}
