/*
 * Shows an order received from a push, makes the driver wait about four seconds before the confirm
 * button is enabled, then gives twenty seconds to grab the order. onContentAdded, which
 * onNewIntent also runs, reads the PushInfo extra, and bindOrderInfo fills the views and calls
 * disableConfirmAndWait, which starts a once-per-second message loop on handler. When
 * remainingMillis reaches zero, the loop calls startGrabCountdown, which enables confirm and runs
 * a CountDownTimer that closes the screen at the end. Confirm calls grabOrder; a successful
 * request stops that countdown and schedules a twenty-second timeout while waiting for a PushInfo
 * event in dealPush, where type 303 passes the order on through handlePushOnce and type 304 shows
 * the message and closes.
 */
package com.selvevia.android.callmed.ui.core.express;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.R;

import com.evriza.base.constants.GlobalData;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseTransactionActivity;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.data.api.beans.ScrambleBean;
import com.selvevia.android.callmed.data.repository.OrderApi2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.evbevio.speech.TtsPlayer;

import java.math.BigDecimal;

import app.net.callback.ResultCallback;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScrambleOrderActivity extends BaseTransactionActivity {
    /**
     * Used with PatchProxy: when the proxy reports a supported result, each method returns that
     * result and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(2131297467)
    TextView mStartAddress;
    @BindView(2131296697)
    TextView mEndAddress;
    @BindView(2131296579)
    TextView mDate;
    @BindView(2131296550)
    TextView mCountDown;
    @BindView(2131297380)
    TextView mScrambleTitle;
    @BindView(2131296520)
    View mConfirm;
    @BindView(2131297582)
    TextView mTip;
    /**
     * Replaced on each new intent. It supplies the order id sent by grabOrder and the fields shown
     * by bindOrderInfo.
     */
    private PushInfo pushInfo;
    private CountDownTimer countDownTimer;
    /**
     * The wait before grabbing is allowed. It is reset to 3000 for each new intent, and the
     * handler subtracts 1000 per message.
     */
    private int remainingMillis = 3 * 1000;
    /**
     * Set only after a successful grab request, and cancelTimeoutTasks needs it to be non-null.
     */
    private Runnable timeoutTask;
    // 防重入：是否已处理过一次服务端推送响应
    private boolean handled = false;
    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, which is
     * the main thread, so its messages run alongside the UI callbacks.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 5358, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Message 100 drives the wait; once the activity is finishing, queued messages do
            // nothing and no new ones are sent. Starting from 3000, the messages at 1 s, 2 s and 3
            // s show 2, 1 and 0. The message at 4 s finds 0 and starts the grab countdown.
            if (!isFinishing() && !isDestroyed() && message.what == 100) {
                if (remainingMillis > 0) {
                    remainingMillis -= 1000;
                    mScrambleTitle.setText((remainingMillis / 1000) + ResourceUtils.getString(2131755065));

                    sendEmptyMessageDelayed(100, 1000);
                    return;
                }
                startGrabCountdown();
                // Drops any further 100 messages still queued, so the grab countdown is started
                // only once.
                removeMessages(100);
            }
        }
    };

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5341, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return LayoutInflater.from(this).inflate(2131492995, null);
    }

    @OnClick({2131296510, 2131296520})
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5349, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case 2131296510:
                finish();
                break;
            case 2131296520:
                grabOrder();
                break;
        }
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reset before anything else, so each new push restarts the wait from 3000 ms and any
        // countdown from the previous order is stopped.
        remainingMillis = 3 * 1000;
        stopCountdown();
        pushInfo = (PushInfo) getIntent().getSerializableExtra("key_data");
        setTitleBarBackground(com.evriza.base.R.color.black_title_bg);

        bindOrderInfo();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5342, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent must come before onContentAdded, because onContentAdded reads getIntent();
        // without it the old push would be bound again.
        setIntent(intent);
        onContentAdded();
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    public boolean needRegisterEventBus() {
        return true;
    }

    @Override
    public boolean supportFullScreen() {
        return false;
    }

    /**
     * 处理抢单接单
     */
    private void grabOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a user the click does nothing, and no dialog or request follows.
        if (GlobalData.getUser() == null) {
            return;
        }
        showProgressDialog(true);
        OrderApi2.scrambleOrder(this, pushInfo.getId(), new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPreStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5362, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onPreStart();
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5366, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess((ResultBean<ScrambleBean>) result);
            }

            public void onSuccess(ResultBean<ScrambleBean> resultBean) {
                if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5363, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result changes nothing, so the countdown keeps running and may still
                // close the screen. Otherwise the countdown is stopped, the progress dialog is
                // left open, and the screen waits up to 20 seconds for dealPush.
                if (resultBean != null) {
                    stopCountdown();
                    scheduleTimeout();
                }
            }

            @Override
            public boolean onError(int code, String message) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5364, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Both the error and the failure paths close the dialog, show the message and
                // finish, so there is no retry from this screen. onError still returns the
                // superclass's answer.
                closeProgressDialog();
                ToastUtils2.showText(getBaseContext(), message);
                finish();
                return super.onError(code, message);
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5365, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                closeProgressDialog();
                ToastUtils2.showText(getBaseContext(), message);
                finish();
            }
        });
    }

    private String formatDateTime(PushInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5354, new Class[]{PushInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 取空格后的时分 HH:mm
        if (info == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(info.dateFrom)) {
            // Expects "<day> HH:mm..." with at least five characters after the first space, so "x
            // 08:30:00" gives "08:30". With no space, spaceIndex is -1 and the first five characters
            // are taken.
            int spaceIndex = info.dateFrom.indexOf(" ");
            // 跳过空格，取时分
            sb.append(info.dateFrom.substring(spaceIndex + 1, spaceIndex + 6));
        } else if (!TextUtils.isEmpty(info.dateTo)) {
            // dateTo is used only when dateFrom is empty, and it is sliced the same way. If both
            // are empty the result is an empty string; null is returned only for a null info.
            int spaceIndex = info.dateTo.indexOf(" ");
            sb.append(info.dateTo.substring(spaceIndex + 1, spaceIndex + 6));
        }
        return sb.toString();
    }

    private void bindOrderInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no PushInfo the views keep their layout text and the wait loop never starts, so
        // this code never enables confirm.
        if (pushInfo != null) {
            mStartAddress.setText(pushInfo.getsLocation());
            mEndAddress.setText(pushInfo.geteLocation());
            mDate.setText(pushInfo.getDate());
            mTime.setText(formatDateTime(pushInfo));
            // A non-empty description shows the tip view and speaks a string resource once each
            // time an order is bound.
            if (!TextUtils.isEmpty(pushInfo.getDescription())) {
                mTip.setVisibility(View.VISIBLE);
                String value = getString(2131755735);
                TtsPlayer.getInstance().speak(value);
            }
            disableConfirmAndWait();
        }
    }

    private void startGrabCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mConfirm.setEnabled(true);
        mConfirm.setBackgroundResource(com.evriza.base.R.drawable.bg_rect_corner_blue_4e92f7_4dp);
        mScrambleTitle.setText(2131755505);
        mCountDown.setVisibility(View.VISIBLE);
        // 20 000 ms with 500 ms ticks. The seconds are rounded up, so 19 500 ms shows 20 and 499
        // ms shows 1, and most values appear on two ticks.
        countDownTimer = new CountDownTimer(20 * 1000, 500) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 5359, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Ticks that arrive while the activity is closing stop the timer instead of
                // updating views.
                if (isFinishing() || isDestroyed()) {
                    stopCountdown();
                } else {
                    BigDecimal seconds = new BigDecimal(millisUntilFinished).divide(new BigDecimal(1000), 0);
                    mCountDown.setText(ResourceUtils.getFormattedString(2131756000, seconds.intValue()));
                }
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5360, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Reached only if no grab succeeded in time, because a successful grab calls
                // stopCountdown first, which cancels this timer.
                stopCountdown();
                finish();
            }
        }.start();
    }

    private void scheduleTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs 20 seconds after a successful grab request unless a 303 or 304 push removes it
        // first through cancelTimeoutTasks. It then shows a toast and closes the screen.
        timeoutTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5361, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils2.showShortRes(getBaseContext(), 2131756120);
                finish();
            }
        };
        handler.postDelayed(timeoutTask, 20 * 1000);
    }

    private void disableConfirmAndWait() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mConfirm.setEnabled(false);
        mScrambleTitle.setText(ResourceUtils.getString(2131755063));
        mConfirm.setBackgroundResource(2131230884);
        // Clearing first means a new intent restarts a single wait loop instead of adding a second
        // one. It also drops any pending timeout task.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(100, 1000L);
    }

    private void stopCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both checks let this run when no timer exists or the view field is null, so repeated
        // calls only hide the view again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mCountDown != null) {
            mCountDown.setVisibility(View.GONE);
        }
    }

    /**
     * Registered because needRegisterEventBus returns true. Events are delivered on the main
     * thread, in order with the handler messages and timer callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealPush(PushInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5348, new Class[]{PushInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info != null) {
            // Only types 303 and 304 are acted on, and any other PushInfo is ignored. Both types
            // close the progress dialog and cancel the timeout first.
            if (info.getType() == 303) {
                cancelTimeoutTasks();
                closeProgressDialog();
                String message = info.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    TtsPlayer.getInstance().speak(message);
                }

                handlePushOnce(info);
            } else if (info.getType() == 304) {
                cancelTimeoutTasks();
                closeProgressDialog();
                ToastUtils2.showText(getBaseContext(), info.getMessage());
                finish();
            }
        }
    }

    /**
     * 取消超时回调
     */
    private void cancelTimeoutTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless a grab request succeeded, since timeoutTask is set only in
        // scheduleTimeout.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            handler = null;
        }
    }


    /**
     * 仅处理一次服务端推送响应
     */
    private synchronized void handlePushOnce(PushInfo push) {
        if (PatchProxy.proxy(new Object[]{push}, this, changeQuickRedirect, false, 5353, new Class[]{PushInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // handled is never reset, not even by onNewIntent, so this instance acts on only the first
        // 303 push. synchronized stops two callers from both passing the check.
        if (!handled) {
            handled = true;

            ShuttleOrderHelper.startShuttleFromPush(this, push, true);
            finish();
        }
    }
}
