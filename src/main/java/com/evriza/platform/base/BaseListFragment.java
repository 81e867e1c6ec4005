/*
 * Fills BaseFragment's content slot with a list layout and exposes its PullToRefreshSwipeListView
 * and empty-state view to subclasses through listView and listEmptyView.
 */
package com.evriza.platform.base;

import android.view.View;
import android.widget.ImageView;

import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.LayoutResources;
import app.core.ViewIds;

/**
 * fragment基类
 */
public abstract class BaseListFragment extends BaseFragment {
    /**
     * Both view fields are set in createContentView, which BaseFragment calls from onCreateView,
     * so they are null before the view exists.
     */
    protected PullToRefreshSwipeListView listView;
    protected View listEmptyView;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View createContentView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 617,
                new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Inflated with the activity as Context and no parent; BaseFragment then binds it and
        // wraps it in its own container.
        final View inflate = View.inflate(getActivity(), LayoutResources.baseListFragment, null);
        this.listView = (PullToRefreshSwipeListView) inflate.findViewById(ViewIds.listView);
        ImageView imageView = (ImageView) inflate.findViewById(ViewIds.listEmptyImage);
        this.listEmptyView = inflate.findViewById(ViewIds.listEmptyView);
        return inflate;
    }

}
