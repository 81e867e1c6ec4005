package com.selvevia.android.callmed.ui.home;

import android.view.View;
import android.widget.TextView;

import com.evriza.base.ui.AppThemeActivity;
import com.evriza.platform.base.BaseFragment;
import com.evriza.platform.base.FragmentAdapter;
import com.evriza.platform.widget.LazyViewPager;
import com.selvevia.android.callmed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Online time screen: a week tab and a month tab above a LazyViewPager of OnlineFragments.
 * Extras: "special" shows the tab bar with the month page, "on_line" is the work time shown by
 * the fragments' bars.
 */
public class OnLineDetailActivity extends AppThemeActivity {
    View mSpecialTab;
    TextView mWeek;
    View mWeekLine;
    TextView mMonth;
    View mMonthLine;
    LazyViewPager mPager;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_online_detail);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.week:
            case R.id.next_week:
                mPager.setCurrentItem(0);
                selectTab(0);
                return;
            case R.id.month:
            case R.id.next_month:
                mPager.setCurrentItem(1);
                selectTab(1);
                return;
            default:
        }
    }

    @Override
    public void onContentAdded() {
        setTitle(R.string.online_detail_title);
        boolean special = getIntent().getBooleanExtra("special", false);
        // The home hands on seconds; the fragment's work and rest bars count minutes.
        long workTime = getIntent().getLongExtra("on_line", 0L) / 60;
        // Page 0 is the week view, page 1 the month view; the month page comes with the tab bar.
        List<BaseFragment> list = new ArrayList<>();
        OnlineFragment weekFragment = new OnlineFragment();
        weekFragment.setMode(1);
        weekFragment.setWorkSeconds(workTime);
        list.add(weekFragment);
        if (special) {
            OnlineFragment monthFragment = new OnlineFragment();
            monthFragment.setMode(2);
            monthFragment.setWorkSeconds(workTime);
            list.add(monthFragment);
        }
        mSpecialTab.setVisibility(special ? View.VISIBLE : View.GONE);
        mPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
        mPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    private void selectTab(int index) {
        mWeek.setSelected(index == 0);
        mWeekLine.setSelected(index == 0);
        mMonth.setSelected(index == 1);
        mMonthLine.setSelected(index == 1);
    }
}
