/*
 * Carries the old and the new password strings for a password change.
 */
package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

public class UpdatePwdParam extends BaseBean {
    public String oldPassword;
    public String password;
}
