/*
 * Connects UserPersonalActivity's annotated fields and click handler to views found under a given
 * root view. The constructor looks up each required view, assigns the avatar, service-points and
 * name fields, and gives the avatar, info row and close button debouncing listeners that all
 * forward to the activity's onClick. The clickable views are kept in fields so that unbind can
 * detach their listeners later.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserPersonalActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private UserPersonalActivity target;
    private View avatarView;
    private View closeView;
    private View infoView;

    public UserPersonalActivity_ViewBinding(UserPersonalActivity target, View source) {
        this.target = target;
        // findRequiredView fails with this description when the id is missing, so a layout lacking
        // any of these views fails at bind time.
        View view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIv' and method 'onClick'");
        target.mAvatarIv = Utils.castView(view, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
        this.avatarView = view;
        // All three listeners call the same onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7357, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
        target.mServicePointsTv = Utils.findRequiredViewAsType(source, R.id.tv_service_points, "field 'mServicePointsTv'", TextView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.ll_info, "method 'onClick'");
        this.infoView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7358, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        this.closeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7359, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserPersonalActivity boundTarget = this.target;
        if (boundTarget != null) {
            this.target = null;
            boundTarget.mAvatarIv = null;
            boundTarget.mServicePointsTv = null;
            boundTarget.mNameTv = null;
            // Each listener is removed before its field is nulled, because the field is the only
            // reference kept to that view.
            this.avatarView.setOnClickListener(null);
            this.avatarView = null;
            this.infoView.setOnClickListener(null);
            this.infoView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
