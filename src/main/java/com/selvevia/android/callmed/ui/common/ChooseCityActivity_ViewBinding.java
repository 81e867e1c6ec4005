/*
 * Binds the activity's city list and search views from the inflated layout, and clears them again
 * on unbind.
 */
package com.selvevia.android.callmed.ui.common;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.view.SearchView;

public class ChooseCityActivity_ViewBinding implements Unbinder {
    private ChooseCityActivity activity;

    public ChooseCityActivity_ViewBinding(ChooseCityActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted field name goes into that error message.
        activity.mCityLv = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'mCityLv'", ListView.class);
        activity.mSearchSv = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchSv'", SearchView.class);
    }

    @Override
    public void unbind() {
        ChooseCityActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the activity reference first makes a second unbind call throw instead of
            // clearing again.
            this.activity = null;
            activity.mCityLv = null;
            activity.mSearchSv = null;
        }
    }
}
