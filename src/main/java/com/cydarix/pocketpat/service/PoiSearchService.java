/*
 * Runs a keyword search for places within one city through the Baidu map SDK and reports the list
 * to one listener. searchPoi creates the search object on first use, remembers the city and asks
 * for the first page of up to 10 results. The SDK later calls onGetPoiResult, which checks the
 * remembered city against the last result's city and passes on either the results or an empty
 * list. The location argument is not used, and a listener must be set before a result arrives
 * because the callback calls it without a null check.
 */
package com.cydarix.pocketpat.service;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchService implements OnGetPoiSearchResultListener {
	private PoiSearch mPoiSearch = null;
	private PoiSearchSerivceListener mPoiSearchSerivceListener;
	/**
	 * Holds the city of the most recent searchPoi call, so overlapping searches compare against
	 * whichever city was set last.
	 */
	String thisCity="";
	public PoiSearchService() {
	}

	/**
	 * 初始化PoiSearch
	 */
	private void initPoiSearch() {
		// Created once and registered with this object; later searches reuse it.
		if (mPoiSearch == null) {
			mPoiSearch = PoiSearch.newInstance();
			mPoiSearch.setOnGetPoiSearchResultListener(this);
		}
	}

	public void searchPoi(LatLng location, String keyWords, String city) {
		initPoiSearch();
		thisCity=city;
		PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
		poiCitySearchOption.city(city);
		poiCitySearchOption.keyword(keyWords);
		// Page 0 is the first page of results.
		poiCitySearchOption.pageNum(0);
		poiCitySearchOption.pageCapacity(10);
		mPoiSearch.searchInCity(poiCitySearchOption);
	}

	public void setPoiSearchSerivceListener(
			PoiSearchSerivceListener mPoiSearchSerivceListener) {
		this.mPoiSearchSerivceListener = mPoiSearchSerivceListener;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or RESULT_NOT_FOUND ends here without calling the listener at all.
		if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			if (result.getAllPoi() != null && result.getAllPoi().size() != 0) {
				// 获取城市，并判断所在城市是否为当前城市
				PoiInfo mPoiInfo = result.getAllPoi()
						.get(result.getAllPoi().size() - 1);
				// Only the last place is checked, and by substring, so a result city that contains
				// the searched name (e.g. "X City" for "X") passes the whole list through.
				if (mPoiInfo.city.contains(thisCity)) {
					mPoiSearchSerivceListener.poiSearchResult(result
							.getAllPoi());
				} else {
					List<PoiInfo> allPoi=new ArrayList<PoiInfo>();
					mPoiSearchSerivceListener.poiSearchResult(allPoi);
				}
			}else {
				// Reached when the list is null or empty, so the listener may receive null here.
				mPoiSearchSerivceListener.poiSearchResult(result
						.getAllPoi());
			}
		}
	}

	public interface PoiSearchSerivceListener {
		public void poiSearchResult(List<PoiInfo> poiInfos);
	}

}
