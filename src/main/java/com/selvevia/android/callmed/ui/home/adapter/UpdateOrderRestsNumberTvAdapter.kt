/*
 * Text version of the rest-count icons: each row shows its 1-based number, styled as done (white
 * on the success background), pending (primary color) or unavailable (grey), by comparing its
 * position with restCount and currentIndex. setRestCount only stores the value and relies on the
 * full redraw done by setCurrentIndex; getCurrentNumber reports progress as a 1-based count.
 */
package com.selvevia.android.callmed.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvevia.android.callmed.R

class UpdateOrderRestsNumberTvAdapter : BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.item_update_order_rest_number_tv
) {

    private var restCount = 0
    private var currentIndex = -1

    fun renderItem(holder: BaseViewHolder, bean: Int?) {
        // The label comes from the position, not the item, so row 0 shows "1".
        holder.setText(R.id.tv_number, (holder.adapterPosition + 1).toString())
        // With restCount 2 and currentIndex 0, "1" is done, "2" is pending, and "3" onward is
        // grey.
        if (holder.adapterPosition < restCount) {
            if (holder.adapterPosition <= currentIndex) {
                holder.setTextColor(R.id.tv_number, mContext.resources.getColor(R.color.white))
                holder.setBackgroundRes(R.id.tv_number, R.drawable.bg_update_order_rest_number_tv_success)
            } else {
                holder.setTextColor(R.id.tv_number, mContext.resources.getColor(R.color.colorPrimary))
                holder.setBackgroundRes(R.id.tv_number, R.drawable.bg_update_order_rest_number_tv)
            }
        } else {
            holder.setTextColor(R.id.tv_number, mContext.resources.getColor(R.color.grey_9f))
            holder.setBackgroundRes(R.id.tv_number, R.drawable.bg_update_order_rest_number_tv)
        }
    }

    public override fun convert(holder: BaseViewHolder, item: Any?) {
        renderItem(holder, item as Int?)
    }

    /**
     * Turns the 0-based index into a count: -1 gives 0, and index 2 gives 3.
     */
    fun getCurrentNumber(): Int {
        return currentIndex + 1
    }

    fun setRestCount(restCount: Int) {
        this.restCount = restCount
    }

    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
        notifyDataSetChanged()
    }
}
