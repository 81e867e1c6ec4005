/*
 * Runs a phone-verification screen for one order. onContentAdded reads orderId, businessType and
 * phone from the starting Intent, opens the keyboard and registers the code listener, then asks
 * OrderApi2.verifyOrderPhone for the phone value. A non-empty reply is stored in phone, preloaded
 * into the PhoneCodeEditText and shown masked in tvPhone, and a failed fetch closes the screen.
 * Each completed code goes to submitVerifyCode, which either hands a success result back to the
 * caller or restores the input for another try. Every method, anonymous ones included, first runs
 * a PatchProxy guard and returns early when that guard reports isSupported.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.CallUtil;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.ui.wediget.PhoneCodeEditText;
import app.net.callback.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VerificationPhoneActivity extends AppThemeActivity {
    /**
     * Patch hook passed to every PatchProxy.proxy guard in this class; a guard that reports
     * isSupported makes its method return before the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(2131296728)
    PhoneCodeEditText etPhone;
    /**
     * Read from the Intent extra orderId and sent with both the phone fetch and the code
     * submission.
     */
    private String orderId;
    /**
     * Starts as the Intent extra phone and is replaced by the fetched value only when the fetch
     * returns a non-empty string; it is re-applied to etPhone after each rejected or failed
     * submission.
     */
    private String phone;
    @BindView(2131297743)
    TextView tvPhone;
    /**
     * Intent extra businessType, defaulting to 1 when the extra is absent; forwarded unchanged to
     * verifyOrderByPhone.
     */
    private int businessType;

    /**
     * Requests the phone value for orderId; the fields are only updated from the ResultCallback
     * methods, not by this method itself.
     */
    private void fetchPhoneCode(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 6131, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OrderApi2.verifyOrderPhone(mContext, orderId, new ResultCallback<ResultBean<String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPreStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6138, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VerificationPhoneActivity.this.showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<String> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6139, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Null or empty data counts as a verification failure: a toast is shown, but the
                // screen stays open and phone keeps its Intent value.
                if (!TextUtils.isEmpty(result.data) && !result.data.equals("")) {
                    VerificationPhoneActivity.this.phone = result.data;
                    VerificationPhoneActivity.this.etPhone.setInitCode(result.data);
                    // The label shows CallmeUtils.maskDigits(phone) wrapped in “ and ” quote
                    // marks.
                    VerificationPhoneActivity.this.tvPhone.setText("“" + CallmeUtils.maskDigits(VerificationPhoneActivity.this.phone) + "”");
                } else {
                    ToastUtils2.showShortRes(VerificationPhoneActivity.this, R.string.verificationFail);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 6140, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Prefers the server's message; a null or empty msg falls back to the
                // network-unavailable string.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils2.showShortRes(VerificationPhoneActivity.this, R.string.networkConnectNotAvailable);
                } else {
                    ToastUtils2.showText(VerificationPhoneActivity.this, msg);
                }

                // Any fetch failure ends the activity without calling setResult.
                VerificationPhoneActivity.this.finish();
            }
        });
    }

    /**
     * Builds a full-width contact dialog. The message text uses CallmeUtils.getServiceNo, while
     * the positive button dials user.serviceNo from GlobalData.getUser(), read once when the
     * dialog is built.
     */
    private void showContactDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoBean user = GlobalData.getUser();
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(com.evriza.base.R.layout.layout_dialog_contact, null);
        ((TextView)view.findViewById(com.evriza.base.R.id.tv_negative)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6146, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        String phone = ResourceUtils.getString(R.string.alert_call_service_no_msg_phone) + CallmeUtils.getServiceNo();
        ((TextView)view.findViewById(com.evriza.base.R.id.tv_msg)).setText(phone);
        ((TextView)view.findViewById(com.evriza.base.R.id.tv_positive)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6147, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // Dials only when a user exists and has a non-empty serviceNo; otherwise it shows
                // a failure toast on the application context.
                if (user != null && !TextUtils.isEmpty(user.serviceNo)) {
                    CallUtil.call(VerificationPhoneActivity.this, user.serviceNo);
                } else {
                    ToastUtils2.showShortRes(VerificationPhoneActivity.this.getApplication(), R.string.failToGetInfo);
                }

            }
        });
        dialog.setContentView(view);
        // Sets the dialog width to the display width in pixels, e.g. 1080 on a screen 1080 pixels
        // wide, by editing the window attributes before show.
        Point point = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(point);
        (dialog.getWindow().getAttributes()).width = point.x;
        dialog.show();
    }

    /**
     * Sends the entered code together with orderId, a fixed 2 and businessType; the Boolean in the
     * reply decides the outcome.
     */
    private void submitVerifyCode(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 6132, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OrderApi2.verifyOrderByPhone(mContext, orderId, 2, businessType, code, new ResultCallback<ResultBean<Boolean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPreStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6142, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VerificationPhoneActivity.this.showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<Boolean> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6143, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // True: returns result code 4354 with the extra isSuccess=true to the starting
                // activity, then closes.
                if (result.data) {
                    VerificationPhoneActivity.this.setResult(4354, (new Intent()).putExtra("isSuccess", true));
                    ToastUtils2.showShortRes(VerificationPhoneActivity.this, R.string.verificationSuccess);
                    VerificationPhoneActivity.this.finish();
                } else {
                    // False means the code was rejected: setInitCode(phone), the same call the
                    // fetch uses, is re-applied and the screen stays open for another try.
                    VerificationPhoneActivity.this.etPhone.setInitCode(VerificationPhoneActivity.this.phone);
                    ToastUtils2.showShortRes(VerificationPhoneActivity.this, R.string.verificationFail);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 6144, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A request failure also restores the field first, then reports msg or the network
                // string; unlike a failed fetch, the screen stays open.
                VerificationPhoneActivity.this.etPhone.setInitCode(VerificationPhoneActivity.this.phone);
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils2.showShortRes(VerificationPhoneActivity.this, R.string.networkConnectNotAvailable);
                } else {
                    ToastUtils2.showText(VerificationPhoneActivity.this, msg);
                }

            }
        });
    }

    @Override
    public View getContentView() {
        // A patch may supply the whole View; otherwise the activity_verification layout is
        // inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6129, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.inflate(com.selvevia.android.callmed.R.layout.activity_verification);
    }

    @OnClick({2131297329})
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6133, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the title bar's right text opens the contact dialog, and the binding class wires no
        // other view to this method.
        if (view.getId() == com.evriza.base.R.id.right_text) {
            this.showContactDialog();
        }

    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setTitle(R.string.drivingPhoneVerify);
        // This right text is the view whose clicks reach onClick.
        this.setRightTxt(R.string.contactService);
        // The extras must be read before fetchPhoneCode runs at the end, because it sends orderId;
        // a missing extra is passed on as null.
        this.orderId = this.getIntent().getStringExtra("orderId");
        this.businessType = this.getIntent().getIntExtra("businessType", 1);
        this.phone = this.getIntent().getStringExtra("phone");
        // Requests the soft keyboard for the code input 200 ms later, posted through the edit
        // text's own view.
        this.etPhone.getEditText().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6136, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CallmeUtils.showKeyboard(VerificationPhoneActivity.this, VerificationPhoneActivity.this.etPhone.getEditText());
            }
        }, 200L);
        // Each completed code entry triggers exactly one submitVerifyCode call.
        this.etPhone.setOnPhoneCodeListener(new PhoneCodeEditText.OnPhoneCodeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCodeComplete(String code) {
                if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 6137, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                VerificationPhoneActivity.this.submitVerifyCode(code);
            }
        });
        // The fetch runs last, once the fields and the listener are in place.
        this.fetchPhoneCode(this.orderId);
    }
}
