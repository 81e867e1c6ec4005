/*
 * Binds each PreventListBean to an item_prevent row, filling title and description and turning the
 * report's status into one of four fixed labels by comparing it with PreventActivity's status
 * constants.
 */
package com.selvevia.android.callmed.ui.mine.basic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.beans.PreventListBean
import com.selvevia.android.callmed.ui.mine.basic.PreventActivity

/**
 * Rows of the prevention report list: title, description and the audit status of each report.
 */
class PreventAdapter : BaseQuickAdapter<PreventListBean, BaseViewHolder>(R.layout.item_prevent) {

    public override fun convert(holder: BaseViewHolder, item: PreventListBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_desc, item.desc)
        // The status is matched against the upload, pass and reject constants in that order, and
        // any other value falls to the last label.
        holder.setText(R.id.tv_status, when (item.status) {
            PreventActivity.uploadStatus -> "未审核"
            PreventActivity.passStatus -> "审核通过"
            PreventActivity.rejectStatus -> "审核驳回"
            else -> "未上报"
        })
    }
}
