/*
 * Binds the scramble-order screen's views to its activity. The constructor looks up eight text
 * views and the confirm view inside the given root view, stores them on the activity, and sends
 * clicks on the confirm and cancel views to the activity's onClick. unbind reverses this by
 * nulling the activity's fields and detaching both click listeners. It may run only once; a second
 * call throws. Each method first asks the Robust PatchProxy whether a registered patch replaces
 * it.
 */
package com.selvevia.android.callmed.ui.core.express;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrambleOrderActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity whose fields were filled in. unbind clears this first and then uses null here as
     * its "already unbound" marker.
     */
    private ScrambleOrderActivity target;
    /**
     * Kept only so unbind can detach the listener; the cancel view has no field on the activity,
     * so this is its only stored reference.
     */
    private View cancelView;
    private View confirmView;

    public ScrambleOrderActivity_ViewBinding(final ScrambleOrderActivity scrambleOrderActivity, View view) {
        this.target = scrambleOrderActivity;
        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // a TextView; the quoted text names the field in that error message.
        scrambleOrderActivity.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", TextView.class);
        scrambleOrderActivity.mDate = Utils.findRequiredViewAsType(view, R.id.date, "field 'mDate'", TextView.class);
        scrambleOrderActivity.mTime = Utils.findRequiredViewAsType(view, R.id.time, "field 'mTime'", TextView.class);
        scrambleOrderActivity.mStartAddress = Utils.findRequiredViewAsType(view, R.id.start_address, "field 'mStartAddress'", TextView.class);
        scrambleOrderActivity.mEndAddress = Utils.findRequiredViewAsType(view, R.id.end_address, "field 'mEndAddress'", TextView.class);
        scrambleOrderActivity.mTip = Utils.findRequiredViewAsType(view, R.id.tip, "field 'mTip'", TextView.class);
        scrambleOrderActivity.mScrambleTitle = Utils.findRequiredViewAsType(view, R.id.scramble_title, "field 'mScrambleTitle'", TextView.class);
        scrambleOrderActivity.mCountDown = Utils.findRequiredViewAsType(view, R.id.count_down, "field 'mCountDown'", TextView.class);
        // The confirm view is stored twice: on the activity for its own use, and here so unbind
        // can remove the listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.confirm, "field 'mConfirm' and method 'onClick'");
        scrambleOrderActivity.mConfirm = findRequiredView;
        this.confirmView = findRequiredView;
        // DebouncingOnClickListener drops further clicks until the main thread runs its reset, so
        // a quick double tap reaches onClick only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                // When a patch is registered for this handler, PatchProxy runs it, reports
                // isSupported, and the forward to onClick is skipped.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5368, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                scrambleOrderActivity.onClick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.cancel, "method 'onClick'");
        this.cancelView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5369, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                scrambleOrderActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ScrambleOrderActivity scrambleOrderActivity = this.target;
        // A null target means unbind already ran, so the listener fields below are only
        // dereferenced on the first call.
        if (scrambleOrderActivity != null) {
            this.target = null;
            scrambleOrderActivity.mTitle = null;
            scrambleOrderActivity.mDate = null;
            scrambleOrderActivity.mTime = null;
            scrambleOrderActivity.mStartAddress = null;
            scrambleOrderActivity.mEndAddress = null;
            scrambleOrderActivity.mTip = null;
            scrambleOrderActivity.mScrambleTitle = null;
            scrambleOrderActivity.mCountDown = null;
            scrambleOrderActivity.mConfirm = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
