/*
 * Binds waiting trips to rows showing origin, destination and a date/time line. Scan orders and
 * ordinary trips get their date line from buildDateText; appointment trips show appointDate with
 * its last three characters removed. buildDateText prefers the dateFrom/dateTo range and falls
 * back first to appointDate and then to createDate, slicing each string around its first space.
 */
package com.selvevia.android.callmed.ui.home.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.beans.TripItemBean

class HomeWaitTripAdapter : BaseQuickAdapter<TripItemBean, BaseViewHolder>(R.layout.item_home_trip) {

    /**
     * For a value shaped "yyyy-MM-dd HH:mm:ss", substring(5, space) gives "MM-dd" and the six
     * characters from the space give " HH:mm" with its leading space.
     */
    private fun buildDateText(bean: TripItemBean?): String? {
        if (null == bean) {
            return null
        }
        val dateBuilder = StringBuilder()
        if (!TextUtils.isEmpty(bean.dateFrom)) {
            val dateFrom = bean.dateFrom
            if (null != dateFrom) {
                val index = dateFrom.indexOf(" ")
                val dayDate = dateFrom.substring(5, index)
                val operateDate = dateFrom.substring(index, index + 6)
                dateBuilder.append(dayDate).append(operateDate)
            }
        }
        if (!TextUtils.isEmpty(bean.dateTo)) {
            val dateTo = bean.dateTo

            if (null != dateTo) {
                val index = dateTo.indexOf(" ")
                // The end time is sliced from after the space, so it is just "HH:mm"; after a from
                // part the result reads "MM-dd HH:mm - HH:mm", and the suffix is skipped only when
                // the builder text equals that time.
                val operateDate = dateTo.substring(index + 1, index + 6)
                if (TextUtils.isEmpty(dateBuilder)) {
                    dateBuilder.append(operateDate)
                } else {
                    if (!TextUtils.equals(dateBuilder, operateDate)) {
                        dateBuilder.append(" - ").append(operateDate)
                    }
                }
            }
        }
        // If either range field is non-empty, the range text is returned, even when it is empty,
        // and appointDate and createDate are not consulted.
        if (!TextUtils.isEmpty(bean.dateFrom) || !TextUtils.isEmpty(bean.dateTo)) {
            return dateBuilder.toString()
        }

        // The fallbacks use the same "MM-dd HH:mm" slicing as dateFrom; appointDate wins over
        // createDate, and when neither is set an empty string is returned.
        if (!TextUtils.isEmpty(bean.appointDate)) {
            val appointDate = bean.appointDate
            if (null != appointDate) {
                val index = appointDate.indexOf(" ")
                val dayDate = appointDate.substring(5, index)
                val operateDate = appointDate.substring(index, index + 6)
                return dateBuilder.append(dayDate).append(operateDate).toString()
            }
        }
        if (!TextUtils.isEmpty(bean.createDate)) {
            val createDate = bean.createDate
            if (null != createDate) {
                val index = createDate.indexOf(" ")
                val dayDate = createDate.substring(5, index)
                val operateDate = createDate.substring(index, index + 6)
                return dateBuilder.append(dayDate).append(operateDate).toString()
            }
        }
        return dateBuilder.toString()
    }

    fun renderItem(holder: BaseViewHolder, bean: TripItemBean?) {
        holder.setText(R.id.tv_origin, bean?.beginAddress)
        // isScanOrder is checked first, so a scan order that is also an appointment still uses
        // buildDateText.
        when {
            bean?.isScanOrder == true -> {
                holder.setText(R.id.tv_date_time, buildDateText(bean))
            }
            bean?.appoint == true -> {
                if (bean.appointDate.isNullOrEmpty()) {
                    //预约日期为空时不设置日期
                } else {
                    val appointDate = bean.appointDate
                    if (null != appointDate) {
                        // Removes the last three characters, e.g. "yyyy-MM-dd HH:mm:ss" becomes
                        // "yyyy-MM-dd HH:mm".
                        holder.setText(R.id.tv_date_time, appointDate.substring(0, appointDate.length - 3))
                    }
                }

            }
            else -> {
                holder.setText(R.id.tv_date_time, buildDateText(bean))
            }
        }
        holder.setText(R.id.tv_destination, bean?.endAddress)
    }

    public override fun convert(holder: BaseViewHolder, item: TripItemBean?) {
        renderItem(holder, item as TripItemBean?)
    }
}
