/*
 * Carries one integer state on top of whatever BaseBean provides.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class AuthSubmitStateBean extends BaseBean {

    public int state;
}
