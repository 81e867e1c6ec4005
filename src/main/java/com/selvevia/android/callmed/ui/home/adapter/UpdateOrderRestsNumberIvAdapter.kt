/*
 * Draws one icon per row to show progress through a count of rests. Rows below restCount are
 * available, and those also at or below currentIndex are marked done; rows at or beyond restCount
 * show the plain icon. The item values are never read, only adapter positions. setRestCount does
 * not redraw, so it relies on a later setCurrentIndex, which refreshes all rows.
 */
package com.selvevia.android.callmed.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvevia.android.callmed.R

class UpdateOrderRestsNumberIvAdapter : BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.item_update_order_rest_number_iv
) {

    private var restCount = 0
    /**
     * -1 means no row is done yet.
     */
    private var currentIndex = -1

    fun renderItem(holder: BaseViewHolder, bean: Int?) {
        // With restCount 3 and currentIndex 1, rows 0–1 use icon _2, row 2 uses icon _1, and row 3
        // onward uses the plain icon.
        if (holder.adapterPosition < restCount) {
            if (holder.adapterPosition <= currentIndex) {
                holder.setImageResource(R.id.iv_number, R.drawable.ic_item_update_order_rest_number_iv_2)
            } else {
                holder.setImageResource(R.id.iv_number, R.drawable.ic_item_update_order_rest_number_iv_1)
            }
        } else {
            holder.setImageResource(R.id.iv_number, R.drawable.ic_item_update_order_rest_number_iv)
        }
    }

    public override fun convert(holder: BaseViewHolder, item: Any?) {
        renderItem(holder, item as Int?)
    }


    fun setRestCount(restCount: Int) {
        this.restCount = restCount
    }

    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
        notifyDataSetChanged()
    }
}
