/*
 * Overrides nothing, so it behaves exactly as MyGridView and takes only the inflation constructor.
 */
package com.cydarix.pocketpat.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同MyGridView
 */
public class TwoGridView extends MyGridView {

	public TwoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
