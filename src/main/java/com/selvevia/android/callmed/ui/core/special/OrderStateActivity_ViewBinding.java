/*
 * Binds the views of an OrderStateActivity layout to that activity's fields and sends the clicks
 * of six views to its onClick, in the ButterKnife style. The constructor looks up each view in the
 * given root, checks its class and stores it in the activity. Each clickable view is also kept
 * here, so unbind can detach its listener without searching again. unbind clears the fields and
 * listeners and may succeed only once per binding. Listener and unbind bodies are skipped when a
 * Robust patch handles that method.
 */
package com.selvevia.android.callmed.ui.core.special;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evriza.base.R;
import com.selvevia.android.callmed.common.view.SlideToUnlockView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderStateActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from construction until unbind, which relies on it to detect a second call.
     */
    private OrderStateActivity target;
    /**
     * These six fields hold each view that received a click listener. Views bound only for a
     * click, with no activity field, need this reference too, because unbind must still reach
     * them.
     */
    private View view2131296437;
    private View view2131296440;
    private View viewRightText;
    private View view2131297152;
    private View view2131297164;
    private View view2131297165;

    /**
     * If any id used here is missing from view, findRequiredView throws IllegalStateException with
     * the description string. The layout must therefore contain every one of these ids.
     */
    public OrderStateActivity_ViewBinding(final OrderStateActivity orderStateActivity, View view) {
        this.target = orderStateActivity;
        // findRequiredViewAsType fails the same way when the view exists but is not of the
        // expected class.
        orderStateActivity.mMvMap = Utils.findRequiredViewAsType(view, 2131297151, "field 'mMvMap'", MapView.class);
        orderStateActivity.mButtonSlv = Utils.findRequiredViewAsType(view, 2131296435, "field 'mButtonSlv'", SlideToUnlockView.class);
        // A view that is both a field and a click target is found once, then cast for the field,
        // then given the listener.
        View findRequiredView = Utils.findRequiredView(view, 2131297152, "field 'mMyLocImg' and method 'onClick'");
        orderStateActivity.mMyLocImg = Utils.castView(findRequiredView, 2131297152, "field 'mMyLocImg'", ImageView.class);
        // Stored only so unbind can remove the listener.
        this.view2131297152 = findRequiredView;
        // DebouncingOnClickListener ignores further clicks until a reset it posts to the main
        // thread has run, so a quick double tap reaches onClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5923, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // All six listeners call the same onClick, so that method must tell the views
                    // apart by id.
                    orderStateActivity.onClick(view);
                }
            }
        });
        // Plain fields need only the lookup and type check and get no listener.
        orderStateActivity.mDownDesTv = Utils.findRequiredViewAsType(view, 2131296663, "field 'mDownDesTv'", TextView.class);
        orderStateActivity.mStartAddressTv = Utils.findRequiredViewAsType(view, 2131297468, "field 'mStartAddressTv'", TextView.class);
        orderStateActivity.mCustomerStartAddressTv = Utils.findRequiredViewAsType(view, 2131296575, "field 'mCustomerStartAddressTv'", TextView.class);
        orderStateActivity.mEndAddressTv = Utils.findRequiredViewAsType(view, 2131296698, "field 'mEndAddressTv'", TextView.class);
        orderStateActivity.mHeaderOneIv = Utils.findRequiredViewAsType(view, 2131296852, "field 'mHeaderOneIv'", ImageView.class);
        orderStateActivity.mCustomerPhoneTv = Utils.findRequiredViewAsType(view, 2131296574, "field 'mCustomerPhoneTv'", TextView.class);
        orderStateActivity.mDistanceTimeTv = Utils.findRequiredViewAsType(view, 2131297669, "field 'mDistanceTimeTv'", TextView.class);
        orderStateActivity.mPickCustomerLl = Utils.findRequiredViewAsType(view, 2131297234, "field 'mPickCustomerLl'", LinearLayout.class);
        orderStateActivity.mWaitCustomerRl = Utils.findRequiredViewAsType(view, 2131297846, "field 'mWaitCustomerRl'", RelativeLayout.class);
        orderStateActivity.mSendCustomerRl = Utils.findRequiredViewAsType(view, 2131297413, "field 'mSendCustomerRl'", RelativeLayout.class);
        orderStateActivity.mCustomerEndAddressTv = Utils.findRequiredViewAsType(view, 2131296573, "field 'mCustomerEndAddressTv'", TextView.class);
        orderStateActivity.mSendDistanceTimeTv = Utils.findRequiredViewAsType(view, 2131297414, "field 'mSendDistanceTimeTv'", TextView.class);
        // Same find, cast and listen sequence, here for a LinearLayout field.
        View findRequiredView2 = Utils.findRequiredView(view, 2131297164, "field 'mNavigationSendLl' and method 'onClick'");
        orderStateActivity.mNavigationSendLl = Utils.castView(findRequiredView2, 2131297164, "field 'mNavigationSendLl'", LinearLayout.class);
        this.view2131297164 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5924, new Class[]{View.class}, Void.TYPE).isSupported) {
                    orderStateActivity.onClick(view);
                }
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, 2131297165, "field 'mNavigationTv' and method 'onClick'");
        orderStateActivity.mNavigationTv = Utils.castView(findRequiredView3, 2131297165, "field 'mNavigationTv'", TextView.class);
        this.view2131297165 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                // Each listener carries its own patch index, so each one can be patched
                // separately.
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5925, new Class[]{View.class}, Void.TYPE).isSupported) {
                    orderStateActivity.onClick(view);
                }
            }
        });
        orderStateActivity.mStartAddressWaitTv = Utils.findRequiredViewAsType(view, 2131297469, "field 'mStartAddressWaitTv'", TextView.class);
        orderStateActivity.mEndAddressWaitTv = Utils.findRequiredViewAsType(view, 2131296699, "field 'mEndAddressWaitTv'", TextView.class);
        orderStateActivity.mPhoneLL = Utils.findRequiredViewAsType(view, 2131297232, "field 'mPhoneLL'", LinearLayout.class);
        orderStateActivity.mPhoneFl = Utils.findRequiredViewAsType(view, 2131297230, "field 'mPhoneFl'", FrameLayout.class);
        orderStateActivity.mInfoRl = Utils.findRequiredViewAsType(view, 2131296891, "field 'mInfoRl'", RelativeLayout.class);
        orderStateActivity.mFlightNumTv = Utils.findRequiredViewAsType(view, 2131296766, "field 'mFlightNumTv'", TextView.class);
        orderStateActivity.mDesLl = Utils.findRequiredViewAsType(view, 2131296609, "field 'mDesLl'", LinearLayout.class);
        // This view and the next two are bound only for clicks and get no activity field.
        // right_text comes from the library's R class, while the other ids are numeric literals.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.right_text, "method 'onClick'");
        this.viewRightText = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5926, new Class[]{View.class}, Void.TYPE).isSupported) {
                    orderStateActivity.onClick(view);
                }
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, 2131296437, "method 'onClick'");
        this.view2131296437 = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5927, new Class[]{View.class}, Void.TYPE).isSupported) {
                    orderStateActivity.onClick(view);
                }
            }
        });
        // Last click binding. Together with the five above, it matches the six listeners released
        // in unbind.
        View findRequiredView6 = Utils.findRequiredView(view, 2131296440, "method 'onClick'");
        this.view2131296440 = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5928, new Class[]{View.class}, Void.TYPE).isSupported) {
                    orderStateActivity.onClick(view);
                }
            }
        });
    }

    @Override
    public void unbind() {
        // When a patch handles unbind, none of the clearing below runs.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5922, new Class[0], Void.TYPE).isSupported) {
            OrderStateActivity orderStateActivity = this.target;
            // A second unbind finds target already null and throws.
            if (orderStateActivity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Cleared first, so any later call sees this binding as already spent.
            this.target = null;
            // Nulling the activity's view fields drops its references to the layout. Activity code
            // that reads these fields after unbind gets null.
            orderStateActivity.mMvMap = null;
            orderStateActivity.mButtonSlv = null;
            orderStateActivity.mMyLocImg = null;
            orderStateActivity.mDownDesTv = null;
            orderStateActivity.mStartAddressTv = null;
            orderStateActivity.mCustomerStartAddressTv = null;
            orderStateActivity.mEndAddressTv = null;
            orderStateActivity.mHeaderOneIv = null;
            orderStateActivity.mCustomerPhoneTv = null;
            orderStateActivity.mDistanceTimeTv = null;
            orderStateActivity.mPickCustomerLl = null;
            orderStateActivity.mWaitCustomerRl = null;
            orderStateActivity.mSendCustomerRl = null;
            orderStateActivity.mCustomerEndAddressTv = null;
            orderStateActivity.mSendDistanceTimeTv = null;
            orderStateActivity.mNavigationSendLl = null;
            orderStateActivity.mNavigationTv = null;
            orderStateActivity.mStartAddressWaitTv = null;
            orderStateActivity.mEndAddressWaitTv = null;
            orderStateActivity.mPhoneLL = null;
            orderStateActivity.mPhoneFl = null;
            orderStateActivity.mInfoRl = null;
            orderStateActivity.mFlightNumTv = null;
            orderStateActivity.mDesLl = null;
            // Each listener is removed before its reference is dropped, so the views stop calling
            // into the activity.
            this.view2131297152.setOnClickListener(null);
            this.view2131297152 = null;
            this.view2131297164.setOnClickListener(null);
            this.view2131297164 = null;
            this.view2131297165.setOnClickListener(null);
            this.view2131297165 = null;
            this.viewRightText.setOnClickListener(null);
            this.viewRightText = null;
            this.view2131296437.setOnClickListener(null);
            this.view2131296437 = null;
            this.view2131296440.setOnClickListener(null);
            this.view2131296440 = null;
        }
    }
}
