/*
 * Starts one asynchronous keyword POI search within a city and hands the outcome to the given
 * listener. Nothing is returned, and a new PoiSearch is built for each call. The call is skipped
 * when PatchProxy.proxy reports it as supported.
 */
package com.selvevia.android.callmed.common.map;

import android.content.Context;

import com.amap.api.services.poisearch.PoiSearch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * POI搜索辅助类
 */

public class PoiSearchHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 搜索POI
     */
    public static void searchPoi(Context context, String keyword, String city, int page, PoiSearch.OnPoiSearchListener listener) {
        if (PatchProxy.proxy(new Object[]{context, keyword, city, new Integer(page), listener}, (Object) null, changeQuickRedirect, true, 4322, new Class[]{Context.class, String.class, String.class, Integer.TYPE, PoiSearch.OnPoiSearchListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null is passed as the category, so only the keyword and city narrow the query; each page
        // holds up to 30 items.
        PoiSearch.Query query = new PoiSearch.Query(keyword, null, city);
        query.setPageSize(30);
        //设置查询页码
        query.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(listener);
        //异步搜索
        poiSearch.searchPOIAsyn();
    }
}
