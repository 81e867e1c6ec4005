/*
 * Holds a record id, a driver id and a free-text cancel reason, all as strings.
 */
package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

public class CancelParam extends BaseBean {

    /**
     * id : 1
     * driverId : 1
     */

    public String id;
    public String driverId;
    public String cancelReason;
}
