/*
 * Screen where the user enters a phone number to bind for an order and then starts a call through
 * a virtual number. start launches it for a result, carrying the order id as an extra.
 * onContentAdded fills in the title, the image and the HTML description. Tapping call_tv validates
 * the number, stores it with a flag in PreferenceStore, and calls
 * VirtualNumberRequests.callWithVirtualNumberDefault with the order id. The view fields are
 * assigned by VirtualNumberChangeBindActivity_ViewBinding.
 */
package com.selvevia.android.callmed.ui.core.special;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evriza.base.R;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.platform.util.PhoneValidator;
import com.evriza.platform.util.PreferenceStore;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.data.repository.VirtualNumberRequests;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description :用户换绑页面
 */
public class VirtualNumberChangeBindActivity extends AppThemeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.phone_bind_et)
    EditText mPhoneBindEt;//绑定手机号
    @BindView(R.id.call_tv)
    TextView mCallTv;
    @BindView(R.id.des_iv)
    ImageView mDesIv;
    @BindView(R.id.content_tv)
    TextView mContentTv;

    public static void start(Activity activity, String orderId) {
        if (PatchProxy.proxy(new Object[]{activity, orderId}, null, changeQuickRedirect, true, 5965, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, VirtualNumberChangeBindActivity.class);
        intent.putExtra("orderId", orderId);
        // The calling activity receives this screen's result in onActivityResult under request
        // code 4369.
        activity.startActivityForResult(intent, 4369);
    }

    @Override
    public View getContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5962, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : inflate(R.layout.amp_activity_virtual_bind);
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentBackground(ResourceUtils.getColor(R.color.white));
        setTitle(com.jiaxing.coach.R.string.change_the_binding_number);

        Glide.with(this).load(R.drawable.amp_img_nophone).into(mDesIv);
        String des = ResourceUtils.getString(com.jiaxing.coach.R.string.virtual_bind_des);
        // Newlines in the string resource become <br/> so that Html.fromHtml keeps the line
        // breaks; e.g. "a\nb" renders on two lines.
        des = des.replaceAll("\\n","<br/>");
        mContentTv.setText(Html.fromHtml(des));
    }

    @OnClick(R.id.call_tv)
    public void onViewClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty entry shows the field's own hint as the message, so the layout is expected to
        // give phone_bind_et a hint.
        String phone = mPhoneBindEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showText(this, mPhoneBindEt.getHint().toString());
            return;
        }
        // Only numbers that PhoneValidator accepts reach the stores and the request below.
        if (!PhoneValidator.isPhoneNumber(phone)) {
            ToastUtils2.showText(this, ResourceUtils.getString(R.string.phone_number_error));
            return;
        }
        // The order id is the extra set by start, and it is null if the screen was opened some
        // other way.
        String orderId = getIntent().getStringExtra("orderId");
        PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
        // The number and the dialog flag are written before the request is sent.
        preferenceStore.putString2("virtual_phone_bind_PHONE_NO", phone);
        preferenceStore.putBoolean2("virtual_phone_bind_dialog", true);
        VirtualNumberRequests.callWithVirtualNumberDefault(this,orderId,true);
    }
}
