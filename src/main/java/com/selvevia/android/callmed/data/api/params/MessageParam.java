/*
 * Identifies a message by string id with an int type code, 0 in the sample.
 */
package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

public class MessageParam extends BaseBean {

    /**
     * id : 1
     * type : 0
     */

    public String id;
    public int type;
}
