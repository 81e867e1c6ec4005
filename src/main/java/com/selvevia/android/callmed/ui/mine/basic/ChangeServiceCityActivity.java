/*
 * Shows the city the user registered in. The change-cities button opens a full-width dialog that
 * offers to call customer service. The city text comes from the "registCity" intent extra. The
 * dialog label is a resource string plus CallmeUtils.getServiceNo(). The number actually dialled
 * is the serviceNo of the user cached in GlobalData, read when the dialog is built.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import android.app.Dialog;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.CallUtil;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.util.CallmeUtils;

public class ChangeServiceCityActivity extends AppThemeActivity {
  @BindView(R.id.register_city) TextView mRegisterCityTv;

  @Override public View getContentView() {
    return inflate(R.layout.activity_change_service_city);
  }

  @Override public void onContentAdded() {
    setTitle(R.string.label_change_cities);
    // A missing extra yields null, which setText shows as empty text.
    mRegisterCityTv.setText(getIntent().getStringExtra("registCity"));
  }

  @OnClick({ R.id.btn_change_cities })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_change_cities:
        // 切换城市
        showServiceDialog();
        break;
    }
  }

  private void showServiceDialog() {
    // The user is read once here, so the confirm handler sees the user as it was when the dialog
    // opened, not when the button is tapped.
    UserInfoBean user = GlobalData.getUser();
    final Dialog dialog = new Dialog(this, R.style.DialogStyle);
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_call_service, null);
    TextView tv = (TextView) view.findViewById(R.id.calBack_tv_no);
    tv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    String customerServiceTel = ResourceUtils.getString(R.string.customer_service_tel) + CallmeUtils.getServiceNo();
    TextView nameNo = (TextView) view.findViewById(R.id.service_name_no);
    nameNo.setText(customerServiceTel);
    TextView tvOk = (TextView) view.findViewById(R.id.calBack_tv_ok);
    tvOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        // The dialog is dismissed before the check, so it closes on both paths. With no cached
        // user or an empty service number, a short toast is shown instead of placing the call.
        if (user == null || TextUtils.isEmpty(user.serviceNo)) {
          ToastUtils2.showShortRes(getApplication(), R.string.no_cs_center_present);
          return;
        }
        CallUtil.call(ChangeServiceCityActivity.this, user.serviceNo);
      }
    });

    dialog.setContentView(view);
    Point point = new Point();
    getWindowManager().getDefaultDisplay().getSize(point);
    // Stretches the dialog to the full display width. This is set before show() so the first
    // layout already uses it.
    dialog.getWindow().getAttributes().width = point.x;
    dialog.show();
  }
}
