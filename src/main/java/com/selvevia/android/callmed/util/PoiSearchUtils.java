/*
 * Starts an asynchronous point-of-interest search with the AMap services SDK for the caller's
 * keyword, city and page. Results arrive through the supplied listener, not as a return value.
 */
package com.selvevia.android.callmed.util;

import android.content.Context;

import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;

public class PoiSearchUtils {

	private static PoiSearchUtils INSTANCE;

	private PoiSearchUtils() {
		INSTANCE = this;
	}

	public static void searchPoi(Context context, String key, String poiCity,
			int page, OnPoiSearchListener poiSearchListener) {
		Query query = new Query(key, null, poiCity);
		// Pages hold 30 results, so page picks which block of 30 the listener receives.
		query.setPageSize(30);
		query.setPageNum(page);
		PoiSearch ps = new PoiSearch(context, query);
		ps.setOnPoiSearchListener(poiSearchListener);
		ps.searchPOIAsyn();
	}

}
