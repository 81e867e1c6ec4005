/*
 * Sends a phone number and an auth code with int msgType, 0 for register and 1 for password change
 * per the note.
 */
package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

public class VerifyCodeParam extends BaseBean {

    /**
     * phoneNo :
     * authCode :
     * msgType : 0   // 0 注册  1 修改密码
     */

    public String phoneNo;
    public String authCode;
    public int msgType;
    /**
     * Separate from msgType and not described in the note above.
     */
    public int smsType;
}
