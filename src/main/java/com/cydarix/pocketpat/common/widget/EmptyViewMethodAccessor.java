package com.cydarix.pocketpat.common.widget;

import android.view.View;

/**
 * The interface that gives access to the methods for displaying the EmptyView.
 */

public interface EmptyViewMethodAccessor {
	
	public void setEmptyView(View emptyView);
	
	public void setEmptyViewInternal(View emptyView);
}
