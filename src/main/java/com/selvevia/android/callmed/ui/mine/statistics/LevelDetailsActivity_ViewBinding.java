/*
 * Connects LevelDetailsActivity's five view fields and its onClick handler to views under a source
 * view, matching the LevelActivity binding in this package id for id. The constructor resolves
 * seven ids, casts the day and month views to TextView and the pager to LazyViewPager, and
 * attaches debouncing listeners to day, month, day_label and month_label that call target.onClick.
 * Those four views are held so unbind can clear their listeners before nulling the activity's
 * fields, and a second unbind throws. Each method first gives PatchProxy the chance to handle the
 * call.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.platform.widget.LazyViewPager;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LevelDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Hook passed to each PatchProxy check here; when a check reports isSupported, the rest of
     * that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * References kept only for unbind, which needs them to detach the four click listeners; the
     * label views are not assigned to the activity.
     */
    private View addsDelegateView;
    private View addsResponseDelegateView;
    private View childCallCounted;
    private View childLackCounted;
    private LevelDetailsActivity target;

    /**
     * Any of the seven ids missing under source makes the matching lookup throw, naming the field
     * or method from its description string, so a partial layout cannot bind.
     */
    public LevelDetailsActivity_ViewBinding(LevelDetailsActivity target, View source) {
        this.target = target;
        View findRequiredView = Utils.findRequiredView(source, R.id.day, "field 'mDay' and method 'onClick'");
        target.mDay = Utils.castView(findRequiredView, R.id.day, "field 'mDay'", TextView.class);
        this.addsDelegateView = findRequiredView;
        // Rapid repeat clicks are dropped while an earlier one is pending; the surviving click
        // passes its view to onClick, which picks the page by the view's id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 7932, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Uses the captured constructor argument, so it does not read the field that
                // unbind sets to null.
                target.onClick(p0);
            }
        });
        target.mDayLine = Utils.findRequiredView(source, R.id.day_line, "field 'mDayLine'");
        View findRequiredView2 = Utils.findRequiredView(source, R.id.month, "field 'mMonth' and method 'onClick'");
        target.mMonth = Utils.castView(findRequiredView2, R.id.month, "field 'mMonth'", TextView.class);
        this.addsResponseDelegateView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 7933, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(p0);
            }
        });
        target.mMonthLine = Utils.findRequiredView(source, R.id.month_line, "field 'mMonthLine'");
        // The lookup and the cast happen together; a view of another type under this id throws
        // here.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mPager'", LazyViewPager.class);
        // The labels get only a listener, so taps on them behave like taps on the values beside
        // them.
        View findRequiredView3 = Utils.findRequiredView(source, R.id.day_label, "method 'onClick'");
        this.childCallCounted = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 7934, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(p0);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(source, R.id.month_label, "method 'onClick'");
        this.childLackCounted = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 7935, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(p0);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nulling this.target before the other fields means a repeated unbind finds null and
        // throws below instead of touching the already-cleared views.
        LevelDetailsActivity target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.mDay = null;
            target2.mDayLine = null;
            target2.mMonth = null;
            target2.mMonthLine = null;
            target2.mPager = null;
            // Each stored view loses its listener before the reference is dropped, so no view
            // still calls into the activity.
            this.addsDelegateView.setOnClickListener(null);
            this.addsDelegateView = null;
            this.addsResponseDelegateView.setOnClickListener(null);
            this.addsResponseDelegateView = null;
            this.childCallCounted.setOnClickListener(null);
            this.childCallCounted = null;
            this.childLackCounted.setOnClickListener(null);
            this.childLackCounted = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
