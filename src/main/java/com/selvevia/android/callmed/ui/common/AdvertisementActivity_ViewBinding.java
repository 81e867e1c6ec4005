/*
 * Butter Knife binding for AdvertisementActivity: the constructor finds the advert image and the
 * skip label, assigns them to the activity's fields and routes their clicks to its onClick, and
 * unbind undoes all of it. Each method first defers to PatchProxy if a replacement is installed.
 */
package com.selvevia.android.callmed.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdvertisementActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AdvertisementActivity target;

    private View advertisementView;
    private View jumpOverView;

    public AdvertisementActivity_ViewBinding(AdvertisementActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, and castView checks the view's type the same way.
        view = Utils.findRequiredView(source, R.id.mine_settings_ad_iv, "field 'mAdvertisementIv' and method 'onClick'");
        target.mAdvertisementIv = Utils.castView(view, R.id.mine_settings_ad_iv, "field 'mAdvertisementIv'",
                ImageView.class);
        advertisementView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the click to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4962, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_settings_ad_skip_tv,
                "field 'mJumpOverTv' and method 'onClick'");
        target.mJumpOverTv = Utils.castView(view, R.id.mine_settings_ad_skip_tv, "field 'mJumpOverTv'", TextView.class);
        // Both views are kept so that unbind can detach their listeners.
        jumpOverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AdvertisementActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners drops the references that link views, binding and
        // activity.
        target.mAdvertisementIv = null;
        target.mJumpOverTv = null;

        advertisementView.setOnClickListener(null);
        advertisementView = null;
        jumpOverView.setOnClickListener(null);
        jumpOverView = null;
    }

}
