/*
 * Shuttle-order card for the near type: supplies its layout, caches three text views in
 * initContentView and fills them from the inherited pushInfo in onShown. onShown relies on
 * initContentView having already set those views.
 */
package com.selvevia.android.callmed.ui.core.express.near;

import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderFragment;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;

public class NearShuttleOrderFragment extends ShuttleOrderFragment {
    private TextView startLocationView;
    private TextView endLocationView;
    private TextView timeView;

    @Override
    public int getLayoutResId() {
        return R.layout.label_shuttle_near;
    }

    @Override
    public void initContentView(View root) {
        startLocationView = (TextView) root.findViewById(R.id.start_location_text);
        endLocationView = (TextView) root.findViewById(R.id.end_location_text);
        timeView = (TextView) root.findViewById(R.id.time_plan_text);
    }

    @Override
    public void onShown() {
        // A null pushInfo leaves the three texts as they were.
        if (pushInfo != null) {
            startLocationView.setText(pushInfo.getsLocation());
            endLocationView.setText(pushInfo.geteLocation());
            timeView.setText(ShuttleOrderHelper.formatTimeSpan(pushInfo.getDateFrom(), pushInfo.getDateTo()));
        }
    }
}
