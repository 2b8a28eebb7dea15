// Stand-in for the Baidu place search service: searches the place list of Places by keyword and city; answers on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** 名称或地址含关键字、且在该城市（"北京"与"北京市"皆可）的地点，按页返回；空关键字查不到 */
	public boolean searchInCity(PoiCitySearchOption option) {
		final PoiResult result = new PoiResult();
		String city = option.city == null ? "" : option.city.replace("市", "");
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		if (option.keyword != null && !option.keyword.isEmpty()) {
			for (PoiInfo poi : Places.all()) {
				if (poi.city.startsWith(city) && (poi.name.contains(option.keyword) || poi.address.contains(option.keyword))) {
					found.add(poi);
				}
			}
		}
		// Pages start at 0. With capacity 10, pageNum 1 gives found items 10–19. A page past the
		// end reports RESULT_NOT_FOUND with a null list.
		int from = option.pageNum * option.pageCapacity;
		if (from >= found.size()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.allPoi = new ArrayList<PoiInfo>(found.subList(from, Math.min(found.size(), from + option.pageCapacity)));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}
}
