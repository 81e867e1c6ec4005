/*
 * Shows the signed-in user's name and avatar, builds week-long date ranges from the user's entry
 * time up to now, and shows a figure fetched for the chosen range. On start it takes the entry
 * time from GlobalData, or fetches it when that is empty, then splits the span into ranges on a
 * background task. That task fills dateRanges and posts to MileageHandler, which on the main
 * thread shows the latest range and queries it. Tapping the modify-date text opens a PickerSheet
 * over the same list, and a pick queries again; while the list is still empty, the tap restarts
 * the load instead.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.callback.ResultCallback;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import app.core.task.AsyncTaskRunner;
import com.evriza.platform.widget.DateQueryView;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.OnDirectlyTimeBean;
import com.selvevia.android.callmed.data.repository.DriverStatsRepository;
import com.selvevia.android.callmed.ui.core.ImageLoadHelper;
import com.selvevia.android.callmed.ui.mine.statistics.picker.PickerSheet;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MileageActivity extends AppThemeActivity {

    @BindView(R.id.yearStart) DateQueryView mYear;
    @BindView(R.id.dateTipStart) TextView mTip;
    @BindView(R.id.userPhoto) ImageView mAvatar;
    @BindView(R.id.userRealName) TextView mName;
    @BindView(R.id.layoutPage2) FrameLayout mDataBg;
    @BindView(R.id.tvMile) TextView mMile;
    @BindView(R.id.tvDatePeriod) TextView mDatePeriodTv;
    @BindView(R.id.tvModifyQueryDate) TextView mModifyQueryDateTv;

    /**
     * Created on the first tap that finds ranges, then reused, so its items are set from the list
     * as it stood at that tap.
     */
    private PickerSheet rangePickerDialog;
    
    // 日期范围列表，用于PickerSheet显示
    private List<String[]> dateRanges = new ArrayList<>();
    
    // 静态Handler，避免内存泄漏
    private MileageHandler handler = new MileageHandler(this);

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_mileage);
    }

    @Override
    public void onContentAdded() {
        setTitle(R.string.mileage_title);
        CalendarUtils.initCalendar();
        CalendarUtils.initDateFormat();
        initView();
        // Runs after initView; both return early when no user is signed in, which leaves the name,
        // avatar and ranges empty.
        fetchEntryTimeAndLoad();
    }

    private void initView() {
        if (GlobalData.getUser() == null) return;
        mName.setText(GlobalData.getUser().realName);
        ImageLoadHelper.loadImage(this, GlobalData.getUser().iconURL, mAvatar);
    }

    /**
     * Measures the panel with unspecified specs and sets its layout height to its measured width,
     * so the panel ends up square.
     */
    private void resizeDataBg() {
        // 设置dataBg的大小为当前控件的宽，长度比为1：1
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mDataBg.measure(w, h);
        int height = mDataBg.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = mDataBg.getLayoutParams();
        layoutParams.height = height;
    }

    /**
     * 加载日期范围数据（基于entryTime）
     */
    private void loadDateRanges(final String entryTime) {
        // Closed by MileageHandler once the ranges are ready.
        showProgressDialog(false);
        AsyncTaskRunner bgTask = new AsyncTaskRunner();
        bgTask.execute(new AsyncTaskRunner.Job<Object>() {
            @Override
            public Object run(AsyncTaskRunner.TaskContext context) {
                // 构建日期范围列表
                List<long[]> ranges = new ArrayList<>();
                // The entry time must match this pattern; if parsing fails, the start stays 0 and
                // the steps below run from that value.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long dataStartTime = 0L;
                try {
                    Date date = sdf.parse(entryTime);
                    dataStartTime = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long dataEndTime = System.currentTimeMillis();
                
                // 处理开始不足一周的数据
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTimeInMillis(dataStartTime);
                // 开始日期是周几
                int week = calendarStart.get(Calendar.DAY_OF_WEEK);
                if (week != Calendar.MONDAY) {
                    if (week == Calendar.SUNDAY) {
                        // 周日单独作为一段
                        ranges.add(new long[]{dataStartTime, dataStartTime});
                        dataStartTime += 24 * 60 * 60 * 1000L;
                    } else {
                        // 如果当天不是周日则要到当天所属这周结束
                        long startTime = dataStartTime + (8 - week) * 24 * 60 * 60 * 1000L;
                        if (startTime > dataEndTime) {
                            // 注册不足一周
                            ranges.add(new long[]{dataStartTime, dataEndTime});
                            // Zero means the whole span is already covered, and it skips the
                            // weekly loop below.
                            dataStartTime = 0;
                        } else {
                            ranges.add(new long[]{dataStartTime, startTime});
                            dataStartTime = startTime + 24 * 60 * 60 * 1000L;
                        }
                    }
                }
                
                if (dataStartTime > 0) {
                    for (long startTime = dataStartTime; startTime <= dataEndTime; ) {
                        // Each full range runs from Monday to Sunday, 6 days later, and the next
                        // starts one day after that end. The last range is cut at now and may be
                        // shorter than a week: a Monday start with now on Thursday gives one
                        // Monday-to-Thursday range.
                        long endTime = startTime + 6 * 24 * 60 * 60 * 1000L;
                        if (endTime > dataEndTime) {
                            ranges.add(new long[]{startTime, dataEndTime});
                            break;
                        }
                        ranges.add(new long[]{startTime, endTime});
                        startTime = endTime + 24 * 60 * 60 * 1000L;
                    }
                }
                
                // 生成日期范围列表，每项为起止日期，格式: "yyyy.MM.dd"
                dateRanges.clear();
                for (long[] range : ranges) {
                    // A bound of 0 or less becomes null instead of a date string.
                    String startMonth = range[0] > 0 ? CalendarUtils.format(range[0], "yyyy.MM.dd") : null;
                    String endMonth = range[1] > 0 ? CalendarUtils.format(range[1], "yyyy.MM.dd") : null;
                    String[] pair = new String[]{startMonth, endMonth};
                    dateRanges.add(pair);
                }
                
                // Copied to a local because onDestroy may set the field to null on the main
                // thread; a null handler means nothing is posted.
                MileageHandler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(0);
                }
                return null;
            }
        });
    }

    /**
     * 获取entryTime并加载日期范围
     */
    private void fetchEntryTimeAndLoad() {
        if (GlobalData.getUser() == null) return;
        // The entry time is cached in GlobalData, so the network is used only when the cache is
        // empty, either on the first call or after an empty result.
        if (TextUtils.isEmpty(GlobalData.ENTRY_TIME)) {
            DriverStatsRepository.fetchDirectlyTime(this, GlobalData.getUserId(), new ResultCallback<ResultBean<OnDirectlyTimeBean>>() {
                @Override
                public void onPreStart() {
                    showProgressDialog(false);
                }

                @Override
                public void onSuccess(ResultBean<OnDirectlyTimeBean> bean) {
                    if (bean.data != null) {
                        // Stored even when empty, so the empty check on the next call fetches
                        // again.
                        GlobalData.ENTRY_TIME = bean.data.onDirectlyTime;
                        if (TextUtils.isEmpty(bean.data.onDirectlyTime)) {
                            ToastUtils2.showShortRes(mContext, R.string.load_date_failed);
                        } else {
                            loadDateRanges(GlobalData.ENTRY_TIME);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // After a failure the range list stays empty, so a later tap on the
                    // modify-date text calls this method again.
                    ToastUtils2.showText(MileageActivity.this, msg);
                }
            });
        } else {
            loadDateRanges(GlobalData.ENTRY_TIME);
        }
    }
    
    /**
     * 根据日期范围查询里程
     */
    private void queryMileageByRange(String[] range) {
        if (GlobalData.getUser() == null) return;
        if (range == null || range.length < 2) return;
        // Dots are removed, so a "yyyy.MM.dd" bound is sent as "yyyyMMdd".
        String startTime = range[0].replaceAll("\\.", "");
        String endTime = range[1].replaceAll("\\.", "");
        DriverStatsRepository.fetchRangeCount(this, GlobalData.getUserId(), startTime, endTime, new ResultCallback<ResultBean<Integer>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(ResultBean<Integer> resultBean) {
                if (resultBean != null && resultBean.data != null) {
                    int count = resultBean.data;
                    // Integer division drops the remainder, so a count of 12345 shows as "12".
                    mMile.setText(String.valueOf(count / 1000));
                    resizeDataBg();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils2.showText(MileageActivity.this, msg);
            }
        });
    }

    @OnClick(R.id.tvModifyQueryDate)
    public void onClick(View view) {
        // 如果数据还未加载完成，先获取entryTime并加载日期范围
        if (dateRanges == null || dateRanges.size() == 0) {
            fetchEntryTimeAndLoad();
            return;
        }
        
        if (rangePickerDialog == null) {
            rangePickerDialog = new PickerSheet(this);
            rangePickerDialog.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String selected = rangePickerDialog.getSelectedItem();
                    if (TextUtils.isEmpty(selected)) {
                        ToastUtils2.showShortRes(mContext, R.string.load_date_failed);
                        return;
                    }
                    mDatePeriodTv.setText(ResourceUtils.getFormattedString(R.string.date_period, selected));
                    
                    // 根据选中的日期范围查询里程
                    String[] parts = selected.split("-");
                    queryMileageByRange(parts);
                }
            });
            rangePickerDialog.setItems(dateRanges);
        }
        rangePickerDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理Handler引用，避免内存泄漏
        if (handler != null) {
            // Removing pending messages keeps handleMessage from running for this activity after
            // destruction, and the null field stops the background job from posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
    
    /**
     * 静态Handler内部类，避免内存泄漏
     */
    private static class MileageHandler extends Handler {
        /**
         * Held weakly, so a pending message does not keep a finished activity in memory.
         */
        private WeakReference<MileageActivity> activityRef;
        
        public MileageHandler(MileageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            MileageActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            
            activity.closeProgressDialog();
            // The last entry is the most recent range, because the list is built oldest first.
            if (activity.dateRanges.size() > 0) {
                // 加载最近的日期范围
                String[] latestRange = activity.dateRanges.get(activity.dateRanges.size() - 1);
                // Shown as "start-end", the same shape that the picker's handler splits on "-".
                activity.mDatePeriodTv.setText(ResourceUtils.getFormattedString(R.string.date_period, latestRange[0] + "-" + latestRange[1]));
                
                // 查询最近日期范围的里程
                activity.queryMileageByRange(latestRange);
            }
        }
    }
}
