/*
 * Renders a list of strings as buttons where at most one row, the one at selectedPosition, gets
 * the selected background and primary text color, and every other row gets the plain background
 * and grey text. convert is the adapter's per-row callback and passes each row to renderItem, and
 * setPos moves the highlight.
 */
package com.selvevia.android.callmed.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvevia.android.callmed.R

class HelpOrderEndCountyAdapter : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_help_order_end_location_county
) {

    /**
     * Starts at 0, so the first row is highlighted before any setPos call; a value outside the
     * list highlights no row.
     */
    private var selectedPosition = 0

    fun renderItem(holder: BaseViewHolder, bean: String?) {
        holder.setText(R.id.btn_county, bean)
        if (selectedPosition == holder.adapterPosition) {
            holder.setBackgroundRes(R.id.btn_county, R.drawable.bg_help_order_shape_select)
            holder.setTextColor(R.id.btn_county, mContext.resources.getColor(R.color.colorPrimary))
        } else {
            holder.setBackgroundRes(R.id.btn_county, R.drawable.bg_help_order_shape)
            holder.setTextColor(R.id.btn_county, mContext.resources.getColor(R.color.grey_6b))
        }
    }

    public override fun convert(holder: BaseViewHolder, item: String?) {
        renderItem(holder, item as String?)
    }

    fun getPos(): Int {
        return selectedPosition
    }

    /**
     * Returns without redrawing when the position is unchanged; otherwise every row is redrawn,
     * because both the old and the new highlighted rows need restyling.
     */
    fun setPos(selectedPosition: Int) {
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition
            notifyDataSetChanged()
        }
    }
}
