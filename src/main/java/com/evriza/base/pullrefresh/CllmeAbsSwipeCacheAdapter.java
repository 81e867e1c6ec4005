/*
 * Thin abstract base that passes the context, the swipe list view and the cache request parameters
 * straight to AbsSwipeCacheAdapter through its single constructor, adding no members of its own.
 */
package com.evriza.base.pullrefresh;

import android.content.Context;

import com.evriza.platform.widget.pulltorefresh.AbsSwipeCacheAdapter;
import com.evriza.platform.widget.pulltorefresh.AbsSwipeCacheRequestParams;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public abstract class CllmeAbsSwipeCacheAdapter extends AbsSwipeCacheAdapter {

    public CllmeAbsSwipeCacheAdapter(Context context,
                                     PullToRefreshSwipeListView swipeListView,
                                     AbsSwipeCacheRequestParams params) {
        super(context, swipeListView, params);
    }
}
