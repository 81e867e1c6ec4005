/*
 * Turns a Retrofit call's outcome into UI feedback on its target object, which may be an Activity,
 * a Fragment or anything else. Flags from setFlags decide whether showLoading opens a progress
 * dialog, whether it can be cancelled, whether failures show a retry view, and whether a
 * result-code error leaves the dialog open. onFinish, onFailure and onResultCode close the dialog,
 * show toasts or login-expired handling, and report failures to the ErrorHandler held by
 * AppContext. The retry listener resubmits a clone of the call through RequestManager.request, so
 * a retry runs with flags 0.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.core.PermissionStrings;
import app.net.error.ErrorHandler;
import app.net.callback.NetCall;
import app.net.callback.ResultCallback;

import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.base.BaseFragment;
import com.evriza.platform.util.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import retrofit2.Call;

public class RequestCallback implements NetCall {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ResultCallback callback;
    private Call call;
    private int flags;
    private boolean loading;
    private Object target;
    private View.OnClickListener clickListener;

    public RequestCallback(Object target, Call call, ResultCallback callback) {
        this.loading = false;
        this.flags = 0;
        // The retry click does nothing unless the target is a Context.
        this.clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override  // android.view.View$OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 422, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retry the request with a fresh copy of the call
                if (RequestCallback.this.target instanceof Context) {
                    // A Retrofit Call can run only once, so the retry needs a clone. The same
                    // ResultCallback receives the new result.
                    RequestManager.getInstance().request((Context) RequestCallback.this.target, RequestCallback.this.call.clone(), RequestCallback.this.callback);
                }
            }
        };
        this.target = target;
        this.call = call;
        this.callback = callback;
    }

    @Override  // app.net.callback.NetCall
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissLoading();
    }

    @Override  // app.net.callback.NetCall
    public void onFailure(int code, String message, boolean showToast) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message, new Byte(showToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 415, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog closes on every failure. UI error handling runs only when showToast is true,
        // while reporting to the ErrorHandler always happens.
        dismissLoading();
        if (showToast) {
            handleError(code, message);
        }
        reportError(code, message);
    }

    @Override  // app.net.callback.NetCall
    public void onResultCode(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 413, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Flag 32 keeps the loading dialog open on a code error
        if ((this.flags & 32) == 0) {
            dismissLoading();
        }
        // Code 501 takes the login-expired path. The message comes from the target's application
        // context, or from a literal fallback string when the target is not a Context.
        if (code == 501) {
            showError(code, this.target instanceof Context ? ((Context) this.target).getApplicationContext().getString(PermissionStrings.LOGIN_EXPIRED) : "登录失效,请重新登录!");
        }
        // Any non-zero code is reported with an empty message, so 501 is both handled above and
        // reported. Code 0 only closes the dialog, unless flag 32 is set.
        if (code != 0) {
            reportError(code, "");
        }
    }

    private void handleError(int code, String message) {
        boolean handled = false;
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 414, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Flag 16 shows the target's failed view instead of calling back
        boolean showFailed = (this.flags & 16) != 0;
        // With no target or with flag 16 unset, the callback decides: its onError return value
        // controls whether the generic failure toast shows. With no callback, the toast always
        // shows.
        if (this.target == null || !showFailed) {
            if (this.callback != null) {
                handled = this.callback.onError(code, message);
            } else {
                handled = true;
            }
        } else if (this.target instanceof BaseActivity) {
            ((BaseActivity) this.target).showFailedView(this.clickListener);
        } else if (this.target instanceof BaseFragment) {
            ((BaseFragment) this.target).showRetryButton(this.clickListener);
        } else {
            handled = true;
        }
        // Code 501 always takes the login-expired path, whatever handled is. Example: code 500
        // with flag 16 on a BaseActivity shows only the failed view, while code 501 in the same
        // case shows the failed view, the login-expired toast and calls onAuthFailed.
        if (501 == code) {
            showError(code, message);
        } else if (handled) {
            showToast(PermissionStrings.REQUEST_FAILED);
        }
    }

    private void reportError(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 421, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ErrorHandler handler = AppContext.getErrorHandler();
        // Nothing is reported when no handler is set, or when the target is neither a Context nor
        // a BaseFragment. Exceptions from reading the request URL or from the handler are caught
        // and dropped, so reporting never throws out of the callback.
        if (handler != null) {
            try {
                if (this.target instanceof Context) {
                    handler.onRequestFailed((Context) this.target, this.call.request().url().toString(), code, message, null);
                } else if (this.target instanceof BaseFragment) {
                    handler.onRequestFailed(((BaseFragment) this.target).getContext(), this.call.request().url().toString(), code, message, null);
                }
            } catch (Exception e) {
            }
        }
    }

    public void showError(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 417, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast always shows the login-expired text. The message reaches only onAuthFailed.
        showToast(PermissionStrings.LOGIN_EXPIRED);
        ErrorHandler handler = AppContext.getErrorHandler();
        // With no ErrorHandler set, only the toast appears.
        if (handler != null) {
            handler.onAuthFailed(code, message);
        }
    }

    private void showToast(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 419, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A finishing or destroyed Activity gets no toast. Other Context targets get one
            // through their application context, non-Context targets get none, and any exception
            // is dropped.
            if (this.target instanceof Activity) {
                Activity activity = (Activity) this.target;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            if (this.target instanceof Context) {
                ToastUtils2.showShortRes(((Context) this.target).getApplicationContext(), resId);
            }
        } catch (Exception e) {
        }
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Bits 2 and 4 each request a dialog, and bit 8 makes it non-cancelable. Example: flags 6
        // gives a cancelable dialog, flags 10 a non-cancelable one, and flags 8 alone no dialog.
        boolean showLoading = (this.flags & 2) != 0;
        boolean keepLoading = (this.flags & 4) != 0;
        boolean cancelable = (this.flags & 8) == 0;
        this.loading = showLoading || keepLoading;
        if (this.target != null && this.loading) {
            if (this.target instanceof BaseActivity) {
                ((BaseActivity) this.target).showProgressDialog(cancelable);
            } else if (this.target instanceof BaseFragment) {
                ((BaseFragment) this.target).showProgressDialog(cancelable);
            }
        }
    }

    private void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the dialog even if showLoading never opened one. Activities and Fragments expose
        // differently named close methods.
        if (this.target instanceof BaseActivity) {
            ((BaseActivity) this.target).closeProgressDialog();
        } else if (this.target instanceof BaseFragment) {
            ((BaseFragment) this.target).hideProgressDialog();
        }
    }

    /**
     * Must be called before showLoading for the flags to affect the dialog, and before any result
     * arrives for them to affect error handling.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }
}
