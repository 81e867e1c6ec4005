/*
 * Shows end-location points, each with its location text and an optional formatted price, and
 * highlights the row at selectedPosition by swapping its container background. Selection works as
 * in the county list: it starts at 0, setPos changes it and redraws all rows, and convert sends
 * each bound row to renderItem.
 */
package com.selvevia.android.callmed.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.beans.QueryLineELocationByDriverBean
import com.selvevia.android.callmed.util.CallmeUtils

class HelpOrderEndLocationAdapter : BaseQuickAdapter<QueryLineELocationByDriverBean.PointListDTO, BaseViewHolder>(
        R.layout.item_help_order_location
) {

    private var selectedPosition = 0

    fun renderItem(holder: BaseViewHolder, bean: QueryLineELocationByDriverBean.PointListDTO?) {
        holder.setText(R.id.tvEndPosition, bean?.location)
        // A null price, or a null bean, hides the price block and clears its text, so a reused row
        // does not keep the previous item's fee; otherwise the fee is formatted by
        // CallmeUtils.formatFee and the block is shown.
        if (null == bean?.price) {
            holder.setGone(R.id.price_info, false)
            holder.setText(R.id.tv_price, "")
        } else {
            holder.setText(R.id.tv_price, CallmeUtils.formatFee(bean.price!!))
            holder.setGone(R.id.price_info, true)
        }

        // The check uses adapterPosition, so the highlight follows the row's current place in the
        // list rather than the item.
        if (selectedPosition == holder.adapterPosition) {
            holder.setBackgroundRes(R.id.ll_item_contain, R.drawable.bg_help_order_shape_select)
        } else {
            holder.setBackgroundRes(R.id.ll_item_contain, R.drawable.bg_help_order_done_shape)
        }
    }

    public override fun convert(holder: BaseViewHolder, item: QueryLineELocationByDriverBean.PointListDTO?) {
        renderItem(holder, item as QueryLineELocationByDriverBean.PointListDTO?)
    }

    fun getPos(): Int {
        return selectedPosition
    }

    /**
     * Equal positions return early with no redraw.
     */
    fun setPos(selectedPosition: Int) {
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition
            notifyDataSetChanged()
        }
    }
}
