package com.selvevia.android.callmed.ui.wediget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import com.selvevia.android.callmed.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Attached popup with a confirm tip view and an optional two-second timer that calls dismiss().
 */
public class ModeSetPop extends AttachPopupView {
    private OnConfirmClickListener confirmListener;
    private CountDownTimer dismissTimer;
    private Boolean autoDismiss;

    public ModeSetPop(Context context, boolean autoDismiss, OnConfirmClickListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
        this.autoDismiss = autoDismiss;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_set_mode;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // Clicking tv_tip runs the listener, if any, then dismiss().
        findViewById(R.id.tv_tip).setOnClickListener(view -> {
            onConfirmClick(view);
        });
        if (this.autoDismiss) {
            // Total 2000 ms with 1000 ms ticks; ticks are ignored and only onFinish acts. A new
            // timer is created on every onCreate call.
            dismissTimer = new CountDownTimer(2000, 1000) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8153, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    dismiss();
                }
            };
            dismissTimer.start();
        }
    }

    /**
     * 取消自动关闭的倒计时
     */
    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss();
        // Cancel and clear the timer so onFinish cannot call dismiss() after onDismiss runs.
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
    }

    /**
     * Replaces the listener given to the constructor; null is allowed.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    private void onConfirmClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8152, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener is skipped, but dismiss() still runs.
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        dismiss();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnConfirmClickListener {
        void onConfirm();
    }
}
