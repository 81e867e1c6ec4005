package com.selvevia.android.callmed.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.selvevia.android.callmed.AppHarness;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * WeChat answers the app through WXEntryActivity (the intent WeChat sends, built here with the SDK's
 * message sender): a granted login leaves the screen open for its code; a refused or cancelled login, or any answer to a
 * share, closes it.
 */
public class WXEntryActivityTest extends AppHarness {

    /** The intent WeChat starts the app's entry screen with, carrying its answer. */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        // WeChat marks the intents it sends itself
        return shadowOf(app()).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    private static SendAuth.Resp login(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = errCode == BaseResp.ErrCode.ERR_OK ? "wx-code" : null;
        return resp;
    }

    @Test
    public void answersFromWeChatAreHandled() {
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(login(BaseResp.ErrCode.ERR_OK))).setup();
        assertFalse(entry.get().isFinishing());

        entry.newIntent(fromWeChat(login(BaseResp.ErrCode.ERR_USER_CANCEL)));
        assertTrue(entry.get().isFinishing());

        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(shared)).setup().get().isFinishing());
    }
}
