/*
 * Shows a centered confirmation for a claimed order, built from the serialized PushInfo in the
 * fragment arguments. When pushInfo is present, the date, pickup and drop-off texts are filled,
 * and the tv_cancel button opens OrderStateActivity for that order before closing the dialog.
 * Without arguments or pushInfo, the layout appears unchanged and the button has no listener.
 */
package com.selvevia.android.callmed.ui.home.dialog

import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.evriza.base.R
import com.evriza.platform.base.BaseDialogFragment
import com.evriza.push.info.PushInfo
import com.selvevia.android.callmed.ui.core.special.OrderStateActivity
import com.evriza.platform.util.CalendarUtils

class GrobOrderSuccessDialog : BaseDialogFragment() {
    private var pushInfo: PushInfo? = null
    /**
     * The width and height both wrap the content, centered on screen.
     */
    override fun configureWindow(params: WindowManager.LayoutParams?) {
        if (params != null) {
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onCreateView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_grob_order_success, null)
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        val bundle = arguments
        if (bundle != null) {
            pushInfo = bundle.getSerializable("pushInfo") as PushInfo?
        }
        if (view != null && pushInfo != null) {
            // Appointment orders show appointDate as given. Others format ts as MM-dd HH:mm.
            if (pushInfo!!.isAppoint) {
                view.findViewById<TextView>(R.id.tv_date).setText(pushInfo!!.appointDate)
            } else {
                view.findViewById<TextView>(R.id.tv_date)
                        .setText(CalendarUtils.format(pushInfo!!.ts, "MM-dd HH:mm"))
            }
            view.findViewById<TextView>(R.id.tv_start_location).setText(pushInfo!!.getsLocation())
            view.findViewById<TextView>(R.id.tv_end_location).setText(pushInfo!!.geteLocation())
            view.findViewById<TextView>(R.id.tv_cancel)
                    .setOnClickListener(OrderDetailClickListener(pushInfo!!, view, this))
        }
    }

    override fun onClick(v: View) {}
    override fun onDialogShow(dialog: DialogInterface) {}
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class OrderDetailClickListener(
        private val pushInfo: PushInfo, private val view: View, private val dialog: GrobOrderSuccessDialog
    ) : View.OnClickListener {
        /**
         * Passes the whole PushInfo, its id and fromPush set to true as extras. It starts the
         * activity from the view's context, then closes this dialog.
         */
        override fun onClick(v: View) {
            val intent = Intent(view.context, OrderStateActivity::class.java)
            intent.putExtra("pushOrderInfo", pushInfo)
            intent.putExtra("orderId", pushInfo.id)
            intent.putExtra("fromPush", true)
            view.context.startActivity(intent)
            dialog.dismiss()
        }
    }
}
