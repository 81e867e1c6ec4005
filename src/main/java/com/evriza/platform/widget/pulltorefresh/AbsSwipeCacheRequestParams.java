/*
 * Carries the cache path, request URL and data-load callback together as one request.
 */
package com.evriza.platform.widget.pulltorefresh;

/**
 * 给SwipeCache传递的请求参数
 */
public class AbsSwipeCacheRequestParams {
    public String cachePath;

    public String url;

    public AbsSwipeCacheAdapter.OnDataLoadListener dataLoadListener;
}
