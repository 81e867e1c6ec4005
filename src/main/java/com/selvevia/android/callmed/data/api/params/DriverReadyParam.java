/*
 * Carries an int driver id plus ready and force flags, all set through the only constructor.
 */
package com.selvevia.android.callmed.data.api.params;

import java.io.Serializable;

public class DriverReadyParam implements Serializable {

    /**
     * 司机id
     */
    public int driverId;
    /**
     * true :准备 false :取消准备
     */
    public boolean ready;
    /**
     * true : 开工 false :停工
     */
    public boolean force;

    /**
     * Arguments follow field order: driver id, then ready, then force; swapping the two booleans
     * still compiles.
     */
    public DriverReadyParam(int driverId, boolean ready, boolean force) {
        this.driverId = driverId;
        this.ready = ready;
        this.force = force;
    }
}
