/*
 * Callback for cloud order clicks that reports the chosen menu as an int.
 */
package com.cydarix.pocketpat.interfaces;

public interface CloudOrderOnClick {
    public void OnCloudOrderClick(int menu);
}
