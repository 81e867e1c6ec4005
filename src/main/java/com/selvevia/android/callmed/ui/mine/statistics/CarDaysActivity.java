/*
 * Shows a monthly count for the signed-in user. getContentView inflates the layout; onContentAdded
 * then sets the title, starts from the current year and month, fills in the name and avatar, and
 * requests the count from DriverStatsRepository. Each date picked in the DateQueryView reruns
 * showTip and loadStatistics with that year and month. A successful reply writes the number into
 * mDay and squares mDataBg again. Every method first asks PatchProxy whether a patch registered
 * through changeQuickRedirect handles the call, and if so it returns without running its own body.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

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
import com.selvevia.android.callmed.data.repository.DriverStatsRepository;
import com.selvevia.android.callmed.ui.core.ImageLoadHelper;
import app.net.callback.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 统计-出车天数
 */
public class CarDaysActivity extends AppThemeActivity {
    /**
     * Redirect checked by every PatchProxy guard in this class; each anonymous listener below
     * keeps its own field of the same name.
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
    @BindView(R.id.day)
    TextView mDay;

    /**
     * Set once in onContentAdded; queries from the DateQueryView pass their own values as
     * parameters, so these fields keep the starting year and month.
     */
    private int year;
    private int month;

    @Override
    public View getContentView() {
        // When a patch handles this method, the View it returns is used in place of the inflated
        // layout.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7876, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(R.layout.activity_car_days);
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(R.string.title_car_days_statistic);
        year = CalendarUtils.getCurrentYear();
        // The +1 shifts CalendarUtils' month into the form the tip and the request use; for
        // example, a returned 4 is shown and sent as 5.
        month = CalendarUtils.getCurrentMonth() + 1;

        // The tip is set before any data arrives, so the header names the period while the request
        // is still loading.
        showTip(year, month);
        mYear.setOnDateQuery(new DateQueryView.OnDateQueryListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQuery(int year, int month, int day) {
                if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7885, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // These parameters shadow the fields, so the tip and the request use the picked
                // date; the day argument is not used.
                showTip(year, month);
                loadStatistics(year, month);
            }
        });

        // Squares mDataBg once at start, before any count is shown; onSuccess repeats it after
        // mDay's text changes.
        makeDataBgSquare();

        initView();
        loadStatistics(year, month);
    }

    /**
     * Measures mDataBg with no size limit in either direction and copies the measured width into
     * the height of its existing LayoutParams, so the frame's height follows its content's natural
     * width; a measured width of 240 px gives a height of 240 px.
     */
    private void makeDataBgSquare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // make dataBg be a square
        mDataBg.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int h = mDataBg.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = mDataBg.getLayoutParams();
        layoutParams.height = h;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a user nothing is filled in, and the name and avatar keep their layout defaults.
        if (GlobalData.getUser() == null) {
            return;
        }
        mName.setText(GlobalData.getUser().realName);
        ImageLoadHelper.loadImage(this, GlobalData.getUser().iconURL, mAvatar);

    }

    private void loadStatistics(int year, int month) {
        if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month)}, this, changeQuickRedirect, false, 7880, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no user, no request is sent and no dialog is shown, so mDay keeps whatever it
        // showed before.
        if (GlobalData.getUser() == null) {
            return;
        }
        // Both callbacks close this dialog, so every request that opens it also ends it.
        showProgressDialog(true);
        DriverStatsRepository.fetchMonthlyCount(this, GlobalData.getUserId(), year, month, new ResultCallback<ResultBean<Integer>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int errcode, String errmsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errcode), errmsg}, this, changeQuickRedirect, false, 7887, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure only the dialog closes; mDay keeps the previously shown number.
                closeProgressDialog();
            }

            @Override
            public void onSuccess(ResultBean<Integer> t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 7886, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                closeProgressDialog();
                // A null reply or null data leaves mDay unchanged; otherwise the Integer is
                // unboxed and shown as plain decimal text.
                if (t != null && t.data != null) {
                    int count = t.data;
                    mDay.setText(String.valueOf(count));

                    makeDataBgSquare();

                }
            }
        });
    }

    private void showTip(int year, int month) {
        if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month)}, this, changeQuickRedirect, false, 7881, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Year and month go into car_days_tip as unpadded decimal strings, so month 5 appears as
        // "5".
        mTip.setText(getString(R.string.car_days_tip, String.valueOf(year), String.valueOf(month)));
    }
}
