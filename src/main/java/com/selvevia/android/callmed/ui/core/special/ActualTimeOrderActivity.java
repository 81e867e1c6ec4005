/*
 * Shows a full-screen, three-second countdown for an order that arrived by push, then opens
 * OrderStateActivity for it and closes itself. onCreate reads the PushInfo extra, sends an
 * asynchronous order lookup and starts the countdown through showPushInfo straight away, without
 * waiting for the lookup. The lookup may clear shouldOpenOrderState, and openOrderState reads that
 * flag when the countdown ends or the registered view is tapped. A tap cancels the timer so that
 * onFinish does not open the order screen a second time. Each body runs only when the Robust
 * PatchProxy guard reports no installed patch for that method.
 */
package com.selvevia.android.callmed.ui.core.special;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

import app.net.callback.ResultCallback;

public class ActualTimeOrderActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Robust hook. It stays null unless a patch assigns it, and the matching guarded body is
     * skipped when that patch handles the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView countdownTv;
    /**
     * Non-null only while the countdown runs. It is set back to null once the timer is cancelled
     * or has finished.
     */
    private CountDownTimer countdownTimer;
    private TextView endLocationTv;
    private PushInfo pushInfo;
    /**
     * Starts true, so a failed lookup still opens the order screen. The flag only has an effect if
     * the lookup answers before openOrderState runs.
     */
    private boolean shouldOpenOrderState = true;
    private TextView startLocationTv;

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5753, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            // Paired with removeActivity in onDestroy.
            ActivityStack.getInstance().addActivity(this);
            // requestWindowFeature has to come before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(2131492911);
            initView();
            PushInfo extraInfo = (PushInfo) getIntent().getSerializableExtra("actualPushInfo");
            this.pushInfo = extraInfo;
            // Without the extra, no lookup is sent and no countdown starts, and taps on the
            // registered view return early.
            if (extraInfo != null) {
                OrderApi2.queryOrderWithTimeout(this, extraInfo.getId(), new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object result) {
                        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5761, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            // Untyped callback entry point. It casts the result and delegates to
                            // the typed overload below.
                            onSuccess((ResultBean<OrderBean>) (ResultBean) result);
                        }
                    }

                    public void onSuccess(ResultBean<OrderBean> resultBean) {
                        // An order whose state is already negative only closes this screen
                        if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5760, new Class[]{ResultBean.class}, Void.TYPE).isSupported && resultBean.data != null && resultBean.data.orderInfo != null && !ActualTimeOrderActivity.this.isFinishing() && resultBean.data.orderInfo.state < 0) {
                            ActualTimeOrderActivity.this.shouldOpenOrderState = false;
                        }
                    }

                    // A failed lookup is ignored and leaves shouldOpenOrderState true.
                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
                // Runs right after the lookup is sent, not after it answers.
                showPushInfo(this.pushInfo);
            }
        }
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5754, new Class[0], Void.TYPE).isSupported) {
            findViewById(2131296333).setOnClickListener(this);
            this.startLocationTv = (TextView) findViewById(2131296335);
            this.endLocationTv = (TextView) findViewById(2131296334);
            this.countdownTv = (TextView) findViewById(2131296336);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the view registered in initView is handled here.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5755, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == 2131296333) {
            if (this.pushInfo == null) {
                return;
            }
            // Cancelling here keeps onFinish from calling openOrderState again.
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
                this.countdownTimer = null;
            }
            openOrderState();
        }
    }

    private void showPushInfo(PushInfo info) {
        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5756, new Class[]{PushInfo.class}, Void.TYPE).isSupported) {
            this.startLocationTv.setText(info.getsLocation());
            this.endLocationTv.setText(info.geteLocation());
            // The timer runs for 3000 ms with a tick every 500 ms. The first tick comes almost at
            // once, so the label starts near 3.
            this.countdownTimer = new CountDownTimer(3000, 500) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFinish() {
                    // onDestroy does not cancel the timer, so this guard stops a late finish from
                    // acting on a closing screen.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5763, new Class[0], Void.TYPE).isSupported && !ActualTimeOrderActivity.this.isFinishing() && !ActualTimeOrderActivity.this.isDestroyed()) {
                        if (ActualTimeOrderActivity.this.countdownTimer != null) {
                            ActualTimeOrderActivity.this.countdownTimer.cancel();
                            ActualTimeOrderActivity.this.countdownTimer = null;
                        }
                        ActualTimeOrderActivity.this.openOrderState();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (!PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 5762, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        // divide with rounding mode 0 (ROUND_UP) keeps the scale of the long,
                        // which is 0, and rounds any fraction upward. For example, 2999 ms and
                        // 2500 ms both give 3, 1000 ms gives 1 and 400 ms gives 1.
                        ActualTimeOrderActivity.this.countdownTv.setText(ResourceUtils.getFormattedString(2131755196, Integer.valueOf(new BigDecimal(millisUntilFinished).divide(new BigDecimal(1000), 0).intValue())));
                    }
                }
            }.start();
        }
    }

    public void openOrderState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5757, new Class[0], Void.TYPE).isSupported) {
            // The flag is false only when the lookup saw a negative order state.
            if (!this.shouldOpenOrderState) {
                finish();
                return;
            }
            Intent intent = new Intent(getApplicationContext(), OrderStateActivity.class);
            intent.putExtra("pushOrderInfo", this.pushInfo);
            // Within this class, this line is reached only after pushInfo was set and checked to
            // be non-null.
            intent.putExtra("orderId", this.pushInfo.getId());
            intent.putExtra("fromPush", true);
            startActivity(intent);
            // Finishing after startActivity leaves only the order screen open.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 5758, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            // An installed patch supplies its own boolean result here.
            return ((Boolean) proxy.result).booleanValue();
        }
        // The back key is consumed, so it cannot dismiss the countdown. Other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5759, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            ActivityStack.getInstance().removeActivity(this);
        }
    }
}
