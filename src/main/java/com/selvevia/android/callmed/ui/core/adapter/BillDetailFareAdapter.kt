/*
 * A BaseQuickAdapter that inflates item_cost for each row; convert fills the name and the amount
 * from one fee item, with CallmeUtils.formatFee's text followed by R.string.dollar.
 */
package com.selvevia.android.callmed.ui.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evriza.platform.util.ResourceUtils
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.beans.OrderBean
import com.selvevia.android.callmed.util.CallmeUtils

/**
 * Fare rows of the bill detail: each fee item's description and amount in yuan.
 */
class BillDetailFareAdapter :
    BaseQuickAdapter<OrderBean.OrderInfoBean.OrderDetailsBean, BaseViewHolder>(R.layout.item_cost) {

    public override fun convert(holder: BaseViewHolder, item: OrderBean.OrderInfoBean.OrderDetailsBean) {
        holder.setText(R.id.cost_name_tv, item.description)
        // The dollar string is appended after the formatted value, so the unit follows the number.
        holder.setText(R.id.cost_num_tv, CallmeUtils.formatFee(item.fee) + ResourceUtils.getString(R.string.dollar))
    }
}
