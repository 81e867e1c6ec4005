/*
 * Lists the passengers of a driver-created order, showing fare kind, name, rider type, a masked ID
 * card number and a delete button. Items are typed Any, but convert casts each one to
 * OrderMemberContactListDTO, so only that type may be added.
 */
package com.selvevia.android.callmed.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.params.DriverCreateOrderParam

class HelpOrderPassengerAdapter : BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.item_help_order_passenger_info
) {

    fun renderItem(holder: BaseViewHolder, bean: DriverCreateOrderParam.OrderMemberContactListDTO?) {
        // Only halfFare equal to 1 picks the first label; any other value, including null, picks
        // the second.
        if (bean?.halfFare == 1) {
            holder.setText(R.id.tv_half_fare, "全价")
        } else {
            holder.setText(R.id.tv_half_fare, "半价")
        }
        // Only ridingType "children" shows childrenName with the child label; any other value or
        // null shows name with the adult label.
        if (bean?.ridingType.equals("children")) {
            holder.setText(R.id.tv_name, bean?.childrenName)
            holder.setText(R.id.tv_type, "儿童")
        } else {
            holder.setText(R.id.tv_name, bean?.name)
            holder.setText(R.id.tv_type, "成人")
        }
        val idNumber = bean?.identityCard
        // Keeps the first three and last four characters with eight asterisks between them, e.g.
        // "123456789012345678" becomes "123********5678".
        if (null != idNumber) {
            val start = idNumber.substring(0, 3)
            val end = idNumber.substring(idNumber.length - 4, idNumber.length)
            holder.setText(R.id.tv_id_card_no, start + "********" + end)
        }
        // Taps on btn_delete go to the adapter's item child click listener rather than the row
        // click.
        holder.addOnClickListener(R.id.btn_delete)
    }

    public override fun convert(holder: BaseViewHolder, item: Any?) {
        renderItem(holder, item as DriverCreateOrderParam.OrderMemberContactListDTO?)
    }
}
