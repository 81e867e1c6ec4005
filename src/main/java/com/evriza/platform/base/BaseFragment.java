/*
 * Gives fragments a shared shell layout that holds a content container, an empty view and a
 * progress view. onCreateView inflates the shell and sizes the container and empty view to fill
 * it. It then gets the subclass content from createContentView, binds that content with
 * ButterKnife unless disabled, places it in the container and calls initViews. EventBus
 * registration follows isEventBusEnabled, registering in onCreate and unregistering in onDestroy,
 * and onDestroyView releases the ButterKnife binding. Progress calls go to a BaseActivity host,
 * and showRetryButton reveals the empty view as a tap target.
 */
package com.evriza.platform.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.core.Colors;
import app.core.LayoutResources;
import app.core.ViewIds;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.eventbus.EventBus;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach(Activity) to the attaching activity.
     */
    protected Context hostActivity;
    /**
     * Stays null when isBindingDisabled returns true, which is why onDestroyView checks it before
     * unbinding.
     */
    protected Unbinder unbinder;
    protected LinearLayout contentLayout;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Looked up in the shell layout; showRetryButton makes it visible and clickable.
     */
    private View emptyView;
    private View progressView;


    /**
     * Returning true applies Colors.pageBackground to the shell view.
     */
    public boolean hasCustomBackground() {
        return false;
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Must run after the findViewById lookups in onCreateView, since emptyView and contentLayout
     * are null before them.
     */
    private void setupLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 604, new Class[0], void.class).isSupported) {
            return;
        }
        // Both views share one LayoutParams object, and MATCH_PARENT on both axes makes each fill
        // the shell.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(layoutParams);
        contentLayout.setLayoutParams(layoutParams);
    }

    public abstract View createContentView();

    /**
     * A null view leaves the current content in place; otherwise every child of the container is
     * removed, so it holds only the new view.
     */
    public final void setContent(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 605, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        if (view != null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.contentLayout.removeAllViews();
            this.contentLayout.addView(view);
        }
    }

    /**
     * Returning true skips ButterKnife.bind and leaves unbinder null.
     */
    public boolean isBindingDisabled() {
        return false;
    }

    @Override
    public void onAttach(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 603, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 601, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        super.onCreate(bundle);
        if (isEventBusEnabled()) {
            // Registers only when the subclass opts in; onDestroy checks the same flag before
            // unregistering.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public android.view.View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this,
                changeQuickRedirect, false, 602,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (android.view.View) patchProxyResult.result;
        }
        final View inflate = layoutInflater.inflate(LayoutResources.baseFragment, null);
        this.contentLayout = (LinearLayout) inflate.findViewById(ViewIds.contentLayout);
        this.emptyView = inflate.findViewById(ViewIds.emptyView);
        this.progressView = inflate.findViewById(ViewIds.progressView);
        if (this.hasCustomBackground()) {
            inflate.setBackgroundResource(Colors.pageBackground);
        }
        this.setupLayoutParams();
        final View content = this.createContentView();
        if (!this.isBindingDisabled()) {
            // Binds against the content view, not the shell, so annotated views must come from
            // createContentView's layout.
            this.unbinder = ButterKnife.bind(this, content);
        }
        this.setContent(content);
        // Called after the content is bound and added, so initViews finds the views already in
        // place.
        this.initViews();
        return inflate;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 607, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // unregister is only called while this fragment is registered.
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 606, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroyView();
        if (this.unbinder != null) {
            // Releases the ButterKnife bindings; if the view is created again, onCreateView binds
            // again.
            this.unbinder.unbind();
        }
    }

    public abstract void initViews();

    public final void hideProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 611, new Class[0], void.class).isSupported) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).closeProgressDialog();
        }
    }

    public final void showRetryButton(final android.view.View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 608,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // The listener goes on the whole empty view, so a tap anywhere on it triggers the retry,
        // and nothing in this class hides the view again.
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptyView.setOnClickListener(onClickListener);
    }

    public final void showProgressDialog(final boolean b) {
        // The flag is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (b ? 1 : 0))}, this, changeQuickRedirect, false, 610,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog(b);
        }
    }

}
