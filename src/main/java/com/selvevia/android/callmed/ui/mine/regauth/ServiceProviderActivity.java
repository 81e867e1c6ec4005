/*
 * Collects the driver's service city and ride-hailing provider as one qualification step, submits
 * them, then opens ID-card capture. When opened from registration it logs in the push services,
 * asks for location permission and tries to prefill the city. Otherwise it loads the auth state,
 * then any provider already on the server, and falls back to locating the city when there is none.
 * The city and provider pickers return through onActivityResult under request codes 1 and 2.
 * submittedProvider holds the server's copy and selectedProvider the local choice, so an unchanged
 * choice skips the network call.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.LocationInfoBean;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.util.permission.PermissionCallback;
import com.evriza.platform.util.permission.PermissionHelper;
import com.evriza.push.gms.GmsServiceHelper;
import com.selvevia.android.callmed.data.api.beans.AuthSubmitStateBean;
import com.selvevia.android.callmed.data.api.beans.BizCityBean;
import com.selvevia.android.callmed.data.api.beans.RegAuthStateBean;
import com.selvevia.android.callmed.data.api.beans.ServiceProviderBean;
import com.selvevia.android.callmed.data.repository.AuthService;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import com.selvevia.android.callmed.ui.common.SelectCityActivity;
import com.igexin.sdk.PushManager;

import app.net.callback.ResultCallback;

import com.selvevia.android.coremap.helper.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务城市与网约车公司的认证界面
 */
public class ServiceProviderActivity extends BaseAuthActivity {
    @BindView(R.id.city_select_tv)
    TextView mCityTv;
    @BindView(R.id.provider_select_tv)
    TextView mProviderTv;

    private ServiceProviderBean submittedProvider; // 服务器上获得或提交成功的司机所属网约车公司信息
    private ServiceProviderBean selectedProvider;  // 本地选择的网约车公司信息

    @Override
    public String getButtonText() {
        return getString(R.string.next_step);
    }

