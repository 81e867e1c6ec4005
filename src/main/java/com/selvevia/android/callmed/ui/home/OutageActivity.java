/*
 * Shows the current user's carBanReason next to a service number that can be tapped to place a
 * call. onContentAdded hides the header and fills both texts from GlobalData's user. onClick dials
 * when the number is tapped, and the back key closes the screen.
 */
package com.selvevia.android.callmed.ui.home;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.CallUtil;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OutageActivity extends AppThemeActivity {
    /**
     * Patch hook: when a loaded patch reports isSupported, its result replaces the method's own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.phone_number)
    TextView mPhoneNumber;
    @BindView(R.id.reason)
    TextView mReason;

    @Override
    public View getContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6574, new Class[0], View.class);
        // The activity_outage layout is inflated unless a patch supplies the view.
        return proxy.isSupported ? (View) proxy.result : inflate(R.layout.activity_outage);
    }

    @OnClick({R.id.phone_number})
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6576, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // phone_number is the only id bound to this handler, so a tap on any other id does
        // nothing.
        if (view.getId() == R.id.phone_number) {
            // Dials user.serviceNo when a user is set, while the displayed text comes from
            // CallmeUtils.getServiceNo(). With no user set, the displayed number is dialed.
            if (GlobalData.getUser() != null) {
                CallUtil.call(this, GlobalData.getUser().serviceNo);
            } else {
                CallUtil.call(this, mPhoneNumber.getText().toString());
            }
        }
    }

    @Override
    public void onContentAdded() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6575, new Class[0], Void.TYPE).isSupported) {
            // needHeader(false) runs before the user check, so the header is hidden even when
            // there is no user.
            needHeader(false);
            // With no user set, both text views keep the text from the layout, and the fallback in
            // onClick dials that text.
            if (GlobalData.getUser() != null) {
                this.mReason.setText(GlobalData.getUser().carBanReason);
                this.mPhoneNumber.setText(CallmeUtils.getServiceNo());
            }
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, 6577, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Key code 4 is Android's KEYCODE_BACK. Back finishes the activity and returns true to
        // consume the event, and any other key goes to the superclass.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        finish();
        return true;
    }
}
