/*
 * Connects AllPassengerCancelActivity's annotated fields and click handler to the views under a
 * given root view, and undoes that connection later. The constructor looks up each required view
 * by id and assigns the activity's fields. For the three clickable views it installs a
 * DebouncingOnClickListener that forwards to the activity's onClick, and keeps those views in
 * fields so unbind can detach their listeners. unbind clears everything once and throws if it is
 * called again.
 */
package com.selvevia.android.callmed.ui.core.express;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AllPassengerCancelActivity_ViewBinding implements Unbinder {
    /**
     * Used with PatchProxy just as in the activity: a supported proxy result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from construction until the first unbind. Its null check in unbind is what makes a
     * second unbind throw.
     */
    private AllPassengerCancelActivity target;
    private View doneView;
    private View leftView;
    private View knockOffView;

    public AllPassengerCancelActivity_ViewBinding(final AllPassengerCancelActivity allPassengerCancelActivity, View view) {
        this.target = allPassengerCancelActivity;
        // findRequiredView throws when the id is absent from the layout, and the description
        // string is used in that error message.
        View findRequiredView = Utils.findRequiredView(view, 2131296949, "field 'mKnockOff' and method 'onClick'");
        allPassengerCancelActivity.mKnockOff = Utils.castView(findRequiredView, 2131296949, "field 'mKnockOff'", TextView.class);
        this.knockOffView = findRequiredView;
        // The debouncing listener drops clicks that arrive before the previous click has finished
        // being posted, so a double tap runs onClick only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5336, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                allPassengerCancelActivity.onClick(view);
            }
        });
        allPassengerCancelActivity.mAutoCloseTimer = Utils.findRequiredViewAsType(view, 2131296366, "field 'mAutoCloseTimer'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, 2131296661, "field 'mDoneBtn' and method 'onClick'");
        allPassengerCancelActivity.mDoneBtn = findRequiredView2;
        this.doneView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5337, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                allPassengerCancelActivity.onClick(view);
            }
        });
        allPassengerCancelActivity.mPassengerListView = Utils.findRequiredViewAsType(view, 2131297217, "field 'mPassengerListView'", ListView.class);
        // The left view gets a listener but no activity field, so only this binding holds a
        // reference to it.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.left_view, "method 'onClick'");
        this.leftView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5338, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                allPassengerCancelActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The local copy lets target be cleared first while the activity's fields are still nulled
        // through the copy.
        AllPassengerCancelActivity allPassengerCancelActivity = this.target;
        if (allPassengerCancelActivity != null) {
            this.target = null;
            allPassengerCancelActivity.mKnockOff = null;
            allPassengerCancelActivity.mAutoCloseTimer = null;
            allPassengerCancelActivity.mDoneBtn = null;
            allPassengerCancelActivity.mPassengerListView = null;
            // Removing the listeners stops these views from holding the anonymous listeners, each
            // of which captures the activity.
            this.knockOffView.setOnClickListener(null);
            this.knockOffView = null;
            this.doneView.setOnClickListener(null);
            this.doneView = null;
            this.leftView.setOnClickListener(null);
            this.leftView = null;
            return;
        }
        // Reached on any unbind after the first, because the first one set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
