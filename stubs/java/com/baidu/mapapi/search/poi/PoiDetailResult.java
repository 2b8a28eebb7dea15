// Stand-in for the Baidu search SDK's PoiDetailResult (never produced: the project asks for no details).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
