/*
 * Links the settings screen's logout button to SettingsActivity.onClick and lets that link be
 * removed once. The constructor finds the button in the given root view, stores it and installs a
 * debouncing listener that forwards clicks to the target. unbind removes the listener and drops
 * both references, and it throws if called a second time.
 */
package com.selvevia.android.callmed.ui.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The target and clickView fields stay set until unbind, which is the only place they are cleared.
 */
public class SettingsActivity_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SettingsActivity target;
    private View clickView;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the layout lacks the logout view, and its message names the
        // onClick method that needed it.
        view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
        this.clickView = view;
        // Butter Knife's debouncing listener drops clicks that come in too quickly after an
        // accepted one, so a double tap does not start logout twice.
        view.setOnClickListener(new DebouncingOnClickListener() {


            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8123, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SettingsActivity target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException
        // instead of silently passing.
        if (target != null) {
            this.target = null;
            this.clickView.setOnClickListener((View.OnClickListener) null);
            clickView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
