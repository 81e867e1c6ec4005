/*
 * Butter Knife view binding for ServiceProviderListActivity. The constructor looks up the list and
 * the edit text into the activity's fields and routes clicks on the back and search views to the
 * activity's onClick. unbind reverses all of this: it clears the fields, removes both listeners
 * and drops every reference so that the binding cannot be used again.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;

public class ServiceProviderListActivity_ViewBinding implements Unbinder {
    private ServiceProviderListActivity target;

    private View backView;
    private View searchView;

    /**
     * findRequiredView and findRequiredViewAsType throw if the layout lacks the id or the view has
     * the wrong type, so the layout must contain all four ids.
     */
    public ServiceProviderListActivity_ViewBinding(final ServiceProviderListActivity target, View source) {
        this.target = target;

        View view;
        target.mOwnedLv = Utils.findRequiredViewAsType(source, R.id.owned_lv, "field 'mOwnedLv'", ListView.class);
        target.mOwnedEt = Utils.findRequiredViewAsType(source, R.id.owned_et, "field 'mOwnedEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener ignores a click that comes right after one it has already
        // handled, which stops a double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_view, "method 'onClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceProviderListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a second unbind call throw.
        this.target = null;

        target.mOwnedLv = null;
        target.mOwnedEt = null;

        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
