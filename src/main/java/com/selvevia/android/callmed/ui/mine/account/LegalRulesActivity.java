/*
 * Screen listing six legal and agreement documents. Tapping a row passes the row's label and the
 * page URL to TransferComponet.transferBrowser. initItems adds the rows and onItemClick maps each
 * position to a URL, so both must list the documents in the same order.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.view.View;

import com.evriza.base.config.CallmeApi;
import com.evriza.base.config.H5Url;
import com.evriza.base.util.TransferComponet;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.constants.ServerUrls;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LegalRulesActivity extends ItemActivity {

  //违约赔偿规则
  private final String breachContractUrl =
          CallmeApi.SERVER + "static/liabilityForBreachOfContract/index.html";
  //安全保障方案
  private final String safetyRulesUrl =
          CallmeApi.SERVER + "static/SafetyrRules/index.html";

  //司机取消责任
  private final String driverCancelUrl =
          CallmeApi.SERVER + "static/driverCancleResponsible/index.html";



  @Override
  public void onItemClick(View view, int position) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 7006, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 7006, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
      return;
    }
    ItemBean itemBean = getItem(position);
    String url = null;
    // Cases 0 to 5 follow the order of initItems; for example, position 3 is the fourth row added,
    // title_safty_rules, and opens safetyRulesUrl.
    switch (position) {
      case 0:
        url = H5Url.APP_PROTOCOL_URL;
        break;
      case 1:
        url = ServerUrls.privacyAgreementUrl;
        break;
      case 2:
        url = H5Url.SERVE_PROTOCOL_URL;
        break;
      case 3:
        url = safetyRulesUrl;
        break;
      case 4:
        url = breachContractUrl;
        break;
      case 5:
          url = driverCancelUrl;
          break;

    }
    // Any other position leaves url null, and the click does nothing.
    if (url != null) {
      TransferComponet.transferBrowser(itemBean.leftTxt, url);
    }
  }


  @Override
  public void initItems() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7005, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7005, new Class[0], Void.TYPE);
      return;
    }
    // Only the first row sets isFirst; every row gets the trailing arrow drawable.
    addItem(new ItemBean(true, getString(R.string.text_party_owner_contract), true));
    addItem(new ItemBean(getString(R.string.text_appointment_frame), true));
    addItem(new ItemBean(getString(R.string.user_protocol), true));
    addItem(new ItemBean(getString(R.string.title_safty_rules), true));
    addItem(new ItemBean(getString(R.string.title_liable_for_default), true));
    addItem(new ItemBean(getString(R.string.text_drivercancleresponsible), true));
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
