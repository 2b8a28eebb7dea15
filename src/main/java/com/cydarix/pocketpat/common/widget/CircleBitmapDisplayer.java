package com.cydarix.pocketpat.common.widget;

/**
 * 圆形头像显示器，即UIL自带的CircleBitmapDisplayer
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {
}
