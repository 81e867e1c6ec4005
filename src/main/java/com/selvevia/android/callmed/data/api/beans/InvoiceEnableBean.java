package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

/**
 * 是否能开发票
 */
public class InvoiceEnableBean extends BaseBean {


    /**
     * canMake : false
     */

    public boolean canMake;
}
