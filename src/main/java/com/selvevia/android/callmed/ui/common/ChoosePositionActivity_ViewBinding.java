/*
 * Connects a ChoosePositionActivity to its inflated layout. The constructor looks up the city
 * label, the two list views and the search box, stores them in the activity's fields, and wires
 * the city label and the left view so a click on either reaches the activity's single onClick
 * handler. unbind reverses this by nulling those fields and removing both listeners. It works once
 * per binding; a second call throws. Each method first offers the call to PatchProxy and skips its
 * own body when a loaded patch reports it handled the call.
 */
package com.selvevia.android.callmed.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evriza.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChoosePositionActivity_ViewBinding implements Unbinder {
    /**
     * PatchProxy reads this field to decide whether a patch replaces a method of this class; each
     * anonymous listener carries its own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChoosePositionActivity target;
    private View chooseCityView;
    private View leftView;

    public ChoosePositionActivity_ViewBinding(final ChoosePositionActivity target, View source) {
        this.target = target;
        // Throws if source has no view with this id; the text is used only in that error message.
        View view = Utils.findRequiredView(source, 2131296493, "field 'mChooseCityTv' and method 'onClick'");
        target.mChooseCityTv = Utils.castView(view, 2131296493, "field 'mChooseCityTv'", TextView.class);
        // Kept so unbind can detach the click listener, because the activity's field alone would
        // no longer reach the view once it is nulled.
        this.chooseCityView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 5009, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(p0);
                }
            }
        });
        target.mPoiSearchLv = Utils.findRequiredViewAsType(source, 2131297242, "field 'mPoiSearchLv'", ListView.class);
        target.mPoiHistoryLv = Utils.findRequiredViewAsType(source, 2131297241, "field 'mPoiHistoryLv'", ListView.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, 2131297397, "field 'mSearchEt'", EditText.class);
        // This view has no activity field; it is looked up only to attach the shared click
        // handler.
        View view2 = Utils.findRequiredView(source, R.id.left_view, "method 'onClick'");
        this.leftView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 5010, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(p0);
                }
            }
        });
    }

    @Override
    public void unbind() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5008, new Class[0], Void.TYPE).isSupported) {
            ChoosePositionActivity t = this.target;
            if (t != null) {
                t.mChooseCityTv = null;
                t.mPoiSearchLv = null;
                t.mPoiHistoryLv = null;
                t.mSearchEt = null;
                this.chooseCityView.setOnClickListener(null);
                this.chooseCityView = null;
                this.leftView.setOnClickListener(null);
                this.leftView = null;
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
