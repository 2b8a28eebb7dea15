/*
 * Holds a LocationInfo paired with a Bitmap through plain getters and setters, with no other
 * logic.
 */
package com.cydarix.pocketpat.common.widget.map;

import android.graphics.Bitmap;

import com.cydarix.pocketdoc.model.LocationInfo;

public class MapLocationInfo {

	private LocationInfo mLocationInfo;
	private Bitmap  bitmap;
	public MapLocationInfo() {
	}
	
	public LocationInfo getmLocationInfo() {
		return mLocationInfo;
	}
	public void setmLocationInfo(LocationInfo mLocationInfo) {
		this.mLocationInfo = mLocationInfo;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
