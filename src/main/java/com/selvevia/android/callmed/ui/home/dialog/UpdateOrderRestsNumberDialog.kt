/*
 * Lets the user correct how many portions of an order remain, using a bottom sheet with two grids
 * of totalCount items each. Tapping a text-grid cell below totalCount minus usedCount selects that
 * index in both grids and enables the submit button. Submitting sends the text adapter's current
 * number through OrderApi2. Only a successful response notifies RestsNumberListener and closes the
 * dialog; a failure shows a toast and leaves the dialog open.
 */
package com.selvevia.android.callmed.ui.home.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.callback.ResultCallback
import com.evriza.network.callback.ResultBean
import com.evriza.platform.base.BaseDialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.repository.OrderApi2
import com.selvevia.android.callmed.ui.home.adapter.UpdateOrderRestsNumberIvAdapter
import com.selvevia.android.callmed.ui.home.adapter.UpdateOrderRestsNumberTvAdapter

/**
 * @Description: 订单剩余份数修正弹出框
 */
class UpdateOrderRestsNumberDialog(
    val totalCount: Int,
    val usedCount: Int,
    private val orderId: String,
    private val lastUpdateTime: String?,
    val listener: RestsNumberListener
) : BaseDialogFragment() {

    /**
     * Receives the submitted number only after the server has accepted it.
     */
    interface RestsNumberListener {
        fun onNumberSelected(number: Int)
    }

    override fun configureWindow(params: WindowManager.LayoutParams?) {
        if (params != null) {
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onCreateView(): View {
        return LayoutInflater.from(activity).inflate(R.layout.view_update_order_rests_number, null)
    }

    override fun onViewCreated(view: View?) {
        if (view == null)
            return
        val btnSubmit = view.findViewById<TextView>(R.id.tv_number)
        view.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismissAllowingStateLoss()
            }
        })
        //-----------------------数字列表---------------------------//
        val rvNumbers = view.findViewById<RecyclerView>(R.id.rv_numbers)
        // Caps the columns at 14. For example, totalCount 20 gives 14 columns over two rows, while
        // totalCount 6 gives a single row of 6.
        val columnCount = if (totalCount > 14) 14 else totalCount
        rvNumbers.layoutManager = GridLayoutManager(context, columnCount)
        rvNumbers.adapter = ivAdapter

        val rvTen = view.findViewById<RecyclerView>(R.id.rv_tens)
        // The text grid caps at 5 columns, so totalCount 12 gives three rows of 5, 5 and 2.
        val columnCount2 = if (totalCount > 5) 5 else totalCount
        rvTen.layoutManager = GridLayoutManager(context, columnCount2)
        rvTen.adapter = tvAdapter
        val updateTimeTv = view.findViewById<TextView>(R.id.tv_time)
        if (lastUpdateTime.isNullOrBlank()) {
            updateTimeTv.text = "上次更新时间:--"
        } else {
            updateTimeTv.text = "上次更新时间:$lastUpdateTime"
        }
        // Both adapters receive the remaining count before any items are added; for example, a
        // total of 10 with 4 used passes 6.
        ivAdapter.setRestCount(totalCount - usedCount)
        tvAdapter.setRestCount(totalCount - usedCount)
        // Adds indexes 0 to totalCount - 1 to both grids in the same order, so a position tapped
        // in one grid names the same index in the other.
        for (index in 0 until totalCount) {
            ivAdapter.addData(index)
            tvAdapter.addData(index)
        }
        tvAdapter.onItemClickListener = ItemClickListener(btnSubmit, this)
        // Sends whatever number the text adapter reports as current at the moment of the tap.
        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                submitRestsNumber(tvAdapter.getCurrentNumber())
            }
        })

    }

    override fun onDialogShow(dialog: DialogInterface?) {

    }

    override fun onClick(v: View) {
    }


    private fun submitRestsNumber(number: Int) {

        OrderApi2.updateOrderRestsNumber(context, orderId, number, object : ResultCallback<ResultBean<String>>() {
            override fun onPreStart() {
                super.onPreStart()
                showProgressDialog(true)
            }

            // Dismissing with state loss allowed lets the dialog close even if this callback
            // arrives after the host has saved its state.
            override fun onSuccess(bean: ResultBean<String>) {
                listener.onNumberSelected(number)
                dismissAllowingStateLoss()
            }

            override fun onFailure(code: Int, error: String) {
                // Context is null-checked because the fragment may already be detached when the
                // callback runs.
                context?.let { Toast.makeText(it, error, Toast.LENGTH_SHORT).show() }
            }
        })
    }

    private val ivAdapter: UpdateOrderRestsNumberIvAdapter by lazy { UpdateOrderRestsNumberIvAdapter() }

    private val tvAdapter: UpdateOrderRestsNumberTvAdapter by lazy { UpdateOrderRestsNumberTvAdapter() }

    /**
     * Nested rather than inner, so it reaches the dialog's private adapters and counts through the
     * dialog reference passed in.
     */
    internal class ItemClickListener(val btnSubmit: TextView, private val dialog: UpdateOrderRestsNumberDialog) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
            // Only positions within the remaining count are selectable. With a total of 10 and 4
            // used, positions 0 to 5 update both grids and enable submit, while taps on 6 to 9 are
            // ignored.
            if (position < dialog.totalCount - dialog.usedCount) {
                dialog.ivAdapter.setCurrentIndex(position)
                dialog.tvAdapter.setCurrentIndex(position)
                btnSubmit.isEnabled = true
                btnSubmit.setBackgroundResource(R.drawable.bg_corner4_color6200ee)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
