/*
 * Binds a GuaranteeActivity to its view tree and later releases it. The constructor puts the image
 * list and the end-date text view into the activity's fields. It then gives four clickable views
 * DebouncingOnClickListeners that all forward to the activity's onClick, and keeps those views for
 * unbind. unbind may run once after construction: it nulls the two fields, detaches the four
 * listeners, and throws if called again. Each method first asks PatchProxy whether a patch takes
 * the call.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.evriza.platform.widget.AdapterListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * A non-null target marks the bindings as live; unbind sets it to null.
 */
public class GuaranteeActivity_ViewBinding implements Unbinder {
    /**
     * Patch hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GuaranteeActivity target;
    /**
     * These views are kept only so unbind can detach their listeners.
     */
    private View leftView;
    private View rightView;
    private View submitView;
    private View endDatePickerView;

    /**
     * The findRequired lookups throw, naming the quoted field or method, when an id is missing or
     * a typed view has the wrong class. A broken layout therefore fails while binding.
     */
    public GuaranteeActivity_ViewBinding(final GuaranteeActivity guaranteeActivity, View view) {
        this.target = guaranteeActivity;
        guaranteeActivity.mCardListView = Utils.findRequiredViewAsType(view, 2131296464, "field 'mCardListView'", AdapterListView.class);
        guaranteeActivity.mEndDateTv = Utils.findRequiredViewAsType(view, 2131296700, "field 'mEndDateTv'", TextView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.left_view, "method 'onClick'");
        this.leftView = findRequiredView;
        // Debouncing drops further clicks until the first is handed off, so one fast double tap
        // gives one onClick.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                // The activity's onClick is called only when no patch handled the click. That
                // onClick tells the four views apart by id.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7701, new Class[]{View.class}, void.class);
                if (!proxy.isSupported) {
                    guaranteeActivity.onClick(view);
                }
            }
        });
        // The right button forwards to the same onClick, which sets longTerm to true before
        // submitting.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.right_view, "method 'onClick'");
        this.rightView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7702, new Class[]{View.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    guaranteeActivity.onClick(view);
                }
            }
        });
        // The submit view forwards to the same onClick, which sets longTerm to false before
        // submitting.
        View findRequiredView3 = Utils.findRequiredView(view, 2131297168, "method 'onClick'");
        this.submitView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7703, new Class[]{View.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    guaranteeActivity.onClick(view);
                }
            }
        });
        // The end-date view forwards to onClick, which opens the date picker.
        View findRequiredView4 = Utils.findRequiredView(view, 2131296702, "method 'onClick'");
        this.endDatePickerView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7704, new Class[]{View.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    guaranteeActivity.onClick(view);
                }
            }
        });
    }

    @Override
    public void unbind() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7700, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            GuaranteeActivity guaranteeActivity = this.target;
            // A null target means the bindings were already cleared, so the exception below is
            // thrown.
            if (guaranteeActivity != null) {
                // target is cleared before anything else, so any later call throws.
                this.target = null;
                guaranteeActivity.mCardListView = null;
                guaranteeActivity.mEndDateTv = null;
                // Removing each listener lets go of the activity captured by the anonymous class.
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
            // Reached only by a repeated unbind.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
