package com.selvevia.android.callmed.ui.wediget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import com.selvevia.android.callmed.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 确认弹窗
 */
public class RunningConfirmPop extends AttachPopupView {
    public static ChangeQuickRedirect changeQuickRedirect; // 修复补丁时使用的变量

    private OnConfirmClickListener confirmListener;
    private CountDownTimer countDownTimer;//自动关闭倒计时
    /**
     * Set from the showCancel constructor argument. When true, onCreate starts the 2 second countdown.
     */
    private Boolean autoDismiss;

    public RunningConfirmPop(Context context, boolean showCancel, OnConfirmClickListener onConfirmClickListener) {
        super(context);
        this.confirmListener = onConfirmClickListener;
        this.autoDismiss = showCancel;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_running_confirm;
    }

    @Override
    public void onCreate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8166, new Class[0], Void.TYPE).isSupported) { // 方法头插桩开始
            return;
        }
        super.onCreate();
        // The confirm click runs the listener first, then calls dismiss().
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            onConfirmClicked(v);
        });
        //开启自动消失倒计时
        if (autoDismiss) {
            // Runs for 2000 ms in total with 1000 ms ticks. onTick does nothing, and only onFinish
            // acts by calling dismiss().
            countDownTimer = new CountDownTimer(2 * 1000, 1000) {
                public static ChangeQuickRedirect changeQuickRedirect; // 修复补丁时使用的变量

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8169, new Class[0], Void.TYPE).isSupported) { // 方法头插桩开始
                        return;
                    }
                    dismiss();
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8167, new Class[0], Void.TYPE).isSupported) { // 方法头插桩开始
            return;
        }
        super.onDismiss();
        // Cancelling and clearing the timer here keeps a pending onFinish from calling dismiss() after
        // onDismiss has run.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void onConfirmClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8168, new Class[]{View.class}, Void.TYPE).isSupported) { // 方法头插桩开始
            return;
        }
        if (confirmListener != null) {
            confirmListener.onConfirmClick();
        }
        dismiss();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.confirmListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        //确定按钮点击回调
        void onConfirmClick();
    }

}
