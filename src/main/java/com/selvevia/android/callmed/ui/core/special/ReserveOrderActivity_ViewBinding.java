/*
 * Binds the views of a ReserveOrderActivity layout to that activity's fields and routes the clicks
 * of two views to its onClick, in the ButterKnife style. The constructor finds each view by id,
 * checks its class and assigns it. unbind clears those fields and listeners and throws if it is
 * run a second time.
 */
package com.selvevia.android.callmed.ui.core.special;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReserveOrderActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ReserveOrderActivity target;
    /**
     * Kept so unbind can detach the listeners from the two clickable views.
     */
    private View view2131297303;
    private View view2131297304;

    /**
     * Every id looked up here must exist in view with the expected class. Otherwise construction
     * throws IllegalStateException carrying the description string.
     */
    public ReserveOrderActivity_ViewBinding(final ReserveOrderActivity reserveOrderActivity, View view) {
        this.target = reserveOrderActivity;
        // mBottomLl is both a field and a click target. The view is found once, cast for the
        // field, then given the listener.
        View findRequiredView = Utils.findRequiredView(view, 2131297303, "field 'mBottomLl' and method 'onClick'");
        reserveOrderActivity.mBottomLl = Utils.castView(findRequiredView, 2131297303, "field 'mBottomLl'", LinearLayout.class);
        this.view2131297303 = findRequiredView;
        // Debounced: a second click that arrives before the main thread runs the posted reset is
        // dropped.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5960, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Both listeners call the same onClick, so that method must tell the views
                    // apart by id.
                    reserveOrderActivity.onClick(view);
                }
            }
        });
        reserveOrderActivity.mOrderStatusTv = Utils.findRequiredViewAsType(view, 2131297310, "field 'mOrderStatusTv'", TextView.class);
        reserveOrderActivity.mBelowDescTv = Utils.findRequiredViewAsType(view, 2131297302, "field 'mBelowDescTv'", TextView.class);
        reserveOrderActivity.mOrderTypeTv = Utils.findRequiredViewAsType(view, 2131297308, "field 'mOrderTypeTv'", TextView.class);
        reserveOrderActivity.mOrderTypeName = Utils.findRequiredViewAsType(view, 2131297198, "field 'mOrderTypeName'", TextView.class);
        reserveOrderActivity.mOrderTimeTv = Utils.findRequiredViewAsType(view, 2131297307, "field 'mOrderTimeTv'", TextView.class);
        reserveOrderActivity.mFlyTimeDescTv = Utils.findRequiredViewAsType(view, 2131297306, "field 'mFlyTimeDescTv'", TextView.class);
        reserveOrderActivity.mOutsetTv = Utils.findRequiredViewAsType(view, 2131297309, "field 'mOutsetTv'", TextView.class);
        reserveOrderActivity.mDestinationTv = Utils.findRequiredViewAsType(view, 2131297305, "field 'mDestinationTv'", TextView.class);
        reserveOrderActivity.mLaunchTimeTv = Utils.findRequiredViewAsType(view, 2131296952, "field 'mLaunchTimeTv'", TextView.class);
        reserveOrderActivity.mDistanceTv = Utils.findRequiredViewAsType(view, 2131296657, "field 'mDistanceTv'", TextView.class);
        reserveOrderActivity.mPassengerDistance = Utils.findRequiredViewAsType(view, 2131297219, "field 'mPassengerDistance'", TextView.class);
        // Bound as a plain View, so the lookup is the only check.
        reserveOrderActivity.mPlaceV = Utils.findRequiredView(view, 2131297239, "field 'mPlaceV'");
        reserveOrderActivity.mPreValueTv = Utils.findRequiredViewAsType(view, 2131297251, "field 'mPreValueTv'", TextView.class);
        // Bound only for clicks; the activity has no field for this view.
        View findRequiredView2 = Utils.findRequiredView(view, 2131297304, "method 'onClick'");
        this.view2131297304 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5961, new Class[]{View.class}, Void.TYPE).isSupported) {
                    reserveOrderActivity.onClick(view);
                }
            }
        });
    }

    @Override
    public void unbind() {
        // When a patch handles unbind, none of the clearing below runs.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5959, new Class[0], Void.TYPE).isSupported) {
            ReserveOrderActivity reserveOrderActivity = this.target;
            if (reserveOrderActivity == null) {
                // A repeat call arrives here with target already null.
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Cleared first, so any later call sees this binding as already spent.
            this.target = null;
            // Nulling the fields drops the activity's references to the layout's views. Reads
            // after unbind get null.
            reserveOrderActivity.mBottomLl = null;
            reserveOrderActivity.mOrderStatusTv = null;
            reserveOrderActivity.mBelowDescTv = null;
            reserveOrderActivity.mOrderTypeTv = null;
            reserveOrderActivity.mOrderTypeName = null;
            reserveOrderActivity.mOrderTimeTv = null;
            reserveOrderActivity.mFlyTimeDescTv = null;
            reserveOrderActivity.mOutsetTv = null;
            reserveOrderActivity.mDestinationTv = null;
            reserveOrderActivity.mLaunchTimeTv = null;
            reserveOrderActivity.mDistanceTv = null;
            reserveOrderActivity.mPassengerDistance = null;
            reserveOrderActivity.mPlaceV = null;
            reserveOrderActivity.mPreValueTv = null;
            // Each listener is removed before its reference is dropped, so the views stop calling
            // the activity.
            this.view2131297303.setOnClickListener(null);
            this.view2131297303 = null;
            this.view2131297304.setOnClickListener(null);
            this.view2131297304 = null;
        }
    }
}
