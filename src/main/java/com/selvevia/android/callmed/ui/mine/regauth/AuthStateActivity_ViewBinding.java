/*
 * Wires the auth-state screen's left view and submit button to AuthStateActivity.onClick, and
 * undoes that wiring. The constructor looks up both views under the given root and fails if either
 * is absent. It gives each view a debouncing listener that forwards to the activity. unbind may be
 * called only once; it detaches both listeners and drops the stored references.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AuthStateActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from construction until unbind, and doubles as the marker that bindings were
     * cleared.
     */
    private AuthStateActivity target;
    /**
     * Both views are kept only so unbind can remove their listeners.
     */
    private View submitView;
    private View leftView;

    public AuthStateActivity_ViewBinding(final AuthStateActivity authStateActivity, View view) {
        this.target = authStateActivity;
        // The description string is used only in the exception message when the view is missing
        // from the layout.
        View findRequiredView = Utils.findRequiredView(view, R.id.left_view, "method 'onClick'");
        this.leftView = findRequiredView;
        // Debouncing drops further clicks on bound views until the reset it posts to the main
        // thread has run, which guards against a fast double tap.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 7454, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                authStateActivity.onClick(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.submit, "method 'onClick'");
        this.submitView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 7455, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                authStateActivity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A second unbind fails here instead of touching views that are already null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first keeps the check above true for any later call.
        this.target = null;
        View view = this.leftView;
        view.setOnClickListener(null);
        this.leftView = null;
        View view2 = this.submitView;
        view2.setOnClickListener(null);
        this.submitView = null;
    }
}
