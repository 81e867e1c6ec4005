/*
 * Shows an appeal history list. After the layout is inflated, it titles the screen, attaches a
 * TripListAdapter to the pull-to-refresh list and fills it with the list passed in the launching
 * intent under the key "data".
 */
package com.selvevia.android.callmed.ui.core;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evriza.base.R;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmed.ui.core.trip.TripListAdapter;

import java.util.ArrayList;

public class AppealCenterActivity extends AppThemeActivity {

    @BindView(R.id.pull_to_refresh_list)
    PullToRefreshSwipeListView mAppealLv;
    @BindView(R.id.tv_ratio_tip)
    TextView mRatioTipTv;
    TripListAdapter mAdapter;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_appeal_center);
    }

    @Override
    public void onContentAdded() {
        setTitle(R.string.appeal_history);

        mAppealLv.setRefreshing(false);
        mAdapter = new TripListAdapter(this, mAppealLv, null, 0, null, true);
        mAppealLv.setAdapter(mAdapter);

        // This is a raw, unchecked cast, so the caller must put a serializable ArrayList under
        // "data". Any other serializable type throws ClassCastException here.
        ArrayList data = (ArrayList) getIntent().getSerializableExtra("data");
        mAdapter.addListData(data);
    }
}
