/*
 * Splash activity that shows a cached advert image and counts down before moving on. onCreate
 * reads the push info and advert from the intent, loads the image or sets the duration to zero,
 * and posts message 0 to SkipHandler. The handler ticks once a second, updating the skip label. On
 * message 1 it opens MainActivity for a logged-in user or the login page otherwise, and message 2
 * finishes. Taps on the skip label or the advert, and the browser's return callback, jump straight
 * to message 1. Each method first defers to PatchProxy when a replacement is installed.
 */
package com.selvevia.android.callmed.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.billy.cc.core.component.IComponentCallback;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.TransferComponet;
import com.evriza.platform.util.FileUtil;
import com.evriza.platform.util.ImageLoaderUtil;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.AdvertBean;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.ui.home.SplashAdManager;
import com.igexin.sdk.PushManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import analytics.AnalyticsHelper;

import java.lang.ref.WeakReference;

/**
 * @Description 启动页 广告页
 */
public class AdvertisementActivity extends AppThemeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.mine_settings_ad_iv)
    ImageView mAdvertisementIv;

    @BindView(R.id.mine_settings_ad_skip_tv)
    TextView mJumpOverTv;

    private Unbinder unbinder;

    /**
     * Countdown length in milliseconds; onCreate sets it to 0 when there is no advert image, so
     * the first tick schedules the skip one second later.
     */
    private long adDurationMs = 3000L;

    /**
     * Advert taken from the intent; when it is null, taps on the image do nothing.
     */
    AdvertBean advert;

    public PushInfo pushInfo;

    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4950, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // destroyed starts out true and is cleared only here, so SkipHandler cannot navigate until
        // the layout has been set up.
        destroyed = false;
        mBaseLayout.removeAllViews();
        mBaseLayout.addView(inflate(R.layout.activity_settings_ad));
        unbinder = ButterKnife.bind(this);
        return null;
    }

    @Override
    public void onContentAdded() {

    }

    @OnClick({R.id.mine_settings_ad_skip_tv, R.id.mine_settings_ad_iv})
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4956, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.mine_settings_ad_skip_tv: {
                postSkipMessage(1);
            }
            break;
            case R.id.mine_settings_ad_iv: {
                // Only an advert whose adShow equals "1" reacts to taps: the event is tracked,
                // pending ticks are dropped so the countdown stops, the browser opens, and its
                // result callback runs the skip.
                if (advert != null && TextUtils.equals(advert.adShow, "1")) {
                    AnalyticsHelper.trackEvent(mContext, "SplashAd");
                    skipHandler.removeCallbacksAndMessages(null);
                    TransferComponet.transferBrowser(advert.adTitle, advert.adContentUrl, new IComponentCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(com.billy.cc.core.component.CC call, com.billy.cc.core.component.CCResult callResult) {
                            if (PatchProxy.proxy(new Object[]{call, callResult}, this, changeQuickRedirect, false, 4959, new Class[]{com.billy.cc.core.component.CC.class, com.billy.cc.core.component.CCResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            postSkipMessage(1);
                        }
                    });
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4951, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Both extras are read as Serializable; a missing advert leaves the field null.
        pushInfo = (PushInfo) getIntent().getSerializableExtra("push_info_key");
        AdvertBean advert = (AdvertBean) getIntent().getSerializableExtra("ad_data");
        this.advert = advert;
        // The image is loaded from the local advert cache, keyed by the file name of the URL and
        // sized to the screen.
        if (advert != null
                && !TextUtils.isEmpty(advert.adFileURL)) {
            ImageLoaderUtil.loadImage(this, SplashAdManager.getCachedAdFile(this, FileUtil.getFileName(advert.adFileURL)), mAdvertisementIv, NetworkUtils.getScreenWidth(this), NetworkUtils.getScreenHeight(this), 0);
        } else {
            this.adDurationMs = 0L;
        }
        postSkipMessage(0);
    }

    /**
     * Replaces any pending message with the given what, so a skip cancels the running countdown
     * instead of racing it. Returns without doing anything once onDestroy has nulled the handler.
     */
    private void postSkipMessage(int what) {
        if (PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 4957, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AdvertisementActivity.SkipHandler handler = skipHandler;
        if (handler == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(what);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears Glide's memory cache and requests a GC before the activity is marked destroyed.
        com.bumptech.glide.Glide.get(this).clearMemory();
        System.gc();
        destroyed = true;
        // Pending ticks are removed and the handler is dropped, so no message is handled after
        // destruction; postSkipMessage checks for this null.
        skipHandler.removeCallbacksAndMessages(null);
        skipHandler = null;
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 4952, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        com.bumptech.glide.Glide.with(this).onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        com.bumptech.glide.Glide.with(this).onStop();
    }

    private static class SkipHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<AdvertisementActivity> activityRef;

        private int elapsedSeconds = 0;

        public SkipHandler(AdvertisementActivity activity) {
            // Held weakly so that queued delayed messages do not keep the activity reachable; each
            // message returns early once the activity is gone.
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4960, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            AdvertisementActivity activity = activityRef.get();
            if (null != activity) {
                switch (msg.what) {
                    case 0:
                        // Seconds left equals (adDurationMs − ticks×1000)/1000. With 3000 ms,
                        // ticks 0, 1 and 2 show 3, 2 and 1. Tick 3 gives 0 and schedules message 1
                        // a second later, about four seconds in all.
                        long actualElapsedSeconds = (activity.adDurationMs - elapsedSeconds * 1000L) / 1000;
                        elapsedSeconds++;
                        if (actualElapsedSeconds > 0) {
                            activity.mJumpOverTv.setText(ResourceUtils.getFormattedString(R.string.label_skip_ad_seconds, actualElapsedSeconds));
                            sendEmptyMessageDelayed(0, 1000);
                        } else {
                            sendEmptyMessageDelayed(1, 1000);
                        }
                        break;
                    // Any what other than 0 and 2, including 1, navigates unless the activity is
                    // finishing or destroyed. Case 2 still reaches its own label, because a switch
                    // matches labels wherever default stands.
                    default:
                        if (!activity.isFinishing() && !activity.destroyed) {
                            // With no logged-in user, the login page opens with the push client id
                            // and message 2 finishes this activity 300 ms later. Otherwise
                            // MainActivity starts with the login flag and push info, and this
                            // activity finishes at once.
                            if (GlobalData.getUser() == null) {
                                TransferComponet.transferSpecialLoginPage(PushManager.getInstance().getClientid(activity));
                                sendEmptyMessageDelayed(2, 300);
                            } else {
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("login_entry", true);
                                intent.putExtra("push_info_key", activity.pushInfo);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }
                        break;
                    case 2: {
                        activity.finish();
                        break;
                    }
                }

            }
        }
    }

    /**
     * Created with the instance, so it already exists when onCreate posts the first tick.
     */
    private AdvertisementActivity.SkipHandler skipHandler = new AdvertisementActivity.SkipHandler(this);

    private boolean destroyed = true;

}
