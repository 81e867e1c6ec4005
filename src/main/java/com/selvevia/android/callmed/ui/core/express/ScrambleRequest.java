/*
 * Request body carrying a driver id and a numeric order id.
 */
package com.selvevia.android.callmed.ui.core.express;

import com.evriza.platform.base.BaseBean;

public class ScrambleRequest extends BaseBean {
    public String driverId;
    public long orderId;
}
