/*
 * Binds the OnlineFragment layout to the fragment's view fields and sends taps on select_date_tv
 * to the fragment's onClick. The constructor resolves sixteen views from the root view by id and
 * checks each one's type. Only select_date_tv also gets a debounced listener, and that view is
 * kept here so the listener can be removed later. unbind nulls every field it set and detaches
 * that one listener, and it throws if the bindings were already cleared.
 */
package com.selvevia.android.callmed.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.platform.widget.DateQueryView;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnlineFragment_ViewBinding implements Unbinder {
    /**
     * Patch hook: when a loaded patch reports isSupported for a call, the patch's result replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and nulled by unbind; null means this binding was already released.
     */
    private OnlineFragment target;
    /**
     * The only view here that holds a listener; unbind needs it to detach that listener.
     */
    private View viewSelectDate;

    public OnlineFragment_ViewBinding(final OnlineFragment onlineFragment, View view) {
        this.target = onlineFragment;
        // findRequiredViewAsType both finds and casts. A missing id or a view of another class
        // throws IllegalStateException naming the quoted field.
        onlineFragment.mInterval = Utils.findRequiredViewAsType(view, R.id.interval, "field 'mInterval'", TextView.class);
        onlineFragment.mHour = Utils.findRequiredViewAsType(view, R.id.hour, "field 'mHour'", TextView.class);
        onlineFragment.mMinute = Utils.findRequiredViewAsType(view, R.id.minute, "field 'mMinute'", TextView.class);
        onlineFragment.mSecond = Utils.findRequiredViewAsType(view, R.id.second, "field 'mSecond'", TextView.class);
        onlineFragment.mDateQueryView = Utils.findRequiredViewAsType(view, R.id.ly_date_query, "field 'mDateQueryView'", DateQueryView.class);
        onlineFragment.mTip = Utils.findRequiredViewAsType(view, R.id.tip, "field 'mTip'", TextView.class);
        onlineFragment.mWeekWrapper = Utils.findRequiredViewAsType(view, R.id.week_wrapper, "field 'mWeekWrapper'", LinearLayout.class);
        onlineFragment.mDate = Utils.findRequiredViewAsType(view, R.id.date, "field 'mDate'", ListView.class);
        onlineFragment.mPrompt = Utils.findRequiredViewAsType(view, R.id.prompt, "field 'mPrompt'", LinearLayout.class);
        // The description names both the field and the method, so a failure message points at both
        // bindings that depend on this id.
        View findRequiredView = Utils.findRequiredView(view, R.id.select_date_tv, "field 'mSelectDateTv' and method 'onClick'");
        onlineFragment.mSelectDateTv = Utils.castView(findRequiredView, R.id.select_date_tv, "field 'mSelectDateTv'", TextView.class);
        this.viewSelectDate = findRequiredView;
        // The debouncing listener ignores repeat taps while an earlier one is still pending, so
        // the fragment's onClick runs once per burst.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6573, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onlineFragment.onClick(view);
            }
        });
        onlineFragment.mWorkTimeSetTv = Utils.findRequiredViewAsType(view, R.id.work_time_set_tv, "field 'mWorkTimeSetTv'", TextView.class);
        // The two progress rings must be CircleProgress views at these ids, or the type check
        // fails during binding.
        onlineFragment.mWorkTimeBar = Utils.findRequiredViewAsType(view, R.id.work_time_bar, "field 'mWorkTimeBar'", CircleProgress.class);
        onlineFragment.mWorkTimeTv = Utils.findRequiredViewAsType(view, R.id.work_time_tv, "field 'mWorkTimeTv'", TextView.class);
        onlineFragment.mResetTimeBar = Utils.findRequiredViewAsType(view, R.id.reset_time_bar, "field 'mResetTimeBar'", CircleProgress.class);
        onlineFragment.mResetTimeTv = Utils.findRequiredViewAsType(view, R.id.reset_time_tv, "field 'mResetTimeTv'", TextView.class);
        onlineFragment.mResetTimeSetTv = Utils.findRequiredViewAsType(view, R.id.reset_time_set_tv, "field 'mResetTimeSetTv'", TextView.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OnlineFragment onlineFragment = this.target;
        // A null target means unbind already ran; that case falls through to the throw below.
        if (onlineFragment != null) {
            this.target = null;
            onlineFragment.mInterval = null;
            onlineFragment.mHour = null;
            onlineFragment.mMinute = null;
            onlineFragment.mSecond = null;
            onlineFragment.mDateQueryView = null;
            onlineFragment.mTip = null;
            onlineFragment.mWeekWrapper = null;
            onlineFragment.mDate = null;
            onlineFragment.mPrompt = null;
            onlineFragment.mSelectDateTv = null;
            onlineFragment.mWorkTimeSetTv = null;
            onlineFragment.mWorkTimeBar = null;
            onlineFragment.mWorkTimeTv = null;
            onlineFragment.mResetTimeBar = null;
            onlineFragment.mResetTimeTv = null;
            onlineFragment.mResetTimeSetTv = null;
            // Detaching the listener removes the view's reference to the anonymous listener, which
            // captures the fragment.
            this.viewSelectDate.setOnClickListener(null);
            this.viewSelectDate = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
