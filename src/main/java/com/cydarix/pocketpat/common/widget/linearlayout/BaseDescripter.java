/*
 * Holds the settings every row descriptor shares: whether the row reacts to clicks and a count
 * value, both set at construction and changeable through setters.
 */
package com.cydarix.pocketpat.common.widget.linearlayout;

public class BaseDescripter {
    private boolean isClickable;  /*是否可以点击*/
    private int count;    //表示此控件是开始还是结尾

    public BaseDescripter(boolean isClickable, int count) {
        this.count = count;
        this.isClickable = isClickable;
    }

    /**
     * Row views read this in notifyDataChanged to decide whether to register themselves as the
     * click listener.
     */
    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
