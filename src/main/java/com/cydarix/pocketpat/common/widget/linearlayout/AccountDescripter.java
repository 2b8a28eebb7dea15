/*
 * Holds the data for one account row: left and right text and an icon resource id, on top of the
 * clickable flag and count kept by BaseDescripter; AccountRowView reads it each time it refreshes.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

public class AccountDescripter extends BaseDescripter{
    private String mLeftTextView;
    private String mRightTextView;
    /**
     * AccountRowView sets the image only when this is above 0, so the 0 left by the two-argument
     * constructor means no icon.
     */
    private int icon;

    public AccountDescripter(String mLeftTextView, String mRightTextView,boolean isClickable,int count,int icon) {
        super(isClickable,count);
        this.mLeftTextView = mLeftTextView;
        this.mRightTextView = mRightTextView;
        this.icon = icon;
    }

    public AccountDescripter(boolean isClickable,int count) {
        super(isClickable,count);
    }

    public String getmLeftTextView() {
        return mLeftTextView;
    }

    public void setmLeftTextView(String mLeftTextView) {
        this.mLeftTextView = mLeftTextView;
    }

    public String getmRightTextView() {
        return mRightTextView;
    }

    public void setmRightTextView(String mRightTextView) {
        this.mRightTextView = mRightTextView;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
