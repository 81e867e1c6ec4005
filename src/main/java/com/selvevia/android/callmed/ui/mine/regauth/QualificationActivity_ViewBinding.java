/*
 * Connects a QualificationActivity to its inflated layout. The constructor looks up the card list
 * and the end-date text view into the activity's fields, and gives four clickable views debouncing
 * listeners that all call target.onClick; unbind undoes each of these steps. The target field also
 * records whether the bindings are live, so unbind works once and throws on any later call. Each
 * method first asks the Robust PatchProxy whether a patch handles it, and returns early if so.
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

public class QualificationActivity_ViewBinding implements Unbinder {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class, each call paired with its
     * own method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private QualificationActivity target;
    private View leftView;
    private View rightView;
    private View middleView;
    private View endDateOptView;

    public QualificationActivity_ViewBinding(QualificationActivity target, View source) {
        this.target = target;
        // Throws if lv_card is absent or is not an AdapterListView; the quoted text only names the
        // field in that error.
        target.mCardListView = Utils.findRequiredViewAsType(source, R.id.lv_card, "field 'mCardListView'", AdapterListView.class);
        target.mEndDateTv = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mEndDateTv'", TextView.class);
        this.leftView = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
        // The debouncing listener drops further clicks until the main thread has run once, so a
        // quick double tap reaches onClick a single time.
        this.leftView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void doClick(View p1) {
                if (PatchProxy.proxy(new Object[]{p1}, this, changeQuickRedirect, false, 7773, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // All four listeners share target.onClick, which must tell the clicks apart by
                // view id.
                target.onClick(p1);
            }
        });
        this.rightView = Utils.findRequiredView(source, R.id.right_view, "method 'onClick'");
        this.rightView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void doClick(View p1) {
                if (PatchProxy.proxy(new Object[]{p1}, this, changeQuickRedirect, false, 7774, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(p1);
            }
        });
        // middleView holds the next_btn view.
        this.middleView = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
        this.middleView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void doClick(View p1) {
                if (PatchProxy.proxy(new Object[]{p1}, this, changeQuickRedirect, false, 7775, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(p1);
            }
        });
        this.endDateOptView = Utils.findRequiredView(source, R.id.end_date_layout, "method 'onClick'");
        this.endDateOptView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void doClick(View p1) {
                if (PatchProxy.proxy(new Object[]{p1}, this, changeQuickRedirect, false, 7776, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClick(p1);
            }
        });
    }

    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QualificationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so the binding counts as unbound before the views are released.
            this.target = null;
            target.mCardListView = null;
            target.mEndDateTv = null;
            // Removing each listener drops the activity reference captured by its anonymous
            // listener, so the views no longer keep the activity alive.
            this.leftView.setOnClickListener(null);
            this.leftView = null;
            this.rightView.setOnClickListener(null);
            this.rightView = null;
            this.middleView.setOnClickListener(null);
            this.middleView = null;
            this.endDateOptView.setOnClickListener(null);
            this.endDateOptView = null;
        }
    }
}
