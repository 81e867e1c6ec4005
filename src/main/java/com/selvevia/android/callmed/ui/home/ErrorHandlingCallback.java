/*
 * Base request callback for setting the driver-ready state. refresh and load send the same
 * DriverApi request with this object as the callback, and the loading flag each one sets decides
 * which fallback failure text is shown. Failures are routed by error code to a face-retry dialog,
 * a liveness check with permission, a CloseCarActivity screen or a toast. showConfirmDialog lets
 * the user resend the request with ignore set, or close a hosting CloseCarActivity. The class is
 * abstract, so it is used through subclasses.
 */
package com.selvevia.android.callmed.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evriza.base.R;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.data.repository.DriverApi;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.ui.mine.face.FaceSdkHelper;
import com.selvevia.android.callmed.ui.mine.face.FaceRetryDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.net.callback.ResultCallback;

/**
 * 带错误处理的请求回调
 */
public abstract class ErrorHandlingCallback<T> extends ResultCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * True after refresh and false after load; only onFailure reads it, to pick the default
     * failure message.
     */
    private boolean loading;
    /**
     * Kept so that showConfirmDialog can skip opening a second dialog while one is showing, and so
     * the button listeners can dismiss it.
     */
    private CommonDialog dialog;

    public ErrorHandlingCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onPreStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A progress dialog appears only when the context is an AppThemeActivity; any other
        // context, or null, gets none.
        if (context != null && context instanceof AppThemeActivity) {
            ((BaseActivity) context).showProgressDialog(false);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMsg}, this, changeQuickRedirect, false, 6209, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Three codes have their own handling and show no toast; every other code falls through to
        // the toast branch.
        if (errorCode == 80001001) {
            new FaceRetryDialog(context).show();
        } else if (errorCode == 80001002) {
            FaceSdkHelper.startLivenessWithPermission(context, false);
        } else if (errorCode == 80001003) {
            // The app is brought to the front before the screen starts, and errorMsg travels as
            // its "title" extra.
            CallmeUtils.bringToFront(context);
            Intent intent = new Intent(context, CloseCarActivity.class);
            intent.putExtra("title", errorMsg);
            context.startActivity(intent);
        } else {
            // Server text wins. Only when it is null or empty does the loading flag choose between
            // the two resource strings; for example, a failure after refresh() shows
            // dd_dialog_open_car_fail.
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils2.showText(context, errorMsg);
            } else {
                ToastUtils2.showShortRes(context, loading ? R.string.dd_dialog_open_car_fail : R.string.das_close_car_fail);
            }
        }
    }

    private void finishCarActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishes the context only when it is a CloseCarActivity; any other context is left open.
        if (context instanceof CloseCarActivity) {
            ((Activity) context).finish();
        }
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before the request, so a failure from this request reads the matching flag.
        loading = true;
        // Passes true as the second argument and false as the third, where load passes false and
        // its ignore value. Results come back to this object.
        DriverApi.setDriverReady(context, true, false, this);
    }

    /**
     * 加载
     */
    public void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same as load(false).
        load(false);
    }

    /**
     * 加载
     */
    public void load(boolean ignore) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(ignore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6212, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the request, so a failure selects das_close_car_fail when there is no
        // server text.
        loading = false;
        DriverApi.setDriverReady(context, false, ignore, this);
    }

    /**
     * 显示确认对话框
     */
    public void showConfirmDialog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6213, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When a confirm dialog is already on screen, the new msg is dropped and nothing else
        // happens.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CommonDialog(context, msg, "");
        dialog.setPositiveButton(R.string.confirm, new CommonDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6216, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // Confirming resends the request with ignore set to true, which becomes
                // setDriverReady's third argument.
                load(true);
            }
        });
        dialog.setNegativeButton(R.string.cancel, new CommonDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6217, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // Cancelling closes a hosting CloseCarActivity and does not resend.
                finishCarActivity();
            }
        });
        // The back key and outside touches cannot dismiss the dialog, so the user must press one
        // of the two buttons.
        dialog.setBackKeyCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
