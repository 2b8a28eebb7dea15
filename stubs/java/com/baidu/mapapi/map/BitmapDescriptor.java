// Stand-in for the Baidu map SDK's BitmapDescriptor: the drawable id or view a marker is shown with.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
	final int resId;
	final View view;

	BitmapDescriptor(int resId, View view) {
		this.resId = resId;
		this.view = view;
	}
}
