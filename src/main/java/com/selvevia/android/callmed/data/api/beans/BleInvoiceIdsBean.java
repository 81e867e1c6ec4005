/*
 * Carries a list of boxed Integer order ids, extending BaseBean.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

import java.util.List;

public class BleInvoiceIdsBean extends BaseBean{

    public List<Integer> orderIds;
}
