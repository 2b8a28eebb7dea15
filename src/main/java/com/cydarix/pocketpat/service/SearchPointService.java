/*
 * Wraps the Baidu GeoCoder in both directions: getMyAddress turns a coordinate into nearby places,
 * and getMyLocation turns a city and an address into a geocode result. Both create one GeoCoder on
 * first use and register this object as its listener, and the SDK later calls back with the
 * result. Only results with NO_ERROR are cached in fields and forwarded to the listener, if one is
 * set. Destoty releases the GeoCoder and clears the field, so a later query builds a new one.
 */
package com.cydarix.pocketpat.service;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

public class SearchPointService implements OnGetGeoCoderResultListener {
	/**
	 * Null before the first query and again after Destoty.
	 */
	GeoCoder mSearch = null;
	GeoCodeResult mGeoCodeResult = null;
	ReverseGeoCodeResult mReverseGeoCodeResult = null;
	/**
	 * May stay null when the no-argument constructor is used; both callbacks check before calling
	 * it.
	 */
	SearchPointLintener mSearchPointLintener;

	public SearchPointService() {
	}

	public SearchPointService(SearchPointLintener mSearchPointLintener) {
		this.mSearchPointLintener = mSearchPointLintener;
	}


	private void initGeoCoder() {
		if (mSearch != null) {
			return;
		}
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
	}

	/**
	 * A second call does nothing because the field was cleared by the first.
	 */
	public void Destoty() {
		if (mSearch != null) {
			mSearch.destroy();
			mSearch = null;
		}
	}

	/**
	 * 获取我所在的位置
	 */
	public void getMyAddress(LatLng mLatLng) {
		initGeoCoder();
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
	}

	public void getMyLocation(String city, String address) {
		initGeoCoder();
		mSearch.geocode(new GeoCodeOption().city(city).address(address));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult mGeoCodeResult) {
		// Failed or null results are dropped silently, so the listener gets no failure callback.
		if (mGeoCodeResult == null
				|| mGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		// The parameter shadows the field, so this. is needed to cache it.
		this.mGeoCodeResult = mGeoCodeResult;
		if (mSearchPointLintener != null) {
			mSearchPointLintener.returnMyLocation(mGeoCodeResult);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult mReverseGeoCodeResult) {
		if (mReverseGeoCodeResult == null
				|| mReverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		this.mReverseGeoCodeResult = mReverseGeoCodeResult;
		if (mSearchPointLintener != null) {
			// Only the list of nearby places is forwarded, not the rest of the reverse-geocode
			// result.
			mSearchPointLintener.returnMyAddress(mReverseGeoCodeResult
					.getPoiList());
		}
	}

	public void setSearchPointLintener(SearchPointLintener mSearchPointLintener) {
		this.mSearchPointLintener = mSearchPointLintener;
	}

	/**
	 * 地址接口
	 *
	 */
	public interface SearchPointLintener {

		public void returnMyAddress(List<PoiInfo> mPoiInfos);

		public void returnMyLocation(GeoCodeResult mGeoCodeResult);

	}

}
