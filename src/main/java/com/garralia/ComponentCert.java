/*
 * Registers the browser component and routes its action names to the browser activities, reporting
 * results through the CC framework.
 */
package com.garralia;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;

public class ComponentCert implements IComponent {
    @Override
    public String getName() {
        return "browser";
    }

    @Override
    public boolean onCall(CC cc) {
        // Returning false means the result was already sent here, while true leaves the call
        // pending for a later result.
        String name = cc.getActionName();
        switch (name) {
            case "BrowserActivity":
                CCUtil.navigateTo(cc, BrowserActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            case "BrowserActivity_asyn":
                // Puts the call id into the params handed to navigateTo and sends no result here.
                cc.getParams().put("cc_call_id", cc.getCallId());
                CCUtil.navigateTo(cc, BrowserActivity.class);
                return true;
            case "BrowserOriginActivity":
                CCUtil.navigateTo(cc, BrowserOriginActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return false;
            default:
                // Unknown action names get an unsupported-action error result.
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                return false;
        }
    }
}
