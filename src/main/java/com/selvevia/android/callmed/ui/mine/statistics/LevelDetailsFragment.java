/*
 * Shows a paged ranking of driver level grades for one chosen day or month, with a date picker
 * above it and a tip line naming the period. initViews sets the period to today and wires the date
 * picker. Each pick rewrites the tip and the stored year, month and day, then refreshes the list.
 * The RankingAdapter's initCall builds every request from those stored fields. queryType chooses
 * day mode (1) or month mode (any other value) and must be set before initViews, since initViews
 * and every request read it.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evriza.base.constants.GlobalData;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseFragment;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.widget.DateQueryView;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.LevelGradeBean;
import com.selvevia.android.callmed.data.remote.DriverStatsApi;
import com.selvevia.android.callmed.ui.mine.statistics.ranking.RankingAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.network.ServiceFactory;

import retrofit2.Call;

import java.util.List;

public class LevelDetailsFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.year)
    DateQueryView mYear;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.list_level)
    PullToRefreshSwipeListView mListLevel;
    /**
     * Created in initViews; the date listener and the delayed first refresh both call it, so both
     * rely on initViews having run.
     */
    private RankingAdapter loader;
    private int queryType; //1 day
    /**
     * currentYear, currentMonth and currentDay are the period sent with each ranking request;
     * updateDateTip overwrites them on every date pick.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    @BindView(R.id.precautions_tv)
    TextView mPrecautionsTv;
    @BindView(R.id.level_tab_sore)
    TextView mLevelTabSore;
    /**
     * Drives both the visibility of the score header and the adapter's setShowScore flag, so the
     * two always match.
     */
    private boolean showLevelTab;
    /**
     * Earliest date the picker allows, read as {year, month, day}, so it needs at least three
     * elements.
     */
    private int[] startDate;

    
    public void setQueryType(int type) {
        this.queryType = type;
    }
    /**
     * Stores the picked date for the next request and fills the tip string. In month mode the day
     * argument is dropped and currentDay keeps its old value, which the month request never reads.
     * Example: day mode with (y, 5, 9) stores all three and formats "5" and "9" into the day tip.
     */
    private void updateDateTip(int year, int month, int day) {
// If changeQuickRedirect has a patch registered for this method, the call goes to that patch and
// the body below is skipped; every method in these files opens with the same guard.
if (PatchProxy.isSupport(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7938, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7938, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
return;
}

        this.currentYear = year;
        if (queryType == 1) {
            this.currentMonth = month;
            this.currentDay = day;
            mTip.setText(this.getString(R.string.level_day_query_tip,
                    String.valueOf(year),
                    String.valueOf(month),
                    String.valueOf(day)));
        } else {
            this.currentMonth = month;
            mTip.setText(this.getString(R.string.lile_week_query_tip,
                    String.valueOf(year),
                    String.valueOf(month)));
        }
    }

    @Override
    public View createContentView() {
if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7936, new Class[0], View.class)) {
return (View)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7936, new Class[0], View.class);
}

        return getLayoutInflater().inflate(R.layout.fragment_level_details, null);
    }

    @Override
    public void initViews() {
if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7937, new Class[0], Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7937, new Class[0], Void.TYPE);
return;
}

        // Hides the score header entirely (GONE, not INVISIBLE) when scores are off, so it takes
        // no space.
        mLevelTabSore.setVisibility(showLevelTab ? View.VISIBLE : View.GONE);

        // setStartDate may have run before the views were bound, when it could not reach mYear, so
        // the stored bound is applied here.
        if(startDate != null) {
            mYear.setYEAR_STAR(startDate[0]);
            mYear.setMONTH_START(startDate[1]);
            mYear.setDAY_START(startDate[2]);
        }
        mYear.getTextView().setTextColor(ResourceUtils.getColor(R.color.color_text_orange));
        currentYear = CalendarUtils.getCurrentYear();
        // One is added to CalendarUtils' month before it is stored; the same value is sent in
        // requests and shown in the tip.
        currentMonth = CalendarUtils.getCurrentMonth() + 1;
        currentDay = CalendarUtils.getCurrentDay();
        // Called before the listener and adapter exist, so this call only sets the fields and the
        // tip and starts no load.
        updateDateTip(currentYear, currentMonth, currentDay);
        if (queryType == 1) {
            mYear.setShowDay(true);
            mPrecautionsTv.setText(ResourceUtils.getString(R.string.level_day_note));
            mPrecautionsTv.setText(Html.fromHtml(ResourceUtils.getString(R.string.level_day_note)));
        } else {
            // Month mode keeps the picker's default columns; only the note text differs.
            mPrecautionsTv.setText(Html.fromHtml(ResourceUtils.getString(R.string.level_note)));
        }

        mYear.setOnDateQuery(new DateQueryView.OnDateQueryListener() {
            
            @Override
            public void onQuery(int year, int month, int day) {
if (PatchProxy.isSupport(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7941, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7941, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
return;
}

                updateDateTip(year, month, day);
                // doRefresh runs initCall again, which reads the fields updateDateTip has just
                // set.
                loader.doRefresh();
            }
        });
        loader = new RankingAdapter(getActivity(), mListLevel) {
            @Override
            public Call<ResultBean<List<LevelGradeBean>>> initCall() {
if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7942, new Class[0], Call.class)) {
return (Call<ResultBean<List<LevelGradeBean>>>)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7942, new Class[0], Call.class);
}

                // Without a logged-in user no request is built and null is returned to
                // RankingAdapter.
                if (null == GlobalData.getUser()) {
                    return null;
                }
                DriverStatsApi driverStatsApi = ServiceFactory.createDefaultService().create(DriverStatsApi.class);
                if (queryType == 1) {
                    // mCurrentPage comes from RankingAdapter, so paging advances through it; the
                    // page size is fixed at 50 in both modes.
                    return driverStatsApi.queryDriverRankingByDay(GlobalData.getUserId(), currentYear, currentMonth, currentDay, mCurrentPage, 50);
                }
                return driverStatsApi.queryDriverRanking(GlobalData.getUserId(), currentYear, currentMonth, mCurrentPage, 50);
            }
        };
        loader.setShowScore(showLevelTab);
        mListLevel.setAdapter(loader);
        // The first load is posted to a Handler on the calling thread's looper and runs 50 ms
        // later, after initViews has returned and the adapter is attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7943, new Class[0], Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7943, new Class[0], Void.TYPE);
return;
}

                loader.doRefresh();
            }
        }, 50);

    }

    /**
     * Stores the lower bound and, when the views are already bound, applies it to the picker at
     * once; otherwise initViews applies it. With mYear bound, a null or short array fails here
     * because the elements are read without a check.
     */
    public void setStartDate(int[] startDate) {
if (PatchProxy.isSupport(new Object[]{startDate}, this, changeQuickRedirect, false, 7939, new Class[]{int[].class}, Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[]{startDate}, this, changeQuickRedirect, false, 7939, new Class[]{int[].class}, Void.TYPE);
return;
}

        this.startDate = startDate;
        if(mYear != null) {
            mYear.setYEAR_STAR(startDate[0]);
            mYear.setMONTH_START(startDate[1]);
            mYear.setDAY_START(startDate[2]);
        }
    }
}
