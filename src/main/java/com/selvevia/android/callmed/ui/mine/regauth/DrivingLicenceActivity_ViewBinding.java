/*
 * Binds a DrivingLicenceActivity to its inflated view tree and later releases it. The constructor
 * looks up six required views and writes them into the activity's fields. It then finds four
 * clickable views and gives each a DebouncingOnClickListener that forwards to the activity's
 * single onClick. Those four views are also kept in this object so that unbind can detach them.
 * unbind must run after construction and only once: it clears the fields and listeners, and a
 * second call throws. Every method first asks PatchProxy whether a patch takes the call, and runs
 * its own body only when none does.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.platform.widget.AdapterListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * The target field stays set from construction until unbind. A null target is what marks the
 * bindings as already cleared.
 */
public class DrivingLicenceActivity_ViewBinding implements Unbinder {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DrivingLicenceActivity target;
    /**
     * The four clickable views are held only so that unbind can remove their listeners and drop
     * the references.
     */
    private View leftView;
    private View rightView;
    private View submitView;
    private View endDatePickerView;

    /**
     * Each Utils.findRequired call throws if its id is missing from the view tree, and the typed
     * calls also throw if the view has the wrong class. The quoted field or method name appears in
     * the error. So a layout that lacks any of these ten views fails here, not later with a null
     * field.
     */
    public DrivingLicenceActivity_ViewBinding(final DrivingLicenceActivity drivingLicenceActivity, View view) {
        this.target = drivingLicenceActivity;
        drivingLicenceActivity.mCardListView = Utils.findRequiredViewAsType(view, 2131296464, "field 'mCardListView'", AdapterListView.class);
        drivingLicenceActivity.mPlateNoTitleTv = Utils.findRequiredViewAsType(view, R.id.title, "field 'mPlateNoTitleTv'", TextView.class);
        drivingLicenceActivity.mInfoTv = Utils.findRequiredViewAsType(view, R.id.info, "field 'mInfoTv'", TextView.class);
        drivingLicenceActivity.mEndDateTv = Utils.findRequiredViewAsType(view, 2131296700, "field 'mEndDateTv'", TextView.class);
        // These two views are bound as plain View with no type check, so any widget with the id is
        // accepted.
        drivingLicenceActivity.mAuthExtraInfoView = Utils.findRequiredView(view, 2131296361, "field 'mAuthExtraInfoView'");
        drivingLicenceActivity.mDivideLineView = Utils.findRequiredView(view, com.evriza.base.R.id.divide_line, "field 'mDivideLineView'");
        // The left button, like the three clickable views after it, is stored in a field besides
        // getting a listener. Without the stored reference, unbind could not reach the view to
        // detach the listener.
        View findRequiredView = Utils.findRequiredView(view, com.evriza.base.R.id.left_view, "method 'onClick'");
        this.leftView = findRequiredView;
        // DebouncingOnClickListener ignores further clicks until the first one has been handed
        // off. A quick double tap therefore reaches onClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                // If a patch handles the click, isSupported is true and the activity is not
                // called. Otherwise the click goes to the activity's shared onClick, which tells
                // the views apart by their id.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7688, new Class[]{View.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    drivingLicenceActivity.onClick(view);
                }
            }
        });
        // Same forwarding for the right button.
        View findRequiredView2 = Utils.findRequiredView(view, com.evriza.base.R.id.right_view, "method 'onClick'");
        this.rightView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7689, new Class[]{View.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    drivingLicenceActivity.onClick(view);
                }
            }
        });
        // Same forwarding for the submit view.
        View findRequiredView3 = Utils.findRequiredView(view, 2131297168, "method 'onClick'");
        this.submitView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7690, new Class[]{View.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    drivingLicenceActivity.onClick(view);
                }
            }
        });
        // Same forwarding for the end-date view.
        View findRequiredView4 = Utils.findRequiredView(view, 2131296702, "method 'onClick'");
        this.endDatePickerView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7691, new Class[]{View.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    drivingLicenceActivity.onClick(view);
                }
            }
        });
    }

    @Override
    public void unbind() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7687, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            DrivingLicenceActivity drivingLicenceActivity = this.target;
            // A null target means unbind already ran, so control falls through to the exception.
            if (drivingLicenceActivity != null) {
                // target is cleared first, so a repeated call finds it null and throws.
                this.target = null;
                drivingLicenceActivity.mCardListView = null;
                drivingLicenceActivity.mPlateNoTitleTv = null;
                drivingLicenceActivity.mInfoTv = null;
                drivingLicenceActivity.mEndDateTv = null;
                drivingLicenceActivity.mAuthExtraInfoView = null;
                drivingLicenceActivity.mDivideLineView = null;
                // Removing the listeners drops the anonymous classes, which capture the activity
                // through the final constructor parameter.
                this.leftView.setOnClickListener(null);
                this.leftView = null;
                this.rightView.setOnClickListener(null);
                this.rightView = null;
                this.submitView.setOnClickListener(null);
                this.submitView = null;
                this.endDatePickerView.setOnClickListener(null);
                this.endDatePickerView = null;
                return;
            }
            // Only a second unbind on the same object reaches this line.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
