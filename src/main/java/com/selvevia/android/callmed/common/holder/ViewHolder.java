/*
 * Wraps one list row view and looks up its child views by id. Each lookup is cached in a
 * SparseArray, so repeated binds of a recycled row skip findViewById. The setters fetch a view
 * through that cache, change it and return this, so calls can be chained.
 */
package com.selvevia.android.callmed.common.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View itemView;
    /**
     * Holds one view per id and is filled lazily by getView. It lives as long as this holder and
     * its row.
     */
    private SparseArray<View> views;

    public ViewHolder(View view, int viewType) {
        this.itemView = view;
        this.views = new SparseArray<>();
    }

    /**
     * Plain lookup in the row with no caching; getView calls it on a cache miss.
     */
    public View findView(int viewId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(viewId)}, this, changeQuickRedirect, false, 4189, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return this.itemView.findViewById(viewId);
    }

    public ViewHolder setText2(int viewId, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(viewId), text}, this, changeQuickRedirect, false, 4191, new Class[]{Integer.TYPE, String.class}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        // The view with this id must be a TextView, or the cast throws.
        TextView tv = (TextView) getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource2(int viewId, int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(viewId), Integer.valueOf(resId)}, this, changeQuickRedirect, false, 4193, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        ImageView imgView = (ImageView) getView(viewId);
        imgView.setImageResource(resId);
        return this;
    }

    public <T extends View> T getView(int viewId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(viewId)}, this, changeQuickRedirect, false, 4190, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (T) ((View) proxy.result);
        }
        // Cache looked-up views by id
        View view = this.views.get(viewId);
        if (view == null) {
            // A null result is stored too, but a stored null reads as absent, so an id that is not
            // found is searched again on every call.
            view = findView(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }
}
