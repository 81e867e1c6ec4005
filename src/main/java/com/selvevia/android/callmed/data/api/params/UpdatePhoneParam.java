/*
 * Carries a new phone number with its SMS code for a phone update.
 */
package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

public class UpdatePhoneParam extends BaseBean {

    public String phone;
    public String smsCode;
}
