// Stand-in for the Baidu geocoding service: looks addresses up in, and reverse geocodes points to, the place list of Places; answers on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
	/** 逆地理编码只返回这个距离（米）以内的地点，最多 10 个 */
	private static final double NEAR_METRES = 3000;

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** 在该城市的地点中找名称或地址含有该地址的一处 */
	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		// "北京市" and "北京" both become "北京". A null city becomes "", which every place's city starts
		// with.
		String city = option.city == null ? "" : option.city.replace("市", "");
		for (PoiInfo poi : Places.all()) {
			if (option.address != null && !option.address.isEmpty() && poi.city.startsWith(city)
					&& (poi.name.contains(option.address) || poi.address.contains(option.address))) {
				// Only the error code is set on a match, and the result carries no coordinate.
				result.error = SearchResult.ERRORNO.NO_ERROR;
				break;
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** 该点附近的地点，由近到远 */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		final LatLng point = option.location;
		List<PoiInfo> near = new ArrayList<PoiInfo>();
		if (point != null) {
			for (PoiInfo poi : Places.all()) {
				if (distance(point, poi.location) <= NEAR_METRES) {
					near.add(poi);
				}
			}
			Collections.sort(near, new Comparator<PoiInfo>() {
				@Override
				public int compare(PoiInfo a, PoiInfo b) {
					return Double.compare(distance(point, a.location), distance(point, b.location));
				}
			});
		}
		if (near.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			// The result holds at most the 10 nearest places within 3000 m, and no address of the
			// point itself.
			result.poiList = near.subList(0, Math.min(10, near.size()));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}

	/** 两点间的近似距离（米），城市范围内足够准确 */
	private static double distance(LatLng a, LatLng b) {
		// This is a flat-earth approximation. For example, 0.01° of latitude gives 0.01 × π/180 ×
		// 6371000 ≈ 1112 m.
		double x = Math.toRadians(b.longitude - a.longitude) * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
		double y = Math.toRadians(b.latitude - a.latitude);
		return Math.sqrt(x * x + y * y) * 6371000;
	}
}
