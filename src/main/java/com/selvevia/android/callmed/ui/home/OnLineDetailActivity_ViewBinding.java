/*
 * Binds the views of an OnLineDetailActivity layout into its fields and sends taps to its onClick.
 * The constructor looks up each required view in the given root view and stores it on the
 * activity. For week, month, next_week and next_month it also keeps the view here and attaches a
 * debounced click listener that forwards to the activity. unbind undoes this: it nulls the
 * activity's fields and detaches the four listeners, and it can succeed only once per binding.
 */
package com.selvevia.android.callmed.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.platform.widget.LazyViewPager;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnLineDetailActivity_ViewBinding implements Unbinder {
    /**
     * Each method first offers its call to PatchProxy through this field. When a loaded patch
     * reports isSupported, the patch's result is used and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    private OnLineDetailActivity target;
    /**
     * These four views are the ones given a click listener, and they are kept only so unbind can
     * detach it.
     */
    private View viewWeek;
    private View viewMonth;
    private View viewNextMonth;
    private View viewNextWeek;

    public OnLineDetailActivity_ViewBinding(final OnLineDetailActivity onLineDetailActivity, View view) {
        this.target = onLineDetailActivity;
        // findRequiredView throws IllegalStateException if the id is absent from the layout, and
        // the message names the quoted field. A layout edit that drops a view therefore fails at
        // bind time rather than later.
        onLineDetailActivity.mSpecialTab = Utils.findRequiredView(view, R.id.special_tab, "field 'mSpecialTab'");
        View findRequiredView = Utils.findRequiredView(view, R.id.week, "field 'mWeek' and method 'onClick'");
        // castView checks the type as well, so a view with id week that is not a TextView also
        // fails here with an exception naming the field.
        onLineDetailActivity.mWeek = Utils.castView(findRequiredView, R.id.week, "field 'mWeek'", TextView.class);
        this.viewWeek = findRequiredView;
        // The debouncing listener drops a tap that arrives while an earlier one is still pending,
        // so a quick double tap reaches onClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                // Each listener has its own patch hook, so a patch can replace one button's
                // forwarding without touching the others.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6525, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLineDetailActivity.onClick(view);
            }
        });
        onLineDetailActivity.mWeekLine = Utils.findRequiredView(view, R.id.week_line, "field 'mWeekLine'");
        View findRequiredView2 = Utils.findRequiredView(view, R.id.month, "field 'mMonth' and method 'onClick'");
        onLineDetailActivity.mMonth = Utils.castView(findRequiredView2, R.id.month, "field 'mMonth'", TextView.class);
        this.viewMonth = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6526, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLineDetailActivity.onClick(view);
            }
        });
        onLineDetailActivity.mMonthLine = Utils.findRequiredView(view, R.id.month_line, "field 'mMonthLine'");
        onLineDetailActivity.mPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'mPager'", LazyViewPager.class);
        // next_week and next_month get no activity field; the view is held only here, for the
        // listener and its later removal.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.next_week, "method 'onClick'");
        this.viewNextWeek = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6527, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLineDetailActivity.onClick(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.next_month, "method 'onClick'");
        this.viewNextMonth = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6528, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLineDetailActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OnLineDetailActivity onLineDetailActivity = this.target;
        // A null target means unbind already ran. The final throw makes a second call fail loudly
        // instead of touching views that were already cleared.
        if (onLineDetailActivity != null) {
            this.target = null;
            onLineDetailActivity.mSpecialTab = null;
            onLineDetailActivity.mWeek = null;
            onLineDetailActivity.mWeekLine = null;
            onLineDetailActivity.mMonth = null;
            onLineDetailActivity.mMonthLine = null;
            onLineDetailActivity.mPager = null;
            // Removing the listeners drops the references from these views to the anonymous
            // listeners, which capture the activity.
            this.viewWeek.setOnClickListener(null);
            this.viewWeek = null;
            this.viewMonth.setOnClickListener(null);
            this.viewMonth = null;
            this.viewNextWeek.setOnClickListener(null);
            this.viewNextWeek = null;
            this.viewNextMonth.setOnClickListener(null);
            this.viewNextMonth = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
