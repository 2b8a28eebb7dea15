/*
 * Wraps a LocationClient. The constructor sets GPS, address lookup, bd09ll coordinates and the
 * given scan interval, registers the inner listener and starts the client. Each fix becomes a
 * MyLocationData that is cached, readable through the getters and pushed to the UpdateMyLocation
 * callback. The city and province stored in IUEApplication are updated when the fix reports a
 * different city. The callback must be set through updateMyLocationDate before the first fix
 * arrives, because the listener calls it without a check.
 */
package com.cydarix.pocketpat.common.widget.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cydarix.pocketpat.global.IUEApplication;

public class OpenMyLocation {

	LocationClient mLocClient;
	private LatLng mLatLng;
	private MyLocationData mLocData;
	private UpdateMyLocation mUpdateMyLocation;

	public LatLng getLatLng() {
		return mLatLng;
	}

	public MyLocationData getmLocData() {
		return mLocData;
	}

	public void updateMyLocationDate(UpdateMyLocation mUpdateMyLocation) {
		this.mUpdateMyLocation = mUpdateMyLocation;
	}

	/**
	 * mScanSpanTime is in milliseconds; with 2000, as MapFragment passes, a new fix arrives about
	 * every two seconds.
	 */
	public OpenMyLocation(LocationClient mLocClient, int mScanSpanTime) {

		this.mLocClient = mLocClient;
		this.mLocClient.registerLocationListener(new MyLocationListenner());

		//设置定位参数
		LocationClientOption option = new LocationClientOption();
		//打开GPS
		option.setOpenGps(true);
		//设置是否需要地址信息，默认为无地址
		option.setIsNeedAddress(true);
		//设置返回的定位结果坐标系类型
		option.setCoorType("bd09ll");
		//设置发起定位请求的间隔时间为ms
		option.setScanSpan(mScanSpanTime);

		mLocClient.setLocOption(option);

		// The start is followed by an immediate request so the first fix does not wait for the
		// scan interval.
		mLocClient.start();
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.requestLocation();
		}
	}

	public void closeLocation() {
		mLocClient.stop();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Accuracy and position come from the fix, while the heading is always the fixed
				// value 100.
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 方向信息，顺时针0-360
						.direction(100)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();

				mLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				mLocData = locData;

				// The callback runs before the city globals are updated.
				mUpdateMyLocation.updateMyLocation(locData, location);

				if(location != null)
				{
					// The globals are overwritten only when the fix has both a street and a city
					// and that city differs from the stored one.
					if(location.getStreet() != null
							&&location.getCity() != null  && !location.getCity().equals(IUEApplication.city)){
						IUEApplication.province = location.getProvince();
						IUEApplication.city = location.getCity();
					}
				}

			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	public interface UpdateMyLocation {

		public void updateMyLocation(MyLocationData mLocData,
                                     BDLocation location);
	}
}
