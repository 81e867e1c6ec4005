/*
 * Receives WeChat Open SDK callbacks. On creation and on each new intent, the intent goes to an
 * IWXAPI, which calls back onReq or onResp on this activity. onResp finishes the activity for type
 * 2 responses, and for type 1 responses with error code -4 or -2. A type 1 success casts the
 * response to SendAuth.Resp and leaves the activity open.
 */
package com.selvevia.android.callmed.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreate; onNewIntent relies on it already existing.
     */
    private IWXAPI                   api;

    public void onCreate(Bundle savedInstanceState)
    {
        if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 8471, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        this.api.handleIntent(getIntent(), this);
    }

    public void onNewIntent(Intent intent)
    {
        if (PatchProxy.proxy(new Object[] { intent }, this, changeQuickRedirect, false, 8472, new Class[] { Intent.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Updating the stored intent makes later getIntent() calls return this intent rather than
        // the one that started the activity.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    public void onReq(BaseReq baseReq)
    {
    }

    public void onResp(BaseResp resp)
    {
        if (PatchProxy.proxy(new Object[] { resp }, this, changeQuickRedirect, false, 8473, new Class[] { BaseResp.class }, Void.TYPE).isSupported) {
            return;
        }
        // Response types are compared as raw numbers. Type 1 is the branch whose success case
        // casts to SendAuth.Resp.
        if (resp.getType() == 2) {
            finish();

        } else if (resp.getType() == 1) {
            // Error codes other than -4, -2 and 0 match no case, so the activity stays open.
            switch (resp.errCode) {
                case -4: // 拒绝授权
                case -2: // 用户取消
                    finish();
                    break;
                case 0: // 成功
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    break;

            }
        }
    }
}
