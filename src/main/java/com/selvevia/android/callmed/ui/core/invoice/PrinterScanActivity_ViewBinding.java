/*
 * Wires a PrinterScanActivity's view fields to views found by id in a source view, and routes
 * clicks on the scan layout to the activity's onClick through a DebouncingOnClickListener.
 * Utils.findRequiredView and findRequiredViewAsType fail when a view is missing or has the wrong
 * type, and the error text names the field. unbind reverses the wiring: it clears every bound
 * field, detaches the click listener and drops its own references.
 */
package com.selvevia.android.callmed.ui.core.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrinterScanActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null after unbind, so a second unbind reaches the IllegalStateException.
     */
    private PrinterScanActivity target;
    /**
     * Kept only so that unbind can remove the click listener set on it.
     */
    private View scanLayoutView;

    public PrinterScanActivity_ViewBinding(final PrinterScanActivity target, View source) {
        this.target = target;

        target.mEmptyLayout = Utils.findRequiredView(source, 2131296688, "field 'mEmptyLayout'");
        target.mEmptyIconImg = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'mEmptyIconImg'", ImageView.class);
        target.mEmptyTitleTv = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'mEmptyTitleTv'", TextView.class);
        target.mEmptyTipTv = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'mEmptyTipTv'", TextView.class);
        target.mPrintDeviceLv = Utils.findRequiredViewAsType(source, 2131297259, "field 'mPrintDeviceLv'", ListView.class);
        View view = Utils.findRequiredView(source, 2131297378, "field 'mScanLayout' and method 'onClick'");
        target.mScanLayout = view;
        scanLayoutView = view;
        // The debouncing listener drops clicks that follow too closely before doClick forwards the
        // view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5752, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(v);
            }
        });
        target.mScanProgress = Utils.findRequiredViewAsType(source, 2131297377, "field 'mScanProgress'", ImageView.class);
        target.mScanTv = Utils.findRequiredViewAsType(source, 2131297376, "field 'mScanTv'", TextView.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PrinterScanActivity printerScanActivity = this.target;
        // Fields are cleared only on the first call. The target reference is nulled first, so any
        // later call ends in the throw below.
        if (printerScanActivity != null) {
            this.target = null;
            printerScanActivity.mEmptyLayout = null;
            printerScanActivity.mEmptyIconImg = null;
            printerScanActivity.mEmptyTitleTv = null;
            printerScanActivity.mEmptyTipTv = null;
            printerScanActivity.mPrintDeviceLv = null;
            printerScanActivity.mScanLayout = null;
            printerScanActivity.mScanProgress = null;
            printerScanActivity.mScanTv = null;
            this.scanLayoutView.setOnClickListener(null);
            this.scanLayoutView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
