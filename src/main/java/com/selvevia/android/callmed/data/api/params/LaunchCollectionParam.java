/*
 * Holds an id plus a cash flag and an order detail, both passed as strings.
 */
package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

public class LaunchCollectionParam extends BaseBean {
    public String id;
    public String strIsCash;
    public String strOrderDetail;
}
