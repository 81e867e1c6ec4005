/*
 * Registers the account module with the CC component router under the name "account" and handles
 * calls made to it. The action "AccountActivity" opens AccountActivity and reports success, and
 * any other action reports an unsupported-action error.
 */
package com.account;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ComponentAccount implements IComponent {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "account";
    }

    @Override
    public boolean onCall(CC cc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cc}, this, changeQuickRedirect, false, 83, new Class[]{CC.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String methodName = cc.getActionName();
        if (methodName.equals("AccountActivity")) {
            CCUtil.navigateTo(cc, AccountActivity.class);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
        }
        // Returning false tells CC that the result was already sent during this call rather than
        // later.
        return false;
    }
}
