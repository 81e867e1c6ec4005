/*
 * A menu of driving statistics screens: each tappable item is routed by its view id to its own
 * screen. Two of the routes put a boolean extra into the intent, and the level-details item starts
 * through its own static helper, so no intent is built for it here.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.evriza.base.ui.AppThemeActivity;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.core.trip.TodayIncomeNewActivity;
import com.selvevia.android.callmed.ui.home.OnLineDetailActivity;

public class StatisticsListActivity extends AppThemeActivity {

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_statistics_list);
    }

    @Override
    public void onContentAdded() {
        setTitle(R.string.statistics_my_driving_data);
    }

    @OnClick({R.id.tvMile, R.id.tvHighTime, R.id.tv_the_travel_time, R.id.daySubsidy, R.id.tv_on_line_detail, R.id.tv_level_details})
    public void onClick(View view) {
        // Stays null for level details and for any unmatched id, so only the cases that build an
        // intent reach startActivity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_the_travel_time:
                // 里程
                intent = new Intent(this, MileageActivity.class);
                break;
            case R.id.tvHighTime:
                // 高峰期
                intent = new Intent(this, HighTimesActivity.class);
                break;
            case R.id.daySubsidy:
                // 收入
                intent = new Intent(this, TodayIncomeNewActivity.class);
                intent.putExtra("cash_flow", true);
                break;
            case R.id.tvMile:
                // 驾驶天数
                intent = new Intent(this, CarDaysActivity.class);
                break;
            case R.id.tv_on_line_detail:
                // 在线时长
                intent = new Intent(this, OnLineDetailActivity.class);
                intent.putExtra("special", true);
                break;

            case R.id.tv_level_details:
                LevelDetailsActivity.start(this);
                break;
            default:
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }
}
