/*
 * Shows the signed-in user's time total for a chosen month as hours, minutes and seconds, together
 * with the peak-hour explanation. onContentAdded sets the title, starts from the current year and
 * month, fills in the name and avatar, and calls loadStatistics; each date picked in the
 * DateQueryView repeats showTip and loadStatistics. loadStatistics sends two independent requests:
 * the count, which showTimeUnits displays before squaring mDataBg again, and the peak settings,
 * which rewrite mHighTimesTips. Every method begins with a PatchProxy check and returns early when
 * a patch handles the call.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.widget.DateQueryView;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.OnlinePeakSettingBean;
import com.selvevia.android.callmed.data.repository.DriverStatsRepository;
import com.selvevia.android.callmed.ui.core.ImageLoadHelper;
import app.net.callback.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HighTimesActivity extends AppThemeActivity {
    /**
     * Redirect checked by every PatchProxy guard in this class; each anonymous callback keeps its
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.year)
    DateQueryView mYear;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.data_bg)
    FrameLayout mDataBg;
    @BindView(R.id.hour)
    TextView mHour;
    @BindView(R.id.minute)
    TextView mMinute;
    @BindView(R.id.second)
    TextView mSecond;
    //高峰时段说明
    @BindView(R.id.high_times_tips)
    TextView mHighTimesTips;

    /**
     * Starting period set in onContentAdded; later queries pass their own year and month as
     * parameters, so these fields are not updated.
     */
    private int year;
    private int month;

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7890, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(R.layout.activity_high_times);
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(R.string.title_high_times_statistic);
        year = CalendarUtils.getCurrentYear();
        // The +1 shifts CalendarUtils' month into the form the tip and the requests use; a
        // returned 4 becomes 5.
        month = CalendarUtils.getCurrentMonth() + 1;

        showTip(year, month);
        mYear.setOnDateQuery(new DateQueryView.OnDateQueryListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQuery(int year, int month, int day) {
                if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7900, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // These parameters shadow the fields, so both requests use the picked date; the
                // day argument is not used.
                showTip(year, month);
                loadStatistics(year, month);
            }
        });

        // mDataBg is first squared only after a count arrives, through showTimeUnits.
        initView();
        loadStatistics(year, month);
    }

    /**
     * Measures mDataBg without size limits and copies the measured width into the height of its
     * existing LayoutParams; a width of 300 px gives a height of 300 px.
     */
    private void makeDataBgSquare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // make dataBg be a square
        mDataBg.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int h = mDataBg.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = mDataBg.getLayoutParams();
        layoutParams.height = h;
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a user, the name and avatar keep their layout defaults.
        if (GlobalData.getUser() == null) {
            return;
        }
        mName.setText(GlobalData.getUser().realName);
        ImageLoadHelper.loadImage(this, GlobalData.getUser().iconURL, mAvatar);

    }

    private void loadStatistics(int year, int month) {
        if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month)}, this, changeQuickRedirect, false, 7894, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no user, neither request is sent, and the time fields and tips stay as they were.
        if (GlobalData.getUser() == null) {
            return;
        }
        // The dialog tracks only the count request; the peak-settings request runs alongside it
        // and neither opens nor closes the dialog.
        showProgressDialog(true);
        DriverStatsRepository.fetchCount(this, GlobalData.getUserId(), year, month, new ResultCallback<ResultBean<Integer>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int errcode, String errmsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errcode), errmsg}, this, changeQuickRedirect, false, 7902, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                closeProgressDialog();
            }

            @Override
            public void onSuccess(ResultBean<Integer> t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 7901, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                closeProgressDialog();
                // A null reply or null data leaves the time fields unchanged; otherwise the count
                // is passed on as seconds.
                if (t != null && t.data != null) {
                    int count = t.data;
                    showTimeUnits(count);

                }
            }
        });

        //显示高峰时间
        DriverStatsRepository.fetchOnlinePeakSettings(mContext, GlobalData.getUserId(), new ResultCallback<ResultBean<List<OnlinePeakSettingBean>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // At least two entries are needed: entry 0 fills the first slot of
            // title_high_times_tips and entry 1 the second, and any further entries are ignored.
            // With fewer entries, or with either string empty, the tips keep their current text.
            @Override
            public void onSuccess(ResultBean<List<OnlinePeakSettingBean>> t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 7904, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (t != null && t.data != null && t.data.size() > 1) {
                    String morningHours = t.data.get(0).peakSetting;
                    String eveningHours = t.data.get(1).peakSetting;
                    if (!TextUtils.isEmpty(morningHours) && !TextUtils.isEmpty(eveningHours)) {
                        mHighTimesTips.setText(getString(R.string.title_high_times_tips, morningHours,eveningHours));
                    }
                }

            }

            // Failure does nothing here, so mHighTimesTips keeps its current text and no dialog
            // needs closing.
            @Override
            public void onFailure(int errcode, String errmsg) {
            }
        });
    }

    /**
     * Splits the seconds into hour, minute and second parts with TimeUtils, writes each part
     * through padTwoDigits into its own TextView, and then squares mDataBg again.
     */
    private void showTimeUnits(int seconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(seconds)}, this, changeQuickRedirect, false, 7895, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int hourPart = TimeUtils.hoursPart(seconds);
        int minutePart = TimeUtils.minutesPart(seconds);
        int secondPart = TimeUtils.secondsPart(seconds);
        mHour.setText(TimeUtils.padTwoDigits(hourPart));
        mMinute.setText(TimeUtils.padTwoDigits(minutePart));
        mSecond.setText(TimeUtils.padTwoDigits(secondPart));

        // This runs after the text is set, so the measured width includes the new digits.
        makeDataBgSquare();
    }


    private void showTip(int year, int month) {
        if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month)}, this, changeQuickRedirect, false, 7896, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Year and month go into high_times_tip as unpadded decimal strings.
        mTip.setText(getString(R.string.high_times_tip, String.valueOf(year), String.valueOf(month)));
    }


}
