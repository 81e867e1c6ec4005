/*
 * Runs the launch screen. A stored flag tells whether the privacy statement has been accepted; if
 * not, a dialog must be agreed to before anything else happens. Once it is accepted,
 * onContentAdded reads any push payload, refreshes the splash ad, and either logs in with the
 * saved account through the login component or goes straight to launchNext. launchNext opens a
 * cached advertisement if one is ready, otherwise the main screen after a successful login,
 * otherwise the login component, and then closes this activity. A second copy of the splash that
 * is not the task root closes itself in getContentView.
 */
package com.selvevia.android.callmed.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.IComponentCallback;
import com.evriza.base.R;
import com.evriza.base.config.H5Url;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.CcCall;
import com.evriza.base.util.TransferComponet;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.PreferenceStore;
import com.evriza.push.getui.PushIntentService;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.AppInitializer;
import com.selvevia.android.callmed.AppManager;
import com.selvevia.android.callmed.constants.ServerUrls;
import com.selvevia.android.callmed.data.api.beans.AdvertBean;
import com.selvevia.android.callmed.ui.common.AdvertisementActivity;
import com.igexin.sdk.PushManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SplashActivity extends AppThemeActivity {
  /**
   * Robust patch hook. Each PatchProxy.proxy check below lets a patch replace the method and skip
   * its original body when isSupported is true.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  //是否已同意隐私声明
  private boolean statementAgreed;

  /**
   * statementAgreed is loaded here from PreferenceStore, and getContentView and onContentAdded
   * rely on it. A user who has agreed gets the splash-screen theme; others get a full-screen theme
   * without an action bar.
   */
  @Override public void setTheme(int resid) {
    if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 6694,
        new Class[]{int.class}, Void.TYPE).isSupported) {
      return;
    }
    statementAgreed = PreferenceStore.getInstance(this).getBoolean("key_statement_agree", false);
    if (statementAgreed) {
      super.setTheme(R.style.Theme_Base_SplashScreen2);
    } else {
      super.setTheme(R.style.Theme_AppCompat_Light_NoActionBar_FullScreen);
    }
  }

  @Override public boolean needSetBackground() {
    return false;
  }

  @Override public boolean useBaseContentView() {
    return false;
  }

  @Override public boolean supportFullScreen() {
    return true;
  }

  private CountDownTimer countDownTimer;
  private PushInfo pushInfo;
  /**
   * Passed to the login component as login_connect_time.
   */
  private int splashDelay = 3000;

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6690, new Class[]{int.class, KeyEvent.class}, boolean.class);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    // The first back press is reported as unhandled without reaching super.onKeyDown; repeats and
    // other keys go to the base class.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6691,
        new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Any countdown that exists is stopped before the activity goes away.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    getWindow().getDecorView().setBackground(null);
    super.onDestroy();
  }

  private void launchNext(Class<? extends Activity> clz) {
    if (PatchProxy.proxy(new Object[]{clz}, this, changeQuickRedirect, false,
        6689, new Class[]{Class.class}, Void.TYPE).isSupported) {
      return;
    }
    // A cached ad counts only if its file is cached too; otherwise it is dropped and the normal
    // route is used.
    AdvertBean advertBean = SplashAdManager.getCachedAdvert(this, "ad_splash_data");
    if (advertBean != null && !SplashAdManager.isAdFileCached(this, advertBean.adFileURL)) {
      advertBean = null;
    }

    Intent intent;
    // The ad takes priority over clz, so even after a successful login the ad screen opens,
    // carrying the ad data.
    if (advertBean != null) {
      intent = new Intent(this, AdvertisementActivity.class);
      intent.putExtra("ad_data", advertBean);
    } else if (clz != null) {
      intent = new Intent(this, clz);
      intent.putExtra("login_entry", true);
    } else {
      if (TextUtils.isEmpty(PushManager.getInstance().getClientid(getApplicationContext()))) {
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushIntentService.class);
      }
      CcCall.callComponent("login", "LoginActivity", "client_id", PushManager.getInstance().getClientid(this), "login_type", 1);
      finish();

      return;
    }
    // pushInfo travels with the ad or main-screen intent, so the next screen receives the push
    // payload that came with this launch.
    if (pushInfo != null) {
      intent.putExtra("push_info_key", pushInfo);
    }
    startActivity(intent);
    finish();
  }

  @Override public View getContentView() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        6687, new Class[]{}, View.class);
    if (proxy.isSupported) {
      return (View) proxy.result;
    }
    Intent intent = getIntent();
    // A launch that only brought an existing task forward, or a splash that is not the task root,
    // finishes here. The view is still returned, and onContentAdded then stops on isFinishing.
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 || !isTaskRoot()) {
      finish();
    }
    // After agreement no view is returned, and setContentView below ignores null, so the window
    // shows only its theme.
    return statementAgreed ? null : inflate(R.layout.activity_splash);
  }

  private void loginWithCredentials(String username, String password) {
    if (PatchProxy.proxy(new Object[]{username, password}, this, changeQuickRedirect, false, 6692,
        new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // The push service is registered first when the client id is empty, and the current client id
    // is then sent with the login request.
    if (TextUtils.isEmpty(PushManager.getInstance().getClientid(getApplicationContext()))) {
      PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushIntentService.class);
    }
    // The login runs through the login component asynchronously, and its callback decides the next
    // screen.
    CcCall.callComponentAsyncMain("login", "LoginEvent", false, new IComponentCallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      // The main screen is chosen only when result.isSuccess() is true. Otherwise launchNext(null) goes to
      // login.
      @Override public void onResult(com.billy.cc.core.component.CC cc, com.billy.cc.core.component.CCResult result) {
        if (PatchProxy.proxy(new Object[]{cc, result}, this,
            changeQuickRedirect, false, 6697,
            new Class[]{com.billy.cc.core.component.CC.class, com.billy.cc.core.component.CCResult.class},
            Void.TYPE).isSupported) {
          return;
        }
        Class<? extends Activity> clz = result.isSuccess() ? MainActivity.class : null;
        launchNext(clz);
      }
    }, "user_name", username, "password", password, "login_connect_time", splashDelay,
        "client_id", PushManager.getInstance().getClientid(this), "login_type", 1);
  }

  @Override public void setContentView(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6693,
        new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    // A null view, which getContentView returns after agreement, leaves the content unset instead
    // of passing null on.
    if (view != null) {
      super.setContentView(view);
    }
  }

  @Override public void onContentAdded() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6688,
        new Class[]{}, Void.TYPE).isSupported) {
      return;
    }
    // The extra splash that getContentView closed goes no further.
    if (isFinishing()) {
      return;
    }
    //显示隐私协议
    if (!statementAgreed) {
      showPrivacyDialog();
      return;
    }
    // Reached only after agreement, either on a later launch or from the agree button.
    pushInfo = (PushInfo) getIntent().getSerializableExtra("push_info_key");
    AppManager.statusCode = 0x1118;
    SplashAdManager.refreshSplashAd(getApplicationContext());

    SharedPreferenceHelper.Account accountInfo = SharedPreferenceHelper.getAccountInfo(this);
    // A missing account, user name or password sends the user to the login component; otherwise
    // the saved pair is used to log in.
    if (accountInfo == null
        || TextUtils.isEmpty(accountInfo.userName)
        || TextUtils.isEmpty(accountInfo.userPwd)) {
      launchNext(null);
    } else {
      loginWithCredentials(accountInfo.userName, accountInfo.userPwd);
    }
  }

  /**
   * Styles each link in the privacy text blue with no underline; subclasses supply only onClick.
   */
  abstract class ColoredClickableSpan extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void updateDrawState(TextPaint ds) {
      if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect,
          false, 6702, new Class[]{TextPaint.class}, Void.TYPE)
          .isSupported) {
        return;
      }
      ds.setColor(ContextCompat.getColor(getBaseContext(), R.color.font_blue));
      ds.setUnderlineText(false);
    }
  }

  private void showPrivacyDialog() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6695,
        new Class[0], Void.TYPE).isSupported) {
      return;
    }
    View view = inflate(R.layout.view_privacy_statement);
    final CommonDialog dialog = new CommonDialog(this, view);
    // Quitting closes the dialog and the splash without saving agreement, so the dialog appears
    // again on the next launch.
    dialog.setNegativeButton(R.string.quit, new CommonDialog.OnButtonClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
            false, 6698, new Class[]{}, Void.TYPE)
            .isSupported) {
          return;
        }
        dialog.dismiss();
        finish();
      }
    });
    dialog.setPositiveButton(R.string.agree, new CommonDialog.OnButtonClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
            false, 6699, new Class[]{}, Void.TYPE)
            .isSupported) {
          return;
        }
        // Order matters here. The flag is saved and statementAgreed set before onContentAdded is
        // called again, so that call passes the privacy check and goes on to the ad and login
        // steps. AppInitializer.init runs after it.
        PreferenceStore.getInstance(mContext)
            .putBoolean2("key_statement_agree", true);
        dialog.dismiss();
        statementAgreed = true;
        onContentAdded();
        AppInitializer.init(getApplication());
      }
    });
    dialog.show();
    // The quit button is greyed after show. The dialog is also told not to close on back or an
    // outside touch, which leaves the two buttons as the way out.
    dialog.getNegativeButton().setTextColor(ContextCompat.getColor(mContext, R.color.font_gray));
    dialog.setBackKeyCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
    final String text = getString(R.string.message_privatepolicy);
    // Both titles must occur in the message text, because each span runs from its indexOf position
    // for the length of the title.
    final int protocolStart = text.indexOf("《服务协议》");
    final int privacyStart = text.indexOf("《隐私政策》");
    SpannableString spannableString = new SpannableString(text);
    spannableString.setSpan(new ColoredClickableSpan() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View widget) {
        if (PatchProxy.proxy(new Object[]{widget}, this,
            changeQuickRedirect, false, 6700,
            new Class[]{View.class}, Void.TYPE)
            .isSupported) {
          return;
        }
        TransferComponet.transferBrowser("《服务协议》", H5Url.APP_PROTOCOL_URL);
      }
    }, protocolStart, protocolStart + "《服务协议》".length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ColoredClickableSpan() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View widget) {
        if (PatchProxy.proxy(new Object[]{widget}, this,
            changeQuickRedirect, false, 6701,
            new Class[]{View.class}, Void.TYPE)
            .isSupported) {
          return;
        }
        TransferComponet.transferBrowser("《隐私政策》", ServerUrls.privacyAgreementUrl);
      }
    }, privacyStart, privacyStart + "《隐私政策》".length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // LinkMovementMethod makes the clickable spans respond to taps in the text view.
    tv_message.setMovementMethod(LinkMovementMethod.getInstance());
    tv_message.setText(spannableString);
  }

}
