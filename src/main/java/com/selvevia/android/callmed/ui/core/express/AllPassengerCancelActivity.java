/*
 * Shows a list of passengers taken from the launching intent, lets the driver cancel them all at
 * once, and closes itself after thirty seconds if nothing is pressed. onContentAdded sets the
 * title and calls initData, which fills the list with a SubOrderAdapter and starts the countdown
 * only when the intent carries a list. Clicks wired up by the generated binding all reach onClick:
 * the done view speaks a prompt and returns to MainActivity, the knock-off view runs
 * cancelAllPassengers, and the left view only closes the screen. autoCloseTimer is shared by
 * startAutoCloseTimer, the timer's own onFinish and onDestroy, which cancels it so that it stops
 * running once the screen is destroyed.
 */
package com.selvevia.android.callmed.ui.core.express;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.location.OrderReporter;
import com.selvevia.android.callmed.ui.core.express.near.SubOrderAdapter;
import com.selvevia.android.callmed.ui.home.ErrorHandlingCallback;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.igexin.sdk.PushManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.evbevio.speech.TtsPlayer;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AllPassengerCancelActivity extends AppThemeActivity {
    /**
     * Each method first hands its arguments and a method index to PatchProxy along with this
     * field. When the returned result is marked supported, the method returns that result and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(2131296949)
    TextView mKnockOff;
    @BindView(2131296366)
    TextView mAutoCloseTimer; // 30s自动关闭倒计时
    @BindView(2131296661)
    View mDoneBtn;
    @BindView(2131297217)
    ListView mPassengerListView;

    /**
     * Stays null when the intent has no passenger list, which is why both onFinish and onDestroy
     * check it before cancelling.
     */
    CountDownTimer autoCloseTimer;

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5323, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflate(2131492915);
    }

    @Override
    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle(2131755247);
        initData();
    }

    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The extra must be stored as an ArrayList, because any other Serializable fails this
        // cast. If the extra is missing, the list stays empty, no timer starts, and the screen
        // stays open until the user leaves it.
        ArrayList allPassenger = (ArrayList) getIntent().getSerializableExtra("allPassenger");
        if (allPassenger != null) {
            mPassengerListView.setAdapter(new SubOrderAdapter(this, allPassenger));

            startAutoCloseTimer();
        }
    }

    @OnClick({R.id.left_view, 2131296661, 2131296949})
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5326, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case 2131296661:
                // The done view speaks a string resource, closes this screen and opens
                // MainActivity. startActivity still works after finish, because finish only marks
                // this activity to close.
                String value = getString(2131755357);
                TtsPlayer.getInstance().speak(value);

                finish();
                startActivity(new Intent(mContext, MainActivity.class));
                break;
            case 2131296949:
                // The screen stays open while the cancel request runs and closes only on success.
                cancelAllPassengers();
                break;
            case R.id.left_view:
                finish();
                break;
        }
    }

    private void cancelAllPassengers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoBean user = GlobalData.getUser();
        // Without a logged-in user nothing is sent and the user sees no feedback.
        if (user == null) {
            return;
        }
        // The anonymous callback's load starts the call. onSuccess(Object) casts its result and
        // forwards it to the ResultBean overload, so a result of any other type fails the cast.
        new ErrorHandlingCallback(this.mContext) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5332, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSuccess((ResultBean) result);
            }

            public void onSuccess(ResultBean resultBean) {
                if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5330, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                String value = AllPassengerCancelActivity.this.getString(2131756079);
                TtsPlayer.getInstance().speak(value);

                // This runs only after the request succeeds. The driver is then marked not ready,
                // stored and reported so, and push is switched off for the application context.
                user.ready = false;
                SharedPreferenceHelper.updateUserInfo(AllPassengerCancelActivity.this.mContext, null, user);
                PushManager.getInstance().turnOffPush(AllPassengerCancelActivity.this.getApplicationContext());
                OrderReporter.reportStatus(AllPassengerCancelActivity.this.mContext, false);
                AllPassengerCancelActivity.this.finish();
                AllPassengerCancelActivity.this.startActivity(new Intent(AllPassengerCancelActivity.this.mContext, MainActivity.class));
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5331, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure only ErrorHandlingCallback's own handling runs, so user.ready is left
                // unchanged and the screen stays open.
                super.onFailure(code, message);
            }
        }.load();
    }

    private void startAutoCloseTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 30 000 ms with a tick every 1000 ms gives about thirty updates of the countdown text.
        final long totalMillis = 30 * 1000;
        autoCloseTimer = new CountDownTimer(totalMillis, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 5333, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // divide with rounding mode 0 (ROUND_UP) rounds any fraction of a second up. For
                // example, 29 400 ms shows 30 and 400 ms shows 1, so 0 is never shown while
                // ticking.
                mAutoCloseTimer.setText(getString(2131755196, new BigDecimal(millisUntilFinished).divide(new BigDecimal(1000), 0).intValue()));
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5334, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (autoCloseTimer != null) {
                    autoCloseTimer.cancel();
                }
                // Reached when thirty seconds pass without a click, so the screen closes without
                // any cancellation being sent.
                finish();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling here stops onTick from updating the text view and stops onFinish from calling
        // finish after the activity is destroyed.
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
        }
    }
}
