/*
 * Carries a single order id string; extends BaseBean like other request params.
 */
package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

public class AppealOrderParam extends BaseBean {
    public String orderId;
}
