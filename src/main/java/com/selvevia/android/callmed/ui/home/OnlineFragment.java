/*
 * Shows a driver's online duration for either a chosen week (mode 1) or a year and month, as hour,
 * minute and second fields, a per-day list and two circular progress bars. initViews picks the
 * mode, starts the first load and wires the DateQueryView so that later picks reload. Week loads
 * use one of two repository calls, chosen by CallmeUtils.isBizTypeTwo(), and end in showOnlineTime
 * or applyTimeBean; month loads end in showDuration. These paths share weekList (the adapter's
 * backing list), selectedWeek, totalWeeks and weekSynced, which track the week shown and the
 * number of weeks the picker offers. startTimeAnimations reads workSeconds, so setMode must run
 * before initViews and setWorkSeconds before any result arrives.
 */
package com.selvevia.android.callmed.ui.home;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseFragment;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.widget.DateQueryView;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.OneWeekTimeBean;
import com.selvevia.android.callmed.data.api.beans.OnlineTimeBean;
import com.selvevia.android.callmed.data.repository.DriverStatsRepository;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.ui.mine.statistics.TimeUtils;

import app.net.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 上下线时长
 */
public class OnlineFragment extends BaseFragment {
    @BindView(R.id.iCanWork_hour)
    TextView mHour;
    @BindView(R.id.iCanWork_minute)
    TextView mMinute;
    @BindView(R.id.iCanWork_second)
    TextView mSecond;
    @BindView(R.id.iCanWork_date)
    ListView mDate;
    @BindView(R.id.iCanWork_interval)
    TextView mInterval;
    @BindView(R.id.iCanWork_queryDate_tip)
    TextView mTip;
    @BindView(R.id.iCanWork_selectDateTv)
    TextView mSelectDateTv;
    @BindView(R.id.iCanWork_dateQueryView)
    DateQueryView mDateQueryView;
    @BindView(R.id.llt_prompt)
    LinearLayout mPrompt;
    @BindView(R.id.llt_week_wrapper)
    LinearLayout mWeekWrapper;
    /**
     * Maximums are set in initViews: 12 * 60 for the work bar and 6 * 60 for the rest bar.
     */
    @BindView(R.id.pb_work_bar)
    CircleProgress mWorkTimeBar;
    @BindView(R.id.pb_rest_bar)
    CircleProgress mResetTimeBar;
    @BindView(R.id.tv_work_start_time)
    TextView mWorkTimeSetTv;
    @BindView(R.id.tv_work_time)
    TextView mWorkTimeTv;
    @BindView(R.id.tv_reset_start_time)
    TextView mResetTimeSetTv;
    @BindView(R.id.tv_reset_time)
    TextView mResetTimeTv;

    /**
     * Created only in week mode. showOnlineTime and loadWeekList call notifyDataSetChanged on it,
     * and both are reached only from week-mode paths.
     */
    private DurationAdapter durationAdapter;

    /**
     * 百分比动画，上班时间
     */
    private ValueAnimator workAnimator;

    /**
     * 百分比动画，休息时间
     */
    private ValueAnimator resetAnimator;

    /**
     * Shared with durationAdapter, so it is cleared and refilled in place rather than replaced,
     * and the adapter keeps seeing the same list.
     */
    private List<OneWeekTimeBean> weekList = new ArrayList<>();

    /**
     * -1 means no week is chosen yet, and loadWeekList then only shows the prompt. Otherwise it
     * holds the week index from the picker or from the server response.
     */
    private int selectedWeek = -1;
    /**
     * Highest week number reported by the server, passed to the picker through setTotalWeek. While
     * it is 0 or less, the no-data listener retries the initial load.
     */
    private int totalWeeks;
    /**
     * -1：未同步过
     */
    private int weekSynced = -1;
    /**
     * year and month of the monthly query. month is stored 1-based by adding 1 to
     * CalendarUtils.getCurrentMonth(), and the picker overwrites both.
     */
    private int year;
    private int month;

    //查询模式
    private int mode;

    /**
     * 上班时长
     */
    private long workSeconds;

    @Override
    public View createContentView() {
        // Inflated with no parent; BaseFragment attaches the returned view.
        return getLayoutInflater().inflate(R.layout.fragment_online, null);
    }

