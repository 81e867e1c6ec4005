/*
 * Shows the authentication guide screen with the service hotline number. When opened from
 * registration, it signs in to the GMS push helper with the stored account name and password,
 * turns on the igexin push, hides the left button and puts a skip label on the right, which leaves
 * the right button as the way out. All clicks go through one onClick, which opens MainActivity,
 * dials the hotline or opens ServiceProviderActivity.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.util.CallUtil;
import com.evriza.push.gms.GmsServiceHelper;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.igexin.sdk.PushManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RegAuthGuideActivity extends BaseAuthActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled in by RegAuthGuideActivity_ViewBinding, which also makes this view clickable.
     */
    @BindView(R.id.tv_service_phone)
    TextView mServiceHotNoTv;

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(R.string.string_auth_info);
        //从注册界面进入到身份认证
        if (getIntent().getBooleanExtra("from_register", false)) {
            SharedPreferenceHelper.Account account = SharedPreferenceHelper.getAccountInfo(RegAuthGuideActivity.this);
            GmsServiceHelper.login(RegAuthGuideActivity.this, account.userName, account.userPwd);
            //开启个推推送
            PushManager.getInstance().turnOnPush(RegAuthGuideActivity.this);
            setLeftVisibility(View.GONE);
            setRightTxt(R.string.string_skip_auth);
        }

        // The text shown here is the number that a tap on this view dials.
        String serviceHotNo = CallmeUtils.getServiceNo();
        mServiceHotNoTv.setText(serviceHotNo);
    }

    @Override
    public int getExtraLayout() {
        return R.layout.layout_auth_guide;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    /**
     * These ids must match the views wired in RegAuthGuideActivity_ViewBinding, since that class
     * is what actually routes the clicks here.
     */
    @OnClick({R.id.left_view, R.id.right_view, R.id.tv_middle, R.id.tv_service_phone, R.id.tv_sp_rights})
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7778, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_view:
                // MainActivity is started only when passed_watch is false or absent; otherwise the
                // screen just finishes.
                if (!getIntent().getBooleanExtra("passed_watch", false)) {
                    startActivity(new Intent(mContext, MainActivity.class));
                }
                finish();
                break;
            case R.id.right_view:
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            //咨询电话
            case R.id.tv_service_phone:
                // Dials the view's current text, which is the number set in onContentAdded.
                CallUtil.call(mContext, ((TextView) view).getText().toString());
                break;
            case R.id.tv_sp_rights:
                startActivity(new Intent(mContext, ServiceProviderActivity.class));
                break;
            default:
                break;
        }
    }
}
