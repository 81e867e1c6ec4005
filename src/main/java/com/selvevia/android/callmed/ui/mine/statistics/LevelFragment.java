/*
 * Shows the signed-in user's name and avatar and one level value for a chosen day or month.
 * initViews sets the period to today, writes the tip, shows the user info and makes the first
 * load; each date pick rewrites the tip and loads again. loadLevel picks a DriverStatsRepository
 * fetch by queryType and shows a progress dialog while it runs. On success it puts the returned
 * string into the level text and resizes its background. queryType must be set before initViews,
 * since it decides both the picker's day column and which fetch runs.
 */
package com.selvevia.android.callmed.ui.mine.statistics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evriza.base.constants.GlobalData;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseFragment;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.widget.DateQueryView;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.repository.DriverStatsRepository;
import com.selvevia.android.callmed.ui.core.ImageLoadHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.net.callback.ResultCallback;

public class LevelFragment extends BaseFragment {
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
    @BindView(R.id.level)
    TextView mLevel;


    private int queryType = 0; //1 day
    /**
     * year, month and day hold the last period set by updateDateTip; loadLevel takes the period as
     * arguments instead of reading these fields.
     */
    private int year;
    private int month;
    private int day;

    public void setQueryType(int type) {
        this.queryType = type;
    }

    /**
     * Stores the period and formats the tip. Day mode stores and shows all three values, while
     * month mode drops day and leaves the field unchanged. Example: month mode with (y, 5, 9)
     * stores month 5 and formats only the year and "5".
     */
    private void updateDateTip(int year, int month, int day) {
if (PatchProxy.isSupport(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7950, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7950, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
return;
}

        this.year = year;
        if (queryType == 1) {
            this.month = month;
            this.day = day;
            mTip.setText(this.getString(R.string.level_day_tip,
                    String.valueOf(year),
                    String.valueOf(month),
                    String.valueOf(day)));
        } else {
            this.month = month;
            mTip.setText(this.getString(R.string.level_week_tip,
                    String.valueOf(year),
                    String.valueOf(month)));
        }
    }

    @Override
    public View createContentView() {
if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7945, new Class[0], View.class)) {
return (View)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7945, new Class[0], View.class);
}

        return getLayoutInflater().inflate(R.layout.fragment_level, null);
    }

    @Override
    public void initViews() {
if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7946, new Class[0], Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7946, new Class[0], Void.TYPE);
return;
}

        year = CalendarUtils.getCurrentYear();
        // One is added to CalendarUtils' month; the result is both shown in the tip and sent to
        // the fetch.
        month = CalendarUtils.getCurrentMonth() + 1;
        day = CalendarUtils.getCurrentDay();
        updateDateTip(year, month, day);
        // Only day mode adds a day column to the picker.
        if (queryType == 1) {
            mYear.setShowDay(true);
        }
        mYear.setOnDateQuery(new DateQueryView.OnDateQueryListener() {


            @Override
            public void onQuery(int year, int month, int day) {
if (PatchProxy.isSupport(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7954, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7954, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
return;
}

                updateDateTip(year, month, day);
                // Passes the picked values directly; they match the fields updateDateTip has just
                // stored.
                loadLevel(year, month, day);
            }
        });

        // User info is shown once here; a date pick reloads only the level.
        showUserInfo();
        loadLevel(year, month, day);
    }

    /**
     * Returns without touching the views when no user is logged in, so the name and avatar keep
     * their layout defaults.
     */
    private void showUserInfo() {
if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7947, new Class[0], Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7947, new Class[0], Void.TYPE);
return;
}

        if (null == GlobalData.getUser()) {
            return;
        }

        mName.setText(GlobalData.getUser().realName);
        ImageLoadHelper.loadImage(hostActivity, GlobalData.getUser().iconURL, mAvatar);
    }

    /**
     * Returns at once without a user, so no dialog appears. Each branch shows a progress dialog,
     * and both of its callbacks hide it, on success and on failure alike. Day mode sends year,
     * month and day; month mode sends only year and month.
     */
    private void loadLevel(int year, int month, int day) {
if (PatchProxy.isSupport(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7949, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this, changeQuickRedirect, false, 7949, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
return;
}

        if (null == GlobalData.getUser()) {
            return;
        }
        if (queryType == 1) {
            showProgressDialog(true);
            DriverStatsRepository.fetchRangeDates(getContext(), GlobalData.getUserId(), year, month, day, new ResultCallback<ResultBean<String>>() {
                @Override
                public void onSuccess(ResultBean<String> bean) {
if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 7955, new Class[]{ResultBean.class}, Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[]{bean}, this, changeQuickRedirect, false, 7955, new Class[]{ResultBean.class}, Void.TYPE);
return;
}

                    hideProgressDialog();
                    // A null bean only hides the dialog, so the previous level text stays on
                    // screen.
                    if (null != bean) {
                        String data = bean.data;
                        mLevel.setText(data);
                        // Resizing follows setText so the frame is measured around the new text.
                        resizeDataBg();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 7956, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 7956, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
return;
}

                    // On failure the dialog is closed and the previous level text is left as it
                    // was.
                    hideProgressDialog();
                }
            });
        } else {
            showProgressDialog(true);
            DriverStatsRepository.fetchCountRange(getContext(), GlobalData.getUserId(), year, month, new ResultCallback<ResultBean<String>>() {
                @Override
                public void onSuccess(ResultBean<String> bean) {
if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 7958, new Class[]{ResultBean.class}, Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[]{bean}, this, changeQuickRedirect, false, 7958, new Class[]{ResultBean.class}, Void.TYPE);
return;
}

                    hideProgressDialog();
                    if (null != bean) {
                        String data = bean.data;
                        mLevel.setText(data);
                        resizeDataBg();
                    }

                }

                @Override
                public void onFailure(int code, String msg) {
if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 7959, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 7959, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
return;
}

                    hideProgressDialog();
                }
            });
        }
    }

    // Makes the data background as tall as its measured width.
    private void resizeDataBg() {
if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7948, new Class[0], Void.TYPE)) {
PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7948, new Class[0], Void.TYPE);
return;
}

        // With UNSPECIFIED specs of size 0, the frame measures at its content size and is not
        // limited by its parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mDataBg.measure(w, h);
        // The measured width becomes the height: a frame measured 240 px wide gets a height of 240
        // px.
        int height = mDataBg.getMeasuredWidth();
        mDataBg.getLayoutParams().height = height;
    }

}
