/*
 * Shows the user's personal page: a header with avatar, name and an optional service-points line,
 * above a list of menu entries that each open another screen. onContentAdded reads the user and
 * token from GlobalData, fetches the entry time once if needed, and requests personal info to fill
 * the real name and the car number shown on the car-info entry. initItems builds the fixed menu,
 * then asks a server config whether to add an activity-center entry. Taps are routed by comparing
 * an entry's label with string resources. Tapping the avatar or info row opens UserInfoActivity,
 * and its result can trigger an avatar reload.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.util.CcCall;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.FileUtil;
import com.evriza.platform.util.ResourceUtils;
import com.selvevia.android.callmed.constants.AppConstants;
import com.selvevia.android.callmed.data.api.beans.GetConfigKeyBean;
import com.selvevia.android.callmed.data.api.beans.OnDirectlyTimeBean;
import com.selvevia.android.callmed.data.api.beans.PersonalInfoBean;
import com.selvevia.android.callmed.data.repository.DriverApi;
import com.selvevia.android.callmed.data.repository.DriverStatsRepository;
import com.selvevia.android.callmed.data.repository.VirtualNumberRequests;
import com.selvevia.android.callmed.ui.common.WebViewActivity;
import com.selvevia.android.callmed.ui.core.ImageLoadHelper;
import com.selvevia.android.callmed.ui.core.trip.MyTripActivity;
import com.selvevia.android.callmed.ui.mine.account.CarInfoActivity;
import com.selvevia.android.callmed.ui.mine.account.HelpCenterActivity;
import com.selvevia.android.callmed.ui.mine.account.ItemActivity;
import com.selvevia.android.callmed.ui.mine.account.ItemBean;
import com.selvevia.android.callmed.ui.setting.SettingsActivity;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import app.net.callback.ResultCallback;

public class UserPersonalActivity extends ItemActivity {
    /**
     * Static hook read by each PatchProxy.proxy guard in this class; when a guard reports
     * isSupported, the method returns at once, or returns the proxy's result, and skips the body
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.iv_avatar)
    ImageView mAvatarIv;
    @BindView(R.id.tv_service_points)
    TextView mServicePointsTv;
    @BindView(R.id.tv_name)
    TextView mNameTv;
    /**
     * Set from GlobalData in onContentAdded before initData runs; when null, no header name or
     * avatar is set and no personal-info request is made.
     */
    private UserInfoBean userInfo;
    private String token;
    /**
     * Filled only by a successful loadPersonalInfo response; onItemClick checks it for null before
     * opening car info.
     */
    private PersonalInfoBean personalInfo;
    /**
     * Copied from the launching intent's isPassed extra (false when absent) and forwarded to
     * SettingsActivity and UserInfoActivity.
     */
    private boolean passed;
    /**
     * Kept so the personal-info callback can write the car number into this entry after the list
     * has been built.
     */
    private ItemBean carItem;

    /**
     * Called at the end of initItems, after the seven fixed entries are added in order, so
     * position 5 is where the settings entry sits. A null result, any value other than "true", or
     * a failure leaves the list unchanged.
     */
    private void loadConfigItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds the activity-center entry when the server config value is "true"
        VirtualNumberRequests.getSafeClassroomConfig(this, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7355, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The generic callback entry casts the result to ResultBean and forwards it to the
                // typed overload, which holds the logic.
                onSuccess((ResultBean) result);
            }

            public void onSuccess(ResultBean<GetConfigKeyBean> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7354, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null && result.data != null && !TextUtils.isEmpty(result.data.confValue) && result.data.confValue.equals("true")) {
                    insertItem(5, new ItemBean(true, R.drawable.activity_icon_mine, UserPersonalActivity.this.getString(R.string.cc_dt_activity_activityCenter), "", true));
                    // The list only shows the inserted entry after this refresh.
                    refreshFragment();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Sends the request only when a user and a non-empty token were read in onContentAdded, so a
     * call made before that does nothing. Called from initData and again from onItemClick when car
     * info is tapped before any data has arrived.
     */
    private void loadPersonalInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.userInfo != null && !TextUtils.isEmpty(this.token)) {
            DriverApi.getPersonalInfo(this.mContext, new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPreStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7350, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    UserPersonalActivity.this.showProgressDialog(true);
                }

                @Override
                public void onSuccess(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7352, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSuccess((ResultBean) result);
                }

                public void onSuccess(ResultBean<PersonalInfoBean> result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7351, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The real name here replaces the GlobalData name set by initData. The car
                    // number becomes the car entry's right-hand text, and the list is refreshed
                    // only if initItems has already created carItem.
                    if (result.data != null) {
                        UserPersonalActivity.this.personalInfo = result.data;
                        UserPersonalActivity.this.mNameTv.setText(UserPersonalActivity.this.personalInfo.realName);
                        if (UserPersonalActivity.this.carItem != null) {
                            UserPersonalActivity.this.carItem.rightText = UserPersonalActivity.this.personalInfo.carNo;
                            UserPersonalActivity.this.refreshFragment();
                        }
                    }
                }

                @Override
                public void onFailure(int failCode, String errMsg) {
                }
            });
        }
    }

    private void loadEntryTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requested only for the biz type checked by CallmeUtils, and only while
        // GlobalData.ENTRY_TIME is empty. A success caches the value there, so later visits skip
        // the call; a failure is ignored and leaves it empty, so the next visit retries.
        if (CallmeUtils.isBizTypeTwo() && TextUtils.isEmpty(GlobalData.ENTRY_TIME)) {
            DriverStatsRepository.fetchDirectlyTime(this, GlobalData.getUserId(), new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7353, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSuccess((ResultBean) result);
                }

                public void onSuccess(ResultBean<OnDirectlyTimeBean> result) {
                    if (result.data != null) {
                        GlobalData.ENTRY_TIME = result.data.onDirectlyTime;
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                }
            });
        }
    }

    /**
     * Identifies the tapped entry by its label text rather than its position, so the inserted
     * activity-center entry cannot shift which screen opens. The checks are separate ifs, so each
     * one is tested on every tap.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 7347, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ItemBean item = getItem(position);
        if (item.leftTxt.equals(getString(R.string.money_account))) {
            CcCall.callComponent("account", "AccountActivity", "title", getString(R.string.money_account));
        }
        if (item.leftTxt.equals(getString(R.string.my_journey))) {
            startActivity(new Intent(this, MyTripActivity.class));
        }
        if (item.leftTxt.equals(getString(R.string.car_info))) {
            // Without personal info the request is started again and this tap opens nothing; the
            // user has to tap again once the data has loaded.
            if (this.personalInfo == null) {
                loadPersonalInfo();
                return;
            }
            CarInfoActivity.start(this.mContext, this.carItem.leftTxt, this.personalInfo);
        }
        if (item.leftTxt.equals(getString(R.string.cc_dt_account_helpCenter))) {
            Intent intent = new Intent(this, HelpCenterActivity.class);
            intent.putExtra("title", item.leftTxt);
            startActivity(intent);
        }
        if (item.leftTxt.equals(getString(R.string.security_center))) {
            startActivity(new Intent(this, PreventActivity.class));
        }
        if (item.leftTxt.equals(getString(R.string.cc_dt_activity_activityCenter))) {
            Intent intent = new Intent(this, WebViewActivity.class);
            // The token and user id are read from GlobalData when tapped and appended as query
            // parameters.
            intent.putExtra("url", "https://s1.mobility.example/dt/?token=" + GlobalData.getToken() + "&driverId=" + GlobalData.getUserId());
            intent.putExtra("title", getString(R.string.cc_dt_activity_activityCenter));
            startActivity(intent);
        }
        if (item.leftTxt.equals(getString(R.string.setting))) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.putExtra("isPassed", this.passed);
            startActivity(intent);
        }
        if (item.leftTxt.equals(getString(R.string.auto_listen))) {
            startActivity(new Intent(this, ListenerOrderActivity.class));
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clear the temporary directory before leaving
        FileUtil.deleteFile(new File(AppConstants.tempDirPath));
        // The directory is deleted before super.finish, and the close button also goes through
        // finish, so both exits clear it.
        super.finish();
    }

    @Override
    public View getContentView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7338, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return inflate(R.layout.user_info_header_layout);
    }

    /**
     * Returns the same color resource as getStatusBarColorResId; changing only one of them makes
     * the two disagree.
     */
    @Override
    public int getStatusBarColor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7341, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return ContextCompat.getColor(this, R.color.user_profile_bg);
    }

    /**
     * isPassed is read before loadPersonalInfo starts. The name set here from GlobalData is only a
     * first value that the personal-info response overwrites, and the avatar falls back to
     * driver_default_on.
     */
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoBean userInfoBean = this.userInfo;
        if (userInfoBean != null) {
            this.mNameTv.setText(userInfoBean.realName);
        }
        this.passed = getIntent().getBooleanExtra("isPassed", false);
        UserInfoBean userInfoBean2 = this.userInfo;
        if (userInfoBean2 != null) {
            ImageLoadHelper.loadRoundedImageSized(this.mContext, userInfoBean2.iconURL, this.mAvatarIv, R.drawable.driver_default_on);
        }
        loadPersonalInfo();
    }

    @Override
    public void initItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The line is shown only when the intent carries a service_points extra; even an empty
        // string shows it, formatted into the service_points template.
        String servicePoints = getIntent().getStringExtra("service_points");
        if (servicePoints != null) {
            this.mServicePointsTv.setText(ResourceUtils.getFormattedString(R.string.service_points, servicePoints));
            this.mServicePointsTv.setVisibility(View.VISIBLE);
        } else {
            this.mServicePointsTv.setVisibility(View.GONE);
        }
        ItemBean item_money_account = new ItemBean(true, R.drawable.account_icon, getString(R.string.money_account), "", true);
        ItemBean item_my_journey = new ItemBean(false, R.drawable.journey_icon, getString(R.string.my_journey), "", true);
        this.carItem = new ItemBean(true, R.drawable.car_icon_home, getString(R.string.car_info), "", true);
        ItemBean item_helpCenter = new ItemBean(true, R.drawable.help_icon, getString(R.string.cc_dt_account_helpCenter), "", true);
        new ItemBean(false, R.drawable.copy_icon, getString(R.string.cc_dt_account_url_copy), "", true);
        new ItemBean(false, R.drawable.name_station, getString(R.string.cc_dt_account_bus_station), "", true);
        ItemBean securityCenter = new ItemBean(false, R.drawable.security_center_logo, getString(R.string.security_center), "", true);
        ItemBean item_setting = new ItemBean(true, R.drawable.setting_voice_icon, getString(R.string.setting), "", true);
        ItemBean item_auto_listen = new ItemBean(false, R.drawable.listener_icon, getString(R.string.auto_listen), "", true);
        // In the order passed, settings lands at index 5 (money 0, journey 1, car 2, help 3,
        // security 4), which is the position loadConfigItem inserts at.
        addItems(item_money_account, item_my_journey, this.carItem, item_helpCenter, securityCenter, item_setting, item_auto_listen);
        loadConfigItem();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 7345, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4373 matches the one started in onClick. The avatar reloads only on
        // RESULT_OK with isModifyAvatar set, and it uses iconURL from the userInfo object read in
        // onContentAdded rather than reading GlobalData again.
        if (data != null && resultCode == RESULT_OK && requestCode == 4373 && data.getBooleanExtra("isModifyAvatar", false)) {
            ImageLoadHelper.loadRoundedImageSized(this.mContext, this.userInfo.iconURL, this.mAvatarIv, R.drawable.driver_default_on);
        }
    }

    @OnClick({R.id.close, R.id.ll_info, R.id.iv_avatar})
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7343, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The avatar image and info row both open UserInfoActivity for a result so that
        // onActivityResult can refresh the avatar; these taps arrive through the listeners set in
        // UserPersonalActivity_ViewBinding.
        int id = view.getId();
        if (id == R.id.iv_avatar || id == R.id.ll_info) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("isPassed", this.passed);
            startActivityForResult(intent, 4373);
        } else if (id == R.id.close) {
            finish();
        }
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base header is hidden; this screen's header is the layout from getContentView.
        this.mHeadLayout.setVisibility(View.GONE);
        this.userInfo = GlobalData.getUser();
        this.token = GlobalData.getToken();
        // Order matters: userInfo and token must be set before initData, because loadPersonalInfo
        // skips its request when either is missing.
        loadEntryTime();
        initData();
        attachFragment(R.id.user_info_history);
    }

    @Override
    public int getStatusBarColorResId() {
        return R.color.user_profile_bg;
    }
}
