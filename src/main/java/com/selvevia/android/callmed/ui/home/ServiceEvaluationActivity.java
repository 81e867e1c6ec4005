/*
 * Shows the signed-in driver's service score. After the layout is inflated, onContentAdded checks
 * that there is a user, keeps their id and calls loadScore. loadScore asks DriverStatsRepository
 * for a ScoreBean and writes the grade, level, deal ratio and refresh date into four text views. A
 * tap on the rule text opens the score rules page in a browser component. The two row taps start
 * TurnoverRatioActivity or ServeStarEvaluateActivity, passing the driver id under the mDriverId
 * extra.
 */
package com.selvevia.android.callmed.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.config.H5Url;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.TransferComponet;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.NumberFormatUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.ScoreBean;
import com.selvevia.android.callmed.data.repository.DriverStatsRepository;
import app.net.callback.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 司机服务评价界面
 */

public class ServiceEvaluationActivity extends AppThemeActivity {
  /**
   * Robust patch hook. Each PatchProxy.proxy check below lets a patch replace the method and skip
   * its body when isSupported is true.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @BindView(R.id.grade)
  TextView mGrade;
  @BindView(R.id.date)
  TextView mDate;
  @BindView(R.id.rate)
  TextView mRate;
  @BindView(R.id.star)
  TextView mStar;
  @BindView(R.id.rule)
  TextView mRule;
  /**
   * Taken from GlobalData in onContentAdded and passed to both detail screens; it is null until
   * then.
   */
  private String driverId;

  @Override
  public View getContentView() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        6675, new Class[]{}, View.class);
    // With no patch, the screen's view is the inflated evaluation layout.
    return proxy.isSupported ? (View) proxy.result : inflate(R.layout.view_driver_service_evaluation);
  }

  @Override
  public void onContentAdded() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6676,
        new Class[]{}, Void.TYPE).isSupported) {
      return;
    }
    setTitle(R.string.driver_service_evaluation);
    // Without a signed-in user there is no score to load, so the screen closes before any request
    // is made.
    if (GlobalData.getUser() == null) {
      finish();
      return;
    }
    driverId = GlobalData.getUserId();
    loadScore();
  }

  @OnClick({R.id.rule, R.id.grab_order_rate_rl, R.id.serve_star_rl})
  public void onClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6677,
        new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    // One handler serves three bound views and tells them apart by id; any other id does nothing.
    switch (view.getId()) {
      case R.id.rule:
        TransferComponet.transferBrowser(getString(R.string.service_score_rule),
            H5Url.SERVICE_SCORE_RULE);
        break;
      case R.id.grab_order_rate_rl:
        Intent i = new Intent(this, TurnoverRatioActivity.class);
        i.putExtra("mDriverId", driverId);
        startActivity(i);
        break;
      case R.id.serve_star_rl:
        Intent starInent = new Intent(this, ServeStarEvaluateActivity.class);
        starInent.putExtra("mDriverId", driverId);
        startActivity(starInent);
        break;
    }
  }

  private void loadScore() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6678,
        new Class[]{}, Void.TYPE).isSupported) {
      return;
    }
    // The user is read again here, and its id, not driverId, is the one sent with the request.
    UserInfoBean user = GlobalData.getUser();
    if (user == null) {
      return;
    }
    DriverStatsRepository.fetchScore(this, user.id, new ResultCallback() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onPreStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
            6679, new Class[]{}, Void.TYPE).isSupported) {
          return;
        }
        // Progress is shown before the request starts.
        ServiceEvaluationActivity.this.showProgressDialog(true);
      }

      @Override
      public void onSuccess(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6682,
            new Class[]{Object.class}, Void.TYPE).isSupported) {
          return;
        }
        // The untyped callback casts the result and hands it to the typed overload below; it
        // assumes the payload is a ResultBean of ScoreBean.
        onSuccess((ResultBean<ScoreBean>) o);
      }

      public void onSuccess(ResultBean<ScoreBean> t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 6681,
            new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
          return;
        }
        // A null result gets the same load-failed toast as onFailure. A result with null data
        // leaves the views unchanged and shows no message.
        if (t == null) {
          ToastUtils2.showShortRes(getBaseContext(), R.string.load_failed);
          return;
        }
        ScoreBean score = t.data;
        if (score != null) {
          // An empty or null score string is shown as 0.
          if (TextUtils.isEmpty(score.score)) {
            mGrade.setText("0");
          } else {
            mGrade.setText(score.score);
          }
          mStar.setText(String.valueOf(score.level));
          // dealRatio is a fraction. For example, 0.85 becomes 85.0 and is formatted with no
          // decimal places, so the view shows 85.
          mRate.setText(NumberFormatUtils.formatDouble(score.dealRatio * 100, 0));
          mDate.setText(score.flushDate);
        }
      }

      @Override
      public void onFailure(int code, String e) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), e}, this, changeQuickRedirect, false,
            6680, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
          return;
        }
        ToastUtils2.showShortRes(getBaseContext(), R.string.load_failed);
      }
    });
  }
}
