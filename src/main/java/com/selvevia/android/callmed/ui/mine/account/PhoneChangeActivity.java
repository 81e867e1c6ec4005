/*
 * Screen that shows the signed-in user's phone number masked and, when the next button is tapped,
 * starts PhoneVerifyActivity. initData reads the user from GlobalData, shows the masked number in
 * the text view and keeps the full number in the view's tag. onClick then passes both forms on as
 * intent extras.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.base.ui.AppThemeActivity;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhoneChangeActivity extends AppThemeActivity {

  @BindView(R.id.tv_phone)
  TextView mPhoneTv;

  @Override
  public View getContentView() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7007, new Class[0], View.class)) {
      return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7007, new Class[0], View.class);
    }
    return inflate(R.layout.activity_phone_change);
  }

  @Override
  public void onContentAdded() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7008, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7008, new Class[0], Void.TYPE);
      return;
    }
    setTitle(R.string.change_phone);
    initData();
  }

  public void initData() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7009, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7009, new Class[0], Void.TYPE);
      return;
    }
    UserInfoBean userInfoBean = GlobalData.getUser();
    // With no user, the view keeps its layout text and gets no tag.
    if (userInfoBean != null) {
      String realPhone = userInfoBean.loginName;
      // Keeps the first three characters and those at index 7 to 10, so loginName needs at least
      // 11 characters or substring throws StringIndexOutOfBoundsException; 13812345678 becomes
      // 138****5678, and any characters past the eleventh are dropped.
      String hintPhone = realPhone.substring(0, 3) + "****" + realPhone.substring(7, 11);
      // The tag carries the unmasked number so that onClick can read it back.
      mPhoneTv.setTag(realPhone);
      mPhoneTv.setText(hintPhone);
    }
  }

  @OnClick({R.id.next_btn})
  public void onClick(View v) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 7010, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 7010, new Class[]{View.class}, Void.TYPE);
      return;
    }
    if (v.getId() == R.id.next_btn) {
      Intent intent = new Intent(this, PhoneVerifyActivity.class);
      intent.putExtra("entry", 1);
      // oldPhone carries the masked text shown on screen and oldFomatPhone the full number from
      // the tag; if initData found no user, the tag is null and the concatenation yields the
      // string "null".
      intent.putExtra("oldPhone", mPhoneTv.getText().toString());
      intent.putExtra("oldFomatPhone", mPhoneTv.getTag() + "");
      startActivity(intent);
    }
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
