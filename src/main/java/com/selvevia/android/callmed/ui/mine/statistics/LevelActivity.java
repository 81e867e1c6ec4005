/*
 * Shows level statistics on two swipeable pages, a month page and a day page, each a LevelFragment
 * with its own query type, and keeps a pair of tab headers in step with the pager. onContentAdded
 * builds both fragments and the adapter and installs a page listener. Taps on a header and swipes
 * both end in selectTab, which highlights either the day pair or the month pair. Each method first
 * offers the call to PatchProxy and returns early when that call reports isSupported.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.ui.AppThemeActivity;
import com.evriza.platform.base.BaseFragment;
import com.evriza.platform.base.FragmentAdapter;
import com.evriza.platform.widget.LazyViewPager;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends AppThemeActivity {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; when it supplies an
     * implementation, the call reports isSupported and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.day) TextView mDay;
    @BindView(R.id.day_line) View mDayLine;
    @BindView(R.id.month) TextView mMonth;
    @BindView(R.id.month_line) View mMonthLine;
    /**
     * The pager holding both fragments; its page index is what selectTab mirrors onto the headers.
     */
    @BindView(R.id.recycler) LazyViewPager mPager;

    private LevelFragment dayFragment;
    private LevelFragment monthFragment;

    @Override
    public View getContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7907, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return inflate(R.layout.activity_level);
    }

    @OnClick({R.id.day, R.id.day_label, R.id.month, R.id.month_label})
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7909, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A value view and its label go to the same page, so a tap anywhere on a header works; day
        // goes to page 1 and month to page 0, matching the order the adapter list is built in.
        switch (v.getId()) {
            case R.id.day:
            case R.id.day_label:
                mPager.setCurrentItem(1);
                selectTab(1);
                return;
            case R.id.month:
            case R.id.month_label:
                mPager.setCurrentItem(0);
                selectTab(0);
                return;
            default:
                return;
        }
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(R.string.mine_tab_level);
        monthFragment = new LevelFragment();
        // Query type 2 goes with the month page and 1 with the day page.
        monthFragment.setQueryType(2);
        dayFragment = new LevelFragment();
        dayFragment.setQueryType(1);
        // Page 0 shows the month view, page 1 the day view
        List<BaseFragment> list = new ArrayList<>();
        list.add(monthFragment);
        list.add(dayFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list);
        mPager.setAdapter(adapter);
        // Swipes land here: the selected position is written back to the pager and mirrored onto
        // the headers, so the swipe and tap paths end in the same state.
        mPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7912, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                mPager.setCurrentItem(position);
                selectTab(position);
            }
        });
        // Highlights the month header up front, since page 0, the first fragment in the list, is
        // the month page.
        selectTab(0);
    }

    /**
     * Index 1 selects the day text and underline and clears the month pair; any other index,
     * including 0, does the reverse, so exactly one pair is selected after each call.
     */
    private void selectTab(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7910, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (index == 1) {
            mDay.setSelected(true);
            mDayLine.setSelected(true);
            mMonth.setSelected(false);
            mMonthLine.setSelected(false);
            return;
        }
        mDay.setSelected(false);
        mDayLine.setSelected(false);
        mMonth.setSelected(true);
        mMonthLine.setSelected(true);
    }
}
