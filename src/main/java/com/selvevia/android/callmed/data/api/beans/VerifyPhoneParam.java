/*
 * Carries one SMS verification code string for a phone verification request.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class VerifyPhoneParam extends BaseBean {

    /**
     * smsCode : 545726
     */

    public String smsCode;
}
