// Stand-in for the Baidu map SDK's Projection: screen point to map coordinate.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public interface Projection {
	LatLng fromScreenLocation(Point point);
}
