/*
 * Driver's trip list screen with four tabs, each a MyTripFragment. Every tab gets its own
 * ReqTripBean of type 1 to 4 for the current user, and, in today mode, today's date. The isToday
 * intent extra decides both the title and whether that date filter is sent. When the intent
 * carries a PushInfo, a pick-up order dialog is shown on top after the tabs are built.
 * MyTripActivity_ViewBinding routes the left and right title clicks to onClick.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.data.api.beans.ReqTripBean;
import com.selvevia.android.callmed.ui.base.AppThemeTabActivity;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderFragment;
import com.selvevia.android.callmed.ui.core.express.near.NearShuttleOrderFragment;
import com.selvevia.android.callmed.ui.core.express.onsite.OnSiteShuttleOrderFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的行程页面
 */
public class MyTripActivity extends AppThemeTabActivity {

    /**
     * Stays false when the intent has no "isToday" extra; it is copied into every tab's
     * ReqTripBean.
     */
    private boolean isToday;

    @Override
    public void onContentAdded() {
        if (getIntent() != null) {
            isToday = getIntent().getBooleanExtra("isToday", false);
        }

        if(isToday){
            // In today mode the title is taken from the "title" extra; otherwise a fixed string
            // resource is used.
            setTitle(getIntent().getStringExtra("title"));
        }else {
            setTitle(R.string.trip_history_today);
        }

        reloadTabs();

        // The push is handled after the tabs are created, so the dialog opens over a populated
        // screen.
        PushInfo pushInfo = (PushInfo) getIntent().getSerializableExtra("pushInfo");
        if (pushInfo != null) {
            showPushOrder(this, pushInfo);
        }
    }

    @OnClick({R.id.left_view, R.id.right_text})
    public void onClick(View view) {
        // Only the left view reacts; a tap on right_text reaches this method and does nothing.
        if (view.getId() == R.id.left_view) {
            finish();
        }
    }

    /**
     * Builds four tabs, all MyTripFragment. Each gets its own ReqTripBean under "ReqTripBean",
     * keyed by tab index 0 to 3. The title order passed to initTabs must match these indices.
     */
    private void setupTabs() {
        List<Class<? extends Fragment>> tabFragments = new ArrayList<>();
        tabFragments.add(MyTripFragment.class);
        tabFragments.add(MyTripFragment.class);
        tabFragments.add(MyTripFragment.class);
        tabFragments.add(MyTripFragment.class);

        Map<Integer, Bundle> switchArgs = new HashMap<>();
        Calendar c = Calendar.getInstance();
        // Formatted from the device clock, so a screen left open past midnight keeps the date from
        // when the tabs were built.
        String strToday = CalendarUtils.format(c, "yyyy-MM-dd");
        // Read once and shared by all four beans.
        String userId = GlobalData.getUserId();

        ReqTripBean bean1 = new ReqTripBean();
        bean1.driverId = userId;

        bean1.isToday = isToday;
        bean1.type = 1;
        bean1.state = 0;

        if (bean1.isToday) {
            bean1.strCreateDate = strToday; // 今天才有这个参数
        }

        Bundle args1 = new Bundle();
        args1.putSerializable("ReqTripBean", bean1);
        switchArgs.put(0, args1);

        ReqTripBean bean2 = new ReqTripBean();
        bean2.driverId = userId;
        bean2.isToday = isToday;
        bean2.type = 2;
        bean2.state = 0;

        if (bean2.isToday) {
            bean2.strCreateDate = strToday; // 今天才有这个参数
        }

        Bundle args2 = new Bundle();
        args2.putSerializable("ReqTripBean", bean2);
        switchArgs.put(1, args2);

        ReqTripBean bean3 = new ReqTripBean();
        bean3.driverId = userId;
        bean3.isToday = isToday;
        bean3.type = 3;
        bean3.state = 0;

        if (bean3.isToday) {
            // 今天才有这个参数
            bean3.strCreateDate = strToday;
        }

        Bundle args3 = new Bundle();
        args3.putSerializable("ReqTripBean", bean3);
        switchArgs.put(2, args3);

        ReqTripBean bean4 = new ReqTripBean();
        bean4.driverId = userId;
        bean4.isToday = isToday;
        bean4.type = 4;
        // Unlike the other three tabs, which send state 0, this fourth tab requests state 60.
        bean4.state = 60;

        if (bean4.isToday) {
            // 今天才有这个参数
            bean4.strCreateDate = strToday;
        }

        Bundle args4 = new Bundle();
        args4.putSerializable("ReqTripBean", bean4);
        switchArgs.put(3, args4);

        // Any exception from initTabs is printed and swallowed, and the screen then shows no tabs.
        try {
            // The four titles map in order to tab indices 0 to 3, which are the switchArgs keys
            // above.
            initTabs(new String[] {getString(R.string.tab_title_transport),
                    getString(R.string.tab_title_contract), getString(R.string.tab_title_collection),
                    getString(R.string.tab_title_reserve)}
                    , tabFragments, switchArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 重新设置页签
     */
    private void reloadTabs() {
        // The only caller of setupTabs here; a second call would run initTabs again on the same
        // activity.
        setupTabs();
    }

    /**
     * 显示推送接单页面
     */
    public static void showPushOrder(FragmentActivity activity, PushInfo pushInfo) {
        if (activity != null && pushInfo != null) {
            ShuttleOrderFragment dialogFragment = null;
            String dlgTag = null;
            switch (pushInfo.getPickType()) {
                case 1:
                    dialogFragment = new NearShuttleOrderFragment();
                    dlgTag = "near_shuttle_order";
                    break;
                case 2:
                    dialogFragment = new OnSiteShuttleOrderFragment();
                    dlgTag = "on_site_shuttle_order";
                    break;
            }
            if (dialogFragment != null) {
                Bundle args = new Bundle();
                // The dialog reads the push under the same "pushInfo" key the activity uses for
                // its own intent extra.
                args.putSerializable("pushInfo", pushInfo);
                dialogFragment.setArguments(args);

                // Exceptions from show are printed and swallowed, so a failed show leaves the
                // screen without the dialog.
                try {
                    dialogFragment.show(activity.getSupportFragmentManager(), dlgTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
