/*
 * Shows a ticket check failure message in a full-width dialog at the bottom of the screen, and
 * tells the Dismissible when it closes. The confirm button calls listener.dismiss and then
 * dismisses the dialog, whose onDismiss calls listener.dismiss again. A cancel by back or by a
 * touch outside goes through onCancel and then, in the usual DialogFragment order, through
 * onDismiss too. So the listener can be told more than once for a single close.
 */
package com.selvevia.android.callmed.ui.home.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.evriza.platform.base.BaseDialogFragment
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.order.callback.Dismissible
import java.util.HashMap

class CheckTicketFailDialog(msg: String, listener: Dismissible) : BaseDialogFragment() {
    private val message: String = msg
    private var viewCache: HashMap<*, *>? = null
    val listener: Dismissible = listener

    /**
     * With null params, the window keeps its default layout.
     */
    override fun configureWindow(params: WindowManager.LayoutParams?) {
        if (params != null) {
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
        listener.dismiss()
    }

    override fun onCreateView(): View? {
        return LayoutInflater.from(activity).inflate(R.layout.dialog_check_ticket_fail, null)
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        listener.dismiss()
    }

    override fun onViewCreated(view: View?) {
        if (view == null) {
            return
        }
        // Both ids must exist in dialog_check_ticket_fail, or the calls on these views throw.
        val btnCertain = view.findViewById<TextView>(R.id.btn_certain)
        btnCertain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.dismiss()
                dismissAllowingStateLoss()
            }

        })
        val tvTicket = view.findViewById<TextView>(R.id.tv_message)
        tvTicket.text = message
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    /**
     * Taps that reach the base class's click hook do nothing here. Only the confirm button has its
     * own listener.
     */
    override fun onClick(v: View?) {
    }

    override fun onDialogShow(di: DialogInterface?) {
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