    public void setWorkSeconds(long workSeconds) {
        // Read by startTimeAnimations, which compares it with 12 * 60 and subtracts it from
        // minutes since midnight, so it is used on a minutes scale there.
        this.workSeconds = workSeconds;
    }


    /**
     * 设置查询模式：
     * 1：按周查询；
     * 其他：按年、月查询。
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void initViews() {
        // mode is read here once to set up the layout and the first load. The date listener below
        // reads it again on every pick.
        if (mode == 1) {
            mDateQueryView.setShowWeek(true);
            mWeekWrapper.setVisibility(View.VISIBLE);
            mInterval.setVisibility(View.VISIBLE);
            durationAdapter = new DurationAdapter(hostActivity, weekList);
            mDate.setAdapter(durationAdapter);
            loadWeekTime(0);
        } else {
            year = CalendarUtils.getCurrentYear();
            month = CalendarUtils.getCurrentMonth() + 1;
            mWeekWrapper.setVisibility(View.GONE);
            // The empty tag makes getTag() non-null, so showOnlineTime and applyTimeBean never
            // overwrite the interval text in month mode.
            mInterval.setText("");
            mInterval.setTag("");
            showWeekTip(year, month);
            loadMonthlyTotal(year, month);
        }
        // The week argument is unused. In week mode the month argument is taken as the week index;
        // otherwise year and month replace the stored query.
        mDateQueryView.setOnDateQuery(new DateQueryView.OnDateQueryListener() {
            @Override
            public void onQuery(int year, int month, int week) {
                showWeekTip(year, month);
                if (mode == 1) {
                    selectedWeek = month;
                    loadWeekTime(month);
                    // Only the non-type-two path fetches the per-day list separately. The type-two
                    // response already carries onLineTimeList, which showOnlineTime turns into
                    // rows.
                    if (!CallmeUtils.isBizTypeTwo()) {
                        loadWeekList();
                    }
                } else {
                    OnlineFragment.this.year = year;
                    OnlineFragment.this.month = month;
                    loadMonthlyTotal(OnlineFragment.this.year, OnlineFragment.this.month);
                }
            }
        });
        // Called when the picker has no data. It reloads only while no week count has been
        // learned, using week 0 or the stored year and month.
        mDateQueryView.setNotDataListener(new DateQueryView.OnNotDataListener() {
            @Override
            public void onListener() {
                if (totalWeeks <= 0) {
                    if (mode == 1) {
                        loadWeekTime(0);
                    } else {
                        loadMonthlyTotal(year, month);
                    }
                }
            }
        });

        // Starting gradient for both bars; startTimeAnimations replaces it based on the values.
        int[] color = {Color.RED, Color.RED};
        // Both labels use the same string resource, filled with 12 and 6, the same hour counts as
        // the bar maximums below.
        String msg = ResourceUtils.getFormattedString(R.string.work_start_time,  12);
        mWorkTimeSetTv.setText(msg);
        mWorkTimeBar.setGradientColors(color);
        mWorkTimeBar.setMaxValue(12 * 60);

        msg = ResourceUtils.getFormattedString(R.string.work_start_time, 6);
        mResetTimeSetTv.setText(msg);
        mResetTimeBar.setGradientColors(color);
        mResetTimeBar.setMaxValue(6 * 60);
    }

    @OnClick(R.id.iCanWork_selectDateTv)
    public void onClick(View view) {
        // A tap on the date label is forwarded to the picker's own click handling with a null
        // view.
        mDateQueryView.onClick(null);
    }


    private boolean isActivityAlive(){
        // False when the fragment is detached (no activity) or the activity is finishing. The
        // callbacks check this before touching views.
        if(getActivity() == null || getActivity().isFinishing()){
            return false;
        }
        return true;
    }
    /**
     * 获取司机上下线时长(月统计)
     *
     * @param year
     * @param month
     */
    private void loadMonthlyTotal(final int year, final int month) {
        // With no logged-in user, no request is sent and the fields keep their previous text.
        if (GlobalData.getUser() == null) return;
        DriverStatsRepository.fetchOnlineDuration(hostActivity, GlobalData.getUserId(), year, month, new ResultCallback<ResultBean<Integer>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<Integer> response) {
                hideProgressDialog();
                if (response != null && response.success) {
                    // A successful response with null data is shown as 0, and so is any failure,
                    // so the display falls back to 00:00:00.
                    int seconds = response.data != null ? response.data : 0;
                    showDuration(seconds);
                } else {
                    showDuration(0);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                hideProgressDialog();
                showDuration(0);
            }
        });
    }

    /**
     * Handles fetchOnlineTimeByWeek (non-type-two). Its success path goes to applyTimeBean, which
     * may then chain loadWeekList.
     */
    private ResultCallback<ResultBean<OnlineTimeBean>> dailyCallback = new ResultCallback<ResultBean<OnlineTimeBean>>() {

        @Override
        public void onPreStart() {
            showProgressDialog(true);
        }

        @Override
        public boolean onError(final int errcode, final String errmsg) {
            // Both branches return the superclass result. Only whether the prompt is shown depends
            // on the activity being alive.
            if (!isActivityAlive()) return super.onError(errcode, errmsg);
            mPrompt.setVisibility(View.VISIBLE);
            return super.onError(errcode, errmsg);
        }

        @Override
        public void onSuccess(final ResultBean<OnlineTimeBean> result) {
            if (!isActivityAlive()) return;
            if (result == null || result.data == null) {
                ToastUtils2.showShortRes(hostActivity, R.string.label_failed_to_get_server_data);
                mPrompt.setVisibility(View.VISIBLE);
                return;
            }
            OnlineTimeBean bean = result.data;
            applyTimeBean(bean);
        }

        @Override
        public void onFailure(int code, String strMsg) {
            if (!isActivityAlive()) return;
            mPrompt.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Handles fetchOnlineTime (type-two). Its success path goes to showOnlineTime, which builds
     * the day list from the same response.
     */
    private ResultCallback<ResultBean<OnlineTimeBean>> weekCallback = new ResultCallback<ResultBean<OnlineTimeBean>>() {

        @Override
        public void onPreStart() {
            showProgressDialog(true);
        }

        @Override
        public boolean onError(final int errcode, final String errmsg) {
            if (!isActivityAlive()) return super.onError(errcode, errmsg);
            mPrompt.setVisibility(View.VISIBLE);
            return super.onError(errcode, errmsg);
        }

        @Override
        public void onSuccess(final ResultBean<OnlineTimeBean> result) {
            if (!isActivityAlive()) return;
            // As in dailyCallback, a null payload is also rejected here before showOnlineTime
            // reads it.
            if (result == null || result.data == null) {
                ToastUtils2.showShortRes(hostActivity, R.string.label_failed_to_get_server_data);
                mPrompt.setVisibility(View.VISIBLE);
                return;
            }
            showOnlineTime(result.data);
        }

        @Override
        public void onFailure(int code, String strMsg) {
            if (!isActivityAlive()) return;
            mPrompt.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 获取某周上下线总时长
     *
     * @param intWeek
     */
    private void loadWeekTime(int intWeek) {
        UserInfoBean user = GlobalData.getUser();
        if (user == null) {
            return;
        }
        // Week 0 is passed on the first load and from the no-data listener. The server response
        // then supplies the actual week number.
        if (CallmeUtils.isBizTypeTwo()) {
            DriverStatsRepository.fetchOnlineTime(hostActivity, user.id, intWeek, weekCallback);
        } else {
            DriverStatsRepository.fetchOnlineTimeByWeek(hostActivity, user.id, intWeek, dailyCallback);
        }
    }

    /**
     * 获取司机Week上下线时长
     */
    private void loadWeekList() {
        // applyTimeBean sets selectedWeek before calling this. From the picker it is the chosen
        // index, so -1 only remains before any week is known.
        if (selectedWeek < 0) {
            mPrompt.setVisibility(View.VISIBLE);
            return;
        }
        UserInfoBean user = GlobalData.getUser();
        if (user == null) {
            return;
        }

        DriverStatsRepository.fetchOneWeekTime(hostActivity, user.id, selectedWeek, new ResultCallback<ResultBean<OneWeekTimeBean>>() {
            @Override
            public void onSuccess(ResultBean<OneWeekTimeBean> response) {
                if (response == null) {
                    mPrompt.setVisibility(View.VISIBLE);
                    ToastUtils2.showShortRes(hostActivity, R.string.label_failed_to_get_server_data);
                } else {
                    weekList.clear();
                    // Null rows leave weekList empty, which shows the prompt below.
                    if (response.rows != null) {
                        weekList.addAll(response.rows);
                    }
                    if (weekList == null || weekList.size() == 0) {
                        mPrompt.setVisibility(View.VISIBLE);
                    } else {
                        durationAdapter.notifyDataSetChanged();
                        mPrompt.setVisibility(View.GONE);
                    }
                    durationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String strMsg) {
                mPrompt.setVisibility(View.VISIBLE);
                ToastUtils2.showShortRes(hostActivity, R.string.label_failed_to_get_server_data);
            }
        });
    }

    private String formatDuration(int seconds, int type) {
        // Splits total seconds, then picks a part by type. For 3725: h = 1, remain = 125, m = 2, s
        // = 5, so type 0 gives "01:02:05" and type 2 gives "02".
        int h = seconds / 3600;
        int remain = seconds % 3600;
        int m = remain / 60;
        int s = remain % 60;
        if (type == 1) {//小时
            return padTwoDigits(h);
        } else if (type == 2) {//分钟
            return padTwoDigits(m);
        } else if (type == 3) {//秒
            return padTwoDigits(s);
        } else {//返回小时+分钟+秒时长
            return padTwoDigits(h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
        }
    }

    private String padTwoDigits(int n) {
        // 0 gives "00", 1 to 9 get a leading zero, and anything else, including negatives, is
        // printed as is, e.g. -5 gives "-5" and 123 gives "123".
        if (n == 0) return "00";
        if (n > 0 && n < 10) return "0" + n;
        return Integer.toString(n);
    }

    private void showOnlineTime(OnlineTimeBean entity) {
        mHour.setText(formatDuration(entity.totalSeconds, 1));
        mMinute.setText(formatDuration(entity.totalSeconds, 2));
        mSecond.setText(formatDuration(entity.totalSeconds, 3));
        // A null tag holds only in week mode, since month mode sets an empty tag in initViews.
        if (mInterval.getTag() == null) {
            mInterval.setText(entity.startAcctNo + " 至 " + entity.endAcctNo);
        }
        //上下线时间段
        selectedWeek = entity.weekth;
        showWeekTip(0, selectedWeek);
        // The first response always sets the picker's week count. After that the count only grows,
        // e.g. totalWeeks 5 and weekth 3 leaves it at 5.
        if (weekSynced == -1 || selectedWeek > totalWeeks) {
            totalWeeks = selectedWeek;
            mDateQueryView.setTotalWeek(totalWeeks);
        }
        if (weekSynced == -1) {
            weekSynced = 0;
        }

        //处理上下线列表数据
        List<OneWeekTimeBean> list = new ArrayList<>();
        List<OnlineTimeBean.OnLineTimeListBean> listBeans = entity.onLineTimeList;
        if (listBeans != null && listBeans.size() > 0) {
            for (OnlineTimeBean.OnLineTimeListBean bean : entity.onLineTimeList) {
                OneWeekTimeBean oneWeekTimeBean = new OneWeekTimeBean();
                oneWeekTimeBean.dateDrawOut = bean.acctNo;
                oneWeekTimeBean.timeDuration = formatDuration(bean.seconds, 0);
                list.add(oneWeekTimeBean);
            }
        }
        weekList.clear();
        weekList.addAll(list);
        durationAdapter.notifyDataSetChanged();
        if (weekList != null && weekList.size() > 0) {//有数据
            mPrompt.setVisibility(View.GONE);
        } else {
            mPrompt.setVisibility(View.VISIBLE);
        }
        startTimeAnimations();
    }


    /**
     * Drives both bars and their text from workSeconds and the current wall-clock time,
     * independent of the totals just shown.
     */
    private void startTimeAnimations() {
        mWorkTimeBar.animateToZero(false);
        // The bar receives the negated value after being reset without animation.
        mWorkTimeBar.setValue(-workSeconds);
        // At or above 720, the bar's maximum from initViews, the work bar turns red; below it, the
        // bar uses main_color.
        if (workSeconds >= 12 * 60) {
            int[] colors = new int[]{Color.RED, Color.RED};
            mWorkTimeBar.setGradientColors(colors);
        } else {
            int i = ResourceUtils.getColor(R.color.main_color);
            int[] color = {i, i};
            mWorkTimeBar.setGradientColors(color);
        }
        // Each animator is built once with its listener and retargeted with setFloatValues on
        // later calls, so repeated loads do not stack listeners.
        if (workAnimator == null) {
            workAnimator = ValueAnimator.ofFloat(0, workSeconds);
            workAnimator.setDuration(900L);
            workAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Animated value in minutes, split into hours and minutes, e.g. 125 gives m = 2, s = 5.
                    int s = (int) (value % 60);
                    int m = (int) (value / 60);
                    // The null check skips the update if the bound view field has already been
                    // cleared when a frame arrives.
                    if (mWorkTimeTv != null) {
                        mWorkTimeTv.setText(ResourceUtils.getFormattedString(R.string.work_run_time, m, s));
                    }
                }
            });
        } else {
            workAnimator.setFloatValues(0, workSeconds);
        }
        workAnimator.start();

        Calendar calendar = Calendar.getInstance();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        mResetTimeBar.animateToZero(false);
        // Minutes since local midnight minus workSeconds, e.g. at 14:30 with workSeconds 300: 870
        // - 300 = 570. That is at least 360, so the first colour is used; below 360 the second one
        // is.
        float wtime = (h * 60 + m) - workSeconds;
        mResetTimeBar.setValue(-wtime);
        if (wtime >= 360) {
            int l = Color.parseColor("#59BC4F");
            int[] colors = new int[]{l, l};
            mResetTimeBar.setGradientColors(colors);
        } else {
            int l = Color.parseColor("#FC9D33");
            int[] colors = new int[]{l, l};
            mResetTimeBar.setGradientColors(colors);
        }
        if (resetAnimator == null) {
            resetAnimator = ValueAnimator.ofFloat(0, wtime);
            resetAnimator.setDuration(900L);
            resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Same split as the work animator: 570 gives m = 9 and s = 30 in the formatted
                    // text.
                    float value = (float) animation.getAnimatedValue();
                    int s = (int) (value % 60);
                    int m = (int) (value / 60);
                    if (mResetTimeTv != null) {
                        mResetTimeTv.setText(ResourceUtils.getFormattedString(R.string.work_run_time, m, s));
                    }
                }
            });
        } else {
            resetAnimator.setFloatValues(0, wtime);
        }
        resetAnimator.start();

    }

    private void showDuration(int second) {
        // Negative totals are clamped to 0 before splitting into hours, minutes and seconds.
        if (second < 0) {
            second = 0;
        }
        mHour.setText(TimeUtils.padTwoDigits(TimeUtils.hoursPart(second)));
        mMinute.setText(TimeUtils.padTwoDigits(TimeUtils.minutesPart(second)));
        mSecond.setText(TimeUtils.padTwoDigits(TimeUtils.secondsPart(second)));
        // Month mode reaches the bar animations through here.
        startTimeAnimations();
    }

    private void showWeekTip(int year, int month) {
        // Week mode shows only the week number; year and month are used only in month mode.
        if (mode == 1) {
            mTip.setText(getString(R.string.u2_online_week, String.valueOf(month)));
        } else {
            mTip.setText(getString(R.string.u2_online_month, String.valueOf(year), String.valueOf(month)));
        }
    }

    private void applyTimeBean(OnlineTimeBean bean) {
        String timeDuration = bean.timeDuration;
        // An empty duration shows zeros and skips the bar animations; the interval and week sync
        // below still run.
        if (TextUtils.isEmpty(timeDuration)) {
            mHour.setText("00");
            mMinute.setText("00");
            mSecond.setText("00");
        } else {
            // Expects "hh:mm:ss". A string with fewer than three colon-separated parts throws
            // ArrayIndexOutOfBoundsException on the index reads below.
            String[] values = timeDuration.split(":");
            mHour.setText(values[0]);
            mMinute.setText(values[1]);
            mSecond.setText(values[2]);
            startTimeAnimations();
        }

        if (mInterval.getTag() == null) {
            mInterval.setText(bean.dateStart + " 至 " + bean.dateEnd);
        }

        // On the first response, or when a later week exceeds the known count, it adopts that
        // week, widens the picker, hides the prompt and fetches that week's day list.
        if (weekSynced == -1 || bean.intWeek > totalWeeks) {
            selectedWeek = bean.intWeek;
            totalWeeks = bean.intWeek;
            showWeekTip(0, selectedWeek);
            mDateQueryView.setTotalWeek(totalWeeks);
            mPrompt.setVisibility(View.GONE);
            loadWeekList();
        }

        // Marks the first sync as done, so later responses can only raise totalWeeks.
        if (weekSynced == -1) {
            weekSynced = 0;
        }
    }
}
