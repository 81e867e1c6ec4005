/*
 * Supplies a list screen to BaseActivity. getContentView inflates the shared list layout, and
 * initSubView looks up its PullToRefreshSwipeListView and stores it in listView for subclasses.
 */
package com.evriza.platform.base;

import android.view.View;

import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.LayoutResources;
import app.core.ViewIds;

/**
 * 列表页面父类
 */
public abstract class BaseListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initSubView runs, so subclasses can use it only after that point.
     */
    protected PullToRefreshSwipeListView listView;

    @Override
    public View getContentView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 615,
                new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        return inflate(LayoutResources.baseListActivity);
    }

    @Override
    public void initSubView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 616, new Class[0], void.class).isSupported) {
            return;
        }
        // The cast throws if the view with ViewIds.listView is not a PullToRefreshSwipeListView.
        listView = (PullToRefreshSwipeListView) this.findViewById(ViewIds.listView);
    }


}
