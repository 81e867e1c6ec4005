/*
 * Shows either a RecyclerView or an optional empty-state view, depending on whether the adapter
 * has items. setAdapter moves one shared data observer onto the new adapter. That observer's
 * onChanged shows the empty view and hides the list when the item count is zero, and the reverse
 * otherwise. Nothing is toggled while no empty view or adapter is set.
 */
package com.selvevia.android.callmed.ui.wediget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * RecyclerView empty support
 */
public class RecyclerViewEmptySupport extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect; // 修复补丁时使用的变量

    private View emptyView;

    private Adapter observedAdapter;

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 8164, new Class[]{Adapter.class}, Void.TYPE).isSupported) { // 方法头插桩开始
            return;
        }
        // Unregistering from the old adapter stops its later changes from toggling visibility
        // after it has been replaced.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }

        super.setAdapter(adapter);
        // Runs the check at once, so visibility matches the new adapter's item count without
        // waiting for a notification.
        emptyObserver.onChanged();
    }

    private AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        public static ChangeQuickRedirect changeQuickRedirect; // 修复补丁时使用的变量

        // Only onChanged is overridden, so range notifications such as item inserts do not rerun
        // this check.
        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8165, new Class[0], Void.TYPE).isSupported) { // 方法头插桩开始
                return;
            }
            super.onChanged();

            Adapter<?> adapter = getAdapter();
            if (emptyView != null && adapter != null) {
                emptyView.setVisibility(adapter.getItemCount() == 0 ? VISIBLE : GONE);
                setVisibility(adapter.getItemCount() == 0 ? GONE : VISIBLE);
            }
        }
    };

    /**
     * Stores the view without updating visibility; that happens on the next setAdapter or
     * onChanged.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
