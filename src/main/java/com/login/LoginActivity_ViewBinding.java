/*
 * Binds a LoginActivity's layout views to its fields and click handling, and later undoes that
 * binding. The constructor finds each required view under the given root and casts it into the
 * matching activity field. It gives six views a debouncing listener that forwards to the
 * activity's single onClick method. The six clickable views are kept here so unbind can detach
 * their listeners. Unbind works once per construction, and a second call throws.
 */
package com.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Robust hot-patch redirect for this class's own methods; when PatchProxy reports a call as
     * supported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to null by unbind, which then serves as the sign that bindings are already cleared.
     */
    private LoginActivity target;

    /**
     * view1 to view6 are stored only so unbind can remove their click listeners; view4 to view6
     * have no matching activity field.
     */
    private View view1;

    private View view2;

    private View view3;

    private View view4;

    private View view5;

    private View view6;

    public LoginActivity_ViewBinding(LoginActivity target, View view) {
        this.target = target;
        // Each required lookup throws if the id is absent under view or the view has the wrong
        // type, quoting the description string in its message, so a layout missing any of these
        // ids fails here at bind time.
        target.mNameEt = Utils.findRequiredViewAsType(view, ViewIds.nameEt, "field 'mNameEt'", EditText.class);
        target.mPasswordEt = Utils.findRequiredViewAsType(view, ViewIds.passwordEt, "field 'mPasswordEt'", EditText.class);

        // The view is found once, stored in view1 for unbind, then cast into the field, so the
        // field and the listener share one instance.
        target.mLoginTv = Utils.castView(view1 = Utils.findRequiredView(view, IdRes.login, "field 'mLoginTv' and method 'onClick'"), IdRes.login, "field 'mLoginTv'", TextView.class);
        // The debouncing listener ignores clicks that follow too closely until it re-enables
        // itself; every listener here calls the same target.onClick, which receives the clicked
        // view to tell them apart.
        view1.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                // Each anonymous listener has its own patch redirect and its own method constant,
                // so a single handler can be patched without touching the others.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8509, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });

        target.mClauseTv = Utils.castView(view2 = Utils.findRequiredView(view, IdRes.clause, "field 'mClauseTv' and method 'onClick'"), IdRes.clause, "field 'mClauseTv'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8510, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });

        target.mLoginTipTv = Utils.findRequiredViewAsType(view, ViewIds.loginTipTv, "field 'mLoginTipTv'", TextView.class);

        target.mForgetPasswordTv = Utils.castView(view3 = Utils.findRequiredView(view, IdRes.forgetPassword, "field 'mForgetPasswordTv' and method 'onClick'"), IdRes.forgetPassword, "field 'mForgetPasswordTv'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8511, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });

        // The register, user protocol and privacy policy views only need click handling, so they
        // are neither cast nor stored on the activity.
        view4 = Utils.findRequiredView(view, IdRes.register, "method 'onClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8512, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
        view5 = Utils.findRequiredView(view, IdRes.userProtocol, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8513, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
        view6 = Utils.findRequiredView(view, IdRes.privacyPolicy, "method 'onClick'");
        view6.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8514, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8508, new Class[0], void.class).isSupported) {
            return;
        }
        // Copying to a local lets the field be cleared first, so a second unbind sees null and
        // reaches the exception below.
        LoginActivity target = this.target;
        if (target != null) {
            this.target = null;
            // Clearing the activity fields and the view listeners drops the references between the
            // activity and its views once unbinding is done.
            target.mNameEt = null;
            target.mPasswordEt = null;
            target.mLoginTv = null;
            target.mClauseTv = null;
            target.mLoginTipTv = null;
            target.mForgetPasswordTv = null;
            this.view1.setOnClickListener(null);
            this.view1 = null;
            this.view2.setOnClickListener(null);
            this.view2 = null;
            this.view3.setOnClickListener(null);
            this.view3 = null;
            this.view4.setOnClickListener(null);
            this.view4 = null;
            this.view5.setOnClickListener(null);
            this.view5 = null;
            this.view6.setOnClickListener(null);
            this.view6 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
