/*
 * Runs an AMap POI search for a keyword within a city and, when it succeeds, replaces the
 * adapter's entries with PositionEntity values built from the found places. search shows the
 * loading view, and onPoiSearched hides it before looking at the result, so the view is hidden
 * whether the search succeeds or fails.
 */
package com.selvevia.android.callmed.util;

import android.content.Context;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks places up with AMap's POI search and lists them in a RecomandAdapter; the loading view
 * shows while it searches.
 */
public class PoiSearchTask implements PoiSearch.OnPoiSearchListener {
	private final Context mContext;
	private final RecomandAdapter mRecomandAdapter;
	private final View loading;

	public PoiSearchTask(Context context, RecomandAdapter recomandAdapter, View loading) {
		mContext = context;
		mRecomandAdapter = recomandAdapter;
		this.loading = loading;
	}

	public void search(String keyWord, String city) {
		loading.setVisibility(View.VISIBLE);
		// This object is passed as the listener, so the answer arrives in onPoiSearched.
		PoiSearchUtils.searchPoi(mContext, keyWord, city, 0, this);
	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int resultCode) {
		loading.setVisibility(View.GONE);
		// Any result code other than 1000, or a missing POI list, returns early and leaves the
		// adapter's current entries as they were.
		if (resultCode != 1000 || poiResult == null || poiResult.getPois() == null) {
			return;
		}
		// Entities keep the order of the returned POIs. An empty POI list still replaces the
		// adapter's contents with an empty list.
		List<PositionEntity> entities = new ArrayList<PositionEntity>();
		for (PoiItem item : poiResult.getPois()) {
			LatLonPoint point = item.getLatLonPoint();
			entities.add(new PositionEntity(point.getLatitude(), point.getLongitude(), item.getTitle(),
					item.getSnippet()));
		}
		mRecomandAdapter.setPositionEntities(entities);
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
	}
}
