/*
 * Holds two unread counters as ints; a count missing from the response stays 0.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class MessageUnreadBean extends BaseBean {

    /**
     * sysCount : 0
     * actCount : 0
     */

    public int sysCount;
    public int actCount;
}