    @Override
    public void onContentAdded() {
        setTitle(R.string.driver_qualification);
        AuthInfoTipsDialog tips = new AuthInfoTipsDialog();
        tips.show(getSupportFragmentManager(), "tips_dialog");
        // The extra defaults to false, so a launch without it loads the saved server state instead
        // of locating.
        boolean fromReg = getIntent().getBooleanExtra("from_register", false);
        if (fromReg) { // 从注册页过来，自动获取城市
            SharedPreferenceHelper.Account account = SharedPreferenceHelper.getAccountInfo(this);
            GmsServiceHelper.login(this, account.userName, account.userPwd);
            PushManager.getInstance().turnOnPush(this);
            // Both callbacks call locateCity, so the city lookup runs whether or not location
            // permission is granted.
            PermissionHelper.getInstance().requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> granted) {
                            locateCity(); // 尝试通过定位来获取城市
                        }

                        @Override
                        public boolean onDenied(List<String> denied) {
                            locateCity(); // 若没有允许获取定位，那尝试通过当前用户使用APP的地点来获取城市
                            return true;
                        }
                    });
        } else {
            initData();
        }
    }

    /**
     * Starts the chain loadAuthState, then loadProvider, then possibly locateCity.
     */
    private void initData() {
        showProgressDialog(false);
        loadAuthState();
    }

    /**
     * A null or empty label both count as no city; verifyCity relies on this so an automatic
     * lookup never overwrites a city already shown.
     */
    private boolean isCityEmpty() {
        CharSequence content = mCityTv.getText();
        if (content == null) {
            return true;
        }
        return TextUtils.isEmpty(content.toString());
    }

    /**
     * Uses the cached GlobalData city when it is non-empty, otherwise asks for a single location
     * fix; a null fix just shows the select-city hint.
     */
    private void locateCity() {
        LocationInfoBean loc = GlobalData.location;
        if (loc != null && (loc == null || !TextUtils.isEmpty(loc.city))) {
            verifyCity(loc.city);
        } else {
            LocationHelper.requestSingleLocation(mAppContext, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation == null) {
                        mCityTv.setHint(R.string.select_city);
                    } else {
                        // 判断城市是否在开放城市列表中
                        verifyCity(aMapLocation.getCity());
                    }
                }
            });
        }
    }

    /**
     * loadProvider is started from onLoadComplete rather than onSuccess, so the provider request
     * follows this one; a successful result is copied into RegAuthStateUtil.
     */
    private void loadAuthState() {
        AuthService.getRegAuthState(mContext, 32, new ResultCallback<ResultBean<RegAuthStateBean>>() {
            @Override
            public void onSuccess(ResultBean<RegAuthStateBean> result) {
                if (result != null && result.data != null) {
                    RegAuthStateUtil.copyState(result.data);
                }
            }

            @Override
            public void onLoadComplete() {
                loadProvider();
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
            }
        });
    }

    private void loadProvider() {
        AuthService.getServiceProvider(mContext, new ResultCallback<ResultBean<ServiceProviderBean>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            // A server provider fills both fields with the same object, so pressing next without
            // changes passes the unchanged check in submitProvider and skips submitting.
            @Override
            public void onSuccess(ResultBean<ServiceProviderBean> result) {
                if (result == null || result.data == null) {
                    locateCity();
                    return;
                }
                submittedProvider = result.data;
                selectedProvider = result.data;
                mCityTv.setText(selectedProvider.cityName);
                mProviderTv.setText(selectedProvider.operatorName);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                locateCity();
            }

            @Override
            public void onLoadComplete() {
                closeProgressDialog();
            }
        });
    }

    // 判断城市是否在业务城市列表中
    private void verifyCity(String city) {
        // An empty city skips the network request and only shows the hint.
        if (TextUtils.isEmpty(city)) {
            mCityTv.setHint(R.string.select_city);
            return;
        }
        CallmeRequests.searchBizCities(mContext, "", 0, 12, new ResultCallback<ResultBean<List<BizCityBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<BizCityBean>> result) {
                // 若当前城市是开放城市，则填充到城市选择框中
                // 规则：若当前城市在服务城市列表中，则填充
                if (mCityTv == null || isDestroyed()) {
                    // The response can arrive after the activity is gone, so UI updates are
                    // skipped then.
                    return;
                }
                if (result == null || result.data == null || result.data.isEmpty()) {
                    mCityTv.setHint(R.string.select_city);
                    return;
                }
                // Flattens each non-null group's cityList into one list; for example groups [A, B]
                // and [C] give [A, B, C].
                List<String> cities = new ArrayList<>();
                for (BizCityBean biz : result.data) {
                    if (biz == null) {
                        continue;
                    }
                    for (String city : biz.cityList) {
                        cities.add(city);
                    }
                }
                // 自动获取城市的时候不覆盖已有城市
                if (isCityEmpty()) {
                    // contains() needs an exact string match, so a located name spelled
                    // differently from the list only shows the hint.
                    if (cities.contains(city)) {
                        mCityTv.setText(city);
                    } else {
                        mCityTv.setHint(R.string.select_city);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mCityTv == null || isDestroyed()) {
                    return;
                }
                mCityTv.setHint(R.string.select_city);
            }
        });
    }

    @OnClick({R.id.left_view, R.id.next_btn, R.id.city_select_layout, R.id.provider_select_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                showExitConfirm();
                break;
            case R.id.next_btn:
                submitProvider();
                break;
            case R.id.city_select_layout:
                // Request code 1 is the city picker and 2 the provider list; onActivityResult
                // tells them apart by these codes.
                startActivityForResult(new Intent(mContext, SelectCityActivity.class), 1);
                break;
            case R.id.provider_select_layout:
                // The provider list is scoped to a city, so it cannot open until one is set and
                // the city is passed as the "city" extra.
                String city = mCityTv.getText().toString();
                if (TextUtils.isEmpty(city)) {
                    ToastUtils2.showShortRes(mAppContext, R.string.city_info_empty);
                    return;
                }
                Intent intent = new Intent(mContext, ServiceProviderListActivity.class);
                intent.putExtra("city", city);
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning data leaves city and provider as they were.
        if (data == null) {
            return;
        }
        // A new city clears the provider, since a provider chosen for the old city no longer
        // applies.
        if (requestCode == 1) {
            String city = data.getStringExtra("city");
            mCityTv.setText(city);
            mProviderTv.setText(null);
            selectedProvider = null;
        }
        if (requestCode == 2) {
            selectedProvider = (ServiceProviderBean) data.getSerializableExtra("provider");
            if (selectedProvider != null) {
                // The chosen provider takes the city currently shown, which submitProvider later
                // compares with the submitted city.
                selectedProvider.cityName = mCityTv.getText().toString();
            }
            // The label changes only when the returned provider has a non-empty name.
            if (selectedProvider != null && !TextUtils.isEmpty(selectedProvider.operatorName)) {
                mProviderTv.setText(selectedProvider.operatorName);
            }
        }
    }

    /**
     * Checks run in order: a city is set, a provider is chosen, then whether anything changed
     * since the last submission.
     */
    private void submitProvider() {
        String city = mCityTv.getText().toString();
        if (TextUtils.isEmpty(city)) {
            ToastUtils2.showShortRes(mAppContext, R.string.city_info_empty);
            return;
        }
        // 未选择网约车公司
        if (selectedProvider == null) {
            ToastUtils2.showShortRes(mAppContext, R.string.provider_info_empty);
            return;
        }
        // 若网约车公司没有变化，直接进入下一步
        if (submittedProvider != null
                && selectedProvider != null
                && TextUtils.equals(submittedProvider.cityName, city)
                && (TextUtils.equals(submittedProvider.operatorName, selectedProvider.operatorName)
                || submittedProvider.operatorId == selectedProvider.operatorId)) {
            // Reached when the city matches and either the name or the id matches; for example
            // submitted {city X, name N, id 5} and selected {name M, id 5} with city X still
            // counts as unchanged.
            goToNextStep(null);
            return;
        }
        AuthService.submitServiceProvider(mContext, city, selectedProvider, new ResultCallback<ResultBean<AuthSubmitStateBean>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<AuthSubmitStateBean> result) {
                if (result != null && result.data != null) {
                    // Stores the returned state in the shared auth state before moving on.
                    RegAuthStateUtil.setStateByType(result.data.state, 0);
                }
                // A successful submission becomes the new baseline for the unchanged check.
                submittedProvider = selectedProvider;
                goToNextStep(result);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                ToastUtils2.showText(mAppContext, errDesc);
            }
        });
        submittedProvider = null;
    }

    /**
     * When shouldInterceptKey returns false for the ID-card state, the camera opens for two
     * CardInfo entries (1 and 2); otherwise IdentityCardActivity opens.
     */
    public void goToNextStep(ResultBean result) {
        if (!shouldInterceptKey(RegAuthStateHolder.state.idCardState)) {
            CameraActivity.start(mContext, 1, new CardInfo(1, true), new CardInfo(2, true));
        } else {
            startActivity(new Intent(mContext, IdentityCardActivity.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the same exit confirmation as the toolbar's left view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm dismisses the dialog and finishes the activity; cancel only dismisses it, leaving
     * the step open.
     */
    private void showExitConfirm() {
        final CommonDialog dialog = new CommonDialog(mContext, 2131755144, 0);
        dialog.setNegativeButton(R.string.cancel, new CommonDialog.OnButtonClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(R.string.confirm, new CommonDialog.OnButtonClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public int getExtraLayout() {
        return R.layout.layout_auth_service_provider;
    }
}
