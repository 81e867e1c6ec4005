/*
 * Connects a RegAuthGuideActivity to its layout. The constructor stores tv_service_phone in the
 * activity's mServiceHotNoTv field, then gives it and four other views debouncing click listeners
 * that each forward to target.onClick. The view references are kept so that unbind can detach
 * those listeners, clear the field and drop the target. A second unbind finds target null and
 * throws. Each method first returns early when the Robust PatchProxy reports that a patch handles
 * it.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RegAuthGuideActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null only between construction and unbind.
     */
    private RegAuthGuideActivity target;
    /**
     * Holds the same view object as mServiceHotNoTv, kept so its listener can still be removed
     * after that field is cleared.
     */
    private View serviceHotNoView;
    private View leftView;
    private View rightView;
    private View middleView;
    private View serviceProviderView;

    public RegAuthGuideActivity_ViewBinding(RegAuthGuideActivity target, View source) {
        this.target = target;
        // One lookup serves both the field and the click binding, so the description names both
        // for the error thrown when the id is missing.
        View view = Utils.findRequiredView(source, R.id.tv_service_phone, "field 'mServiceHotNoTv' and method 'onClick'");
        // Checks that the found view is a TextView and throws otherwise, naming the field.
        target.mServiceHotNoTv = Utils.castView(view, R.id.tv_service_phone, "field 'mServiceHotNoTv'", TextView.class);
        this.serviceHotNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void doClick(View p1) {
                // When a patch handles this click, the activity's onClick is skipped.
                if (PatchProxy.proxy(new Object[]{p1}, this, changeQuickRedirect, false, 7780, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The anonymous listener captures target, which is why unbind must remove it.
                target.onClick(p1);
            }
        });
        this.leftView = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
        this.leftView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void doClick(View p1) {
                if (PatchProxy.proxy(new Object[]{p1}, this, changeQuickRedirect, false, 7781, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(p1);
            }
        });
        this.rightView = Utils.findRequiredView(source, R.id.right_view, "method 'onClick'");
        this.rightView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void doClick(View p1) {
                if (PatchProxy.proxy(new Object[]{p1}, this, changeQuickRedirect, false, 7782, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(p1);
            }
        });
        // tv_middle is among the ids in the activity's OnClick annotation, so it is wired here
        // like the others.
        this.middleView = Utils.findRequiredView(source, R.id.tv_middle, "method 'onClick'");
        this.middleView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void doClick(View p1) {
                if (PatchProxy.proxy(new Object[]{p1}, this, changeQuickRedirect, false, 7783, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(p1);
            }
        });
        this.serviceProviderView = Utils.findRequiredView(source, R.id.tv_sp_rights, "method 'onClick'");
        this.serviceProviderView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void doClick(View p1) {
                if (PatchProxy.proxy(new Object[]{p1}, this, changeQuickRedirect, false, 7784, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(p1);
            }
        });
    }

    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RegAuthGuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // The field is cleared before its listener is removed; both refer to the same view,
            // which is held separately in serviceHotNoView.
            target.mServiceHotNoTv = null;
            // Removing each listener releases the activity it captured.
            this.serviceHotNoView.setOnClickListener(null);
            this.serviceHotNoView = null;
            this.leftView.setOnClickListener(null);
            this.leftView = null;
            this.rightView.setOnClickListener(null);
            this.rightView = null;
            this.middleView.setOnClickListener(null);
            this.middleView = null;
            this.serviceProviderView.setOnClickListener(null);
            this.serviceProviderView = null;
        }
    }
}
