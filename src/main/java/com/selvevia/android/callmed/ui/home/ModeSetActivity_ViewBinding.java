/*
 * Binding happens once, in the constructor: it fills each view field of ModeSetActivity and gives
 * eleven views one shared debouncing click listener. unbind() nulls the same fields and detaches
 * those listeners. target doubles as the bound flag, so the binding can be cleared only once. View
 * ids are resolved through the com.evriza.base R class.
 */
package com.selvevia.android.callmed.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevia.android.callmed.common.view.DrawableTextView;
import com.selvevia.android.callmed.ui.wediget.SwitchButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;

/**
 * Binds the views of ModeSetActivity (activity_mode_edit plus the title bar) to its fields and
 * routes the title buttons, car-type tabs, toggles, pickers and fixed-price icons to
 * ModeSetActivity.onClick.
 */
public class ModeSetActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); a second unbind() sees this and throws.
     */
    private ModeSetActivity target;
    /**
     * Keeps the views that got listeners so unbind() can detach exactly those.
     */
    private View[] clickViews;

    public ModeSetActivity_ViewBinding(final ModeSetActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // the quoted text names the field in that error.
        target.ivNowFixedPrice = Utils.findRequiredViewAsType(source, R.id.iv_now_fixed_price, "field 'ivNowFixedPrice'", ImageView.class);
        target.ivPreFixedPrice = Utils.findRequiredViewAsType(source, R.id.iv_pre_fixed_price, "field 'ivPreFixedPrice'", ImageView.class);
        target.mNow = Utils.findRequiredViewAsType(source, R.id.iv_now, "field 'mNow'", ImageView.class);
        target.mReserve = Utils.findRequiredViewAsType(source, R.id.iv_reserve, "field 'mReserve'", ImageView.class);
        target.tvNowTips = Utils.findRequiredViewAsType(source, R.id.tv_now_tips, "field 'tvNowTips'", TextView.class);
        target.tvPreTips = Utils.findRequiredViewAsType(source, R.id.tv_pre_tips, "field 'tvPreTips'", TextView.class);
        target.ivFastReserve = Utils.findRequiredViewAsType(source, R.id.iv_Fast_reserve, "field 'ivFastReserve'", ImageView.class);
        target.switchNow = Utils.findRequiredViewAsType(source, R.id.switch_now, "field 'switchNow'", SwitchButton.class);
        target.switchPre = Utils.findRequiredViewAsType(source, R.id.switch_pre, "field 'switchPre'", SwitchButton.class);
        target.llNowContent = Utils.findRequiredViewAsType(source, R.id.ll_now_content, "field 'llNowContent'", LinearLayout.class);
        target.llPreContent = Utils.findRequiredViewAsType(source, R.id.ll_pre_content, "field 'llPreContent'", LinearLayout.class);
        // Fields typed as plain View are fetched with findRequiredView, with no cast.
        target.viewLineFast = Utils.findRequiredView(source, R.id.view_line_fast, "field 'viewLineFast'");
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.mDriverTypeContainer = Utils.findRequiredViewAsType(source, R.id.driverTypeContainer, "field 'mDriverTypeContainer'", LinearLayout.class);
        // cb_real_time and cb_appoint are both fields and click targets, while cb_express_appoint
        // below is bound only as a field.
        target.mRealTime = Utils.findRequiredView(source, R.id.cb_real_time, "field 'mRealTime'");
        target.mAppoint = Utils.findRequiredView(source, R.id.cb_appoint, "field 'mAppoint'");
        target.mExpressAppoint = Utils.findRequiredView(source, R.id.cb_express_appoint, "field 'mExpressAppoint'");
        target.mVipCar = Utils.findRequiredViewAsType(source, R.id.vipCar, "field 'mVipCar'", TextView.class);
        target.mExpressCar = Utils.findRequiredViewAsType(source, R.id.expressCar, "field 'mExpressCar'", TextView.class);
        target.mRealTimeContainer = Utils.findRequiredViewAsType(source, R.id.realtimeContainer, "field 'mRealTimeContainer'", LinearLayout.class);
        target.mDest = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'mDest'", DrawableTextView.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", DrawableTextView.class);
        target.mAnyTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mAnyTime'", DrawableTextView.class);
        target.mPreOrderTimeContainer = Utils.findRequiredViewAsType(source, R.id.preOrderTimeContainer, "field 'mPreOrderTimeContainer'", LinearLayout.class);
        target.mPreOrderSetting = Utils.findRequiredViewAsType(source, R.id.preOrderSetting, "field 'mPreOrderSetting'", TextView.class);
        // The order matters only as the index into clickViews; a new click target needs its id
        // here and nothing in unbind().
        int[] ids = {R.id.left_view, R.id.right_view, R.id.vipCar, R.id.expressCar, R.id.cb_real_time, R.id.cb_appoint, R.id.tv_destination, R.id.tv_start_time, R.id.tv_time, R.id.iv_now_fixed_price, R.id.iv_pre_fixed_price};
        clickViews = new View[ids.length];
        // One DebouncingOnClickListener serves all eleven views, so a burst of taps across them is
        // not all passed on to onClick.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        };
        for (int i = 0; i < ids.length; i++) {
            // The text names the handler method in the error when a click view is missing.
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
            clickViews[i].setOnClickListener(listener);
        }
    }

    @Override
    public void unbind() {
        ModeSetActivity target = this.target;
        if (target == null) {
            // A second unbind() is treated as a misuse and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the binding counts as unbound even if a later step fails.
        this.target = null;
        target.ivNowFixedPrice = null;
        target.ivPreFixedPrice = null;
        target.mNow = null;
        target.mReserve = null;
        target.tvNowTips = null;
        target.tvPreTips = null;
        target.ivFastReserve = null;
        target.switchNow = null;
        target.switchPre = null;
        target.llNowContent = null;
        target.llPreContent = null;
        target.viewLineFast = null;
        target.tvTips = null;
        target.mDriverTypeContainer = null;
        target.mRealTime = null;
        target.mAppoint = null;
        target.mExpressAppoint = null;
        target.mVipCar = null;
        target.mExpressCar = null;
        target.mRealTimeContainer = null;
        target.mDest = null;
        target.mStartTime = null;
        target.mAnyTime = null;
        target.mPreOrderTimeContainer = null;
        target.mPreOrderSetting = null;
        // Detaching the listeners drops their hold on the activity through target.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
