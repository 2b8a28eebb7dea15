/*
 * Single-method listener reporting a SlipButton's new on or off state.
 */
package com.cydarix.pocketpat.interfaces;

public interface SlipButtonInterface {

    /**
     * 返回SlipButton选择状态
     */
    public void onChange(boolean b);
}
