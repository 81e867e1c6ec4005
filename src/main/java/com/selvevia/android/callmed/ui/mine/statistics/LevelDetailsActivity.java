/*
 * Shows a details page built around a single LevelDetailsFragment with query type 2, under the
 * same day and month headers used by the level page. onContentAdded creates the fragment.
 * loadEntryTime then takes the user's entry time either from GlobalData.ENTRY_TIME or from
 * DriverStatsRepository, and parseEntryDate turns it into a year, month, day array that it passes
 * to the fragment through setStartDate. The pager holds that one fragment; header taps and page
 * selection both go through selectTab. Each method first defers to PatchProxy.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseFragment;
import com.evriza.platform.base.FragmentAdapter;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.LazyViewPager;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.OnDirectlyTimeBean;
import com.selvevia.android.callmed.data.repository.DriverStatsRepository;
import app.net.callback.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LevelDetailsActivity extends AppThemeActivity {
    /**
     * Hook consulted by every PatchProxy check in this class, including the static start method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must exist before loadEntryTime runs, because parseEntryDate, which can run right away from
     * there, calls setStartDate on it.
     */
    private LevelDetailsFragment detailsFragment;
    @BindView(R.id.day) TextView mDay;
    @BindView(R.id.day_line) View mDayLine;
    @BindView(R.id.month) TextView mMonth;
    @BindView(R.id.month_line) View mMonthLine;
    @BindView(R.id.recycler) LazyViewPager mPager;

    @Override
    public View getContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7918, new Class[0], View.class);
        if (!proxy.isSupported) {
            return inflate(R.layout.activity_level_details);
        }
        return (View) proxy.result;
    }

    public static void start(Context context) {
        // In a static method there is no instance, so the check passes null in place of this and
        // true as the static flag.
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7922, new Class[]{Context.class}, Void.TYPE).isSupported) {
            context.startActivity(new Intent(context, LevelDetailsActivity.class));
        }
    }

    @OnClick({R.id.day, R.id.day_label, R.id.month, R.id.month_label})
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7920, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.day:
            case R.id.day_label:
                mPager.setCurrentItem(1);
                // The day header reads the page back from the pager after setting it, so the
                // highlight follows whichever page the pager actually reports.
                selectTab(mPager.getCurrentItem());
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(R.string.mine_tab_promoter_details);
        detailsFragment = new LevelDetailsFragment();
        detailsFragment.setQueryType(2);
        // Called after the fragment is created but before the adapter is set; a cached entry time
        // reaches the fragment at once, while a fetched one arrives later in the callback.
        loadEntryTime();
        // The adapter is given a one-element list, so the fragment is the pager's first and only
        // item.
        List<BaseFragment> list = new ArrayList<>();
        list.add(detailsFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evriza.platform.widget.LazyViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override // com.evriza.platform.widget.LazyViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
            }

            @Override // com.evriza.platform.widget.LazyViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7927, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                mPager.setCurrentItem(position);
                selectTab(position);
            }
        });
        // Highlights the month header at start, to match page 0.
        selectTab(0);
    }

    /**
     * Index 1 selects the day pair and clears the month pair; any other value does the opposite,
     * so one pair is always selected afterwards.
     */
    private void selectTab(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7921, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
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

    private void loadEntryTime() {
        // Does nothing when GlobalData.getUser() is null. A non-empty ENTRY_TIME is parsed
        // directly; otherwise the time is requested for GlobalData.getUserId(), and the result is
        // handled in the callback below.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7923, new Class[0], Void.TYPE).isSupported) {
            if (GlobalData.getUser() != null) {
                if (!TextUtils.isEmpty(GlobalData.ENTRY_TIME)) {
                    parseEntryDate(GlobalData.ENTRY_TIME);
                } else {
                    DriverStatsRepository.fetchDirectlyTime(this, GlobalData.getUserId(), new ResultCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // app.core.base.net.callback.ResultCallback
                        public void onSuccess(Object result) {
                            if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7930, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                // Hands off to the typed overload; the result must be a ResultBean
                                // for the cast to succeed.
                                onSuccess((ResultBean) result);
                            }
                        }

                        public void onSuccess(ResultBean<OnDirectlyTimeBean> resultBean) {
                            if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 7928, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                                // When data is null, the result's message is shown as a toast.
                                // When data has an empty onDirectlyTime, nothing happens and the
                                // fragment gets no start date.
                                if (resultBean.data == null) {
                                    ToastUtils2.showText(LevelDetailsActivity.this, resultBean.message);
                                } else if (!TextUtils.isEmpty(resultBean.data.onDirectlyTime)) {
                                    LevelDetailsActivity.this.parseEntryDate(resultBean.data.onDirectlyTime);
                                }
                            }
                        }

                        @Override // app.core.base.net.callback.ResultCallback
                        public void onFailure(int code, String msg) {
                            if (!PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 7929, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                // A failure only shows msg; nothing is retried, and the fragment
                                // is left without a start date.
                                ToastUtils2.showText(LevelDetailsActivity.this, msg);
                            }
                        }
                    });
                }
            }
        }
    }

    // Accepts "yyyy-MM-dd..." or "yyyyMMdd..." and passes {year, month, day} to the fragment
    private int[] parseEntryDate(String date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 7924, new Class[]{String.class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Entries stay 0 when the string matches neither shape, for example a 7-character string
        // with no hyphen.
        int[] startDate = new int[3];
        // A hyphenated string needs at least 10 characters; its first 10 split on '-' into three
        // parts. A shorter hyphenated string falls through to the compact branch, which needs at
        // least 8 characters.
        if (date.contains("-") && date.length() > 9) {
            String[] dates = date.substring(0, 10).split("-");
            // parseInt accepts leading zeros, so a part like "07" gives 7; a part that is not a
            // number throws NumberFormatException, and nothing reaches the fragment.
            startDate[0] = Integer.parseInt(dates[0]);
            startDate[1] = Integer.parseInt(dates[1]);
            startDate[2] = Integer.parseInt(dates[2]);
        } else if (date.length() > 7) {
            // The compact form is cut at offsets 4 and 6 of its first 8 characters, giving a
            // four-digit year and two-digit month and day.
            String time = date.substring(0, 8);
            startDate[0] = Integer.parseInt(time.substring(0, 4));
            startDate[1] = Integer.parseInt(time.substring(4, 6));
            startDate[2] = Integer.parseInt(time.substring(6, 8));
        }
        // Reached on both branches and on the fall-through, so the fragment gets an array whenever
        // parsing does not throw.
        detailsFragment.setStartDate(startDate);
        return startDate;
    }
}
