/*
 * Shows a successful ticket scan in a full-width dialog at the bottom of the screen. It fills in
 * the passenger count, each rider's name with a fare label, and the start and end locations, all
 * from ScanQrcodeResultBean. The confirm button, cancel and dismiss all call listener.dismiss, so
 * one close can reach it more than once. All views are filled once, in onViewCreated, from the
 * result passed to the constructor.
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
import com.selvevia.android.callmed.data.api.beans.ScanQrcodeResultBean
import com.selvevia.android.callmed.order.callback.Dismissible
import java.util.HashMap

class CheckTicketSuccessDialog(
    result: ScanQrcodeResultBean,
    listener: Dismissible
) : BaseDialogFragment() {
    private val result: ScanQrcodeResultBean
    private var viewCache: HashMap<*, *>? = null
    val listener: Dismissible

    init {
        this.result = result
        this.listener = listener
    }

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
        return LayoutInflater.from(activity).inflate(R.layout.dialog_check_ticket_success, null)
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        listener.dismiss()
    }

    override fun onViewCreated(view: View?) {
        if (view == null) {
            return
        }
        val btnCertain = view.findViewById<TextView>(R.id.btn_certain)
        btnCertain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.dismiss()
                dismissAllowingStateLoss()
            }

        })
        val tvNumberOfPeople = view.findViewById<TextView>(R.id.tv_number)
        // carPoolNum goes inside the parentheses, so 3 gives 乘车人(3).
        val passengerNumToStr =
            "乘车人(" + result.carPoolNum+")"
        tvNumberOfPeople.text = passengerNumToStr
        val list = result.orderMemberContactsDTOList
        val size = list.size
        var names = ""
        for (i in 0 until size) {
            val contacts = result.orderMemberContactsDTOList[i]
            val desc: String
            // A halfFare of 2 marks half price (半价), and any other value is full price (全价).
            if (contacts.halfFare == 2) {
                desc = "半价"
            } else {
                desc = "全价"
            }
            // Riders whose ridingType equals "children" show childrenName, and any other type
            // shows name. Each entry ends with the 、 separator.
            if (contacts.ridingType.equals("children")) {
                names = names + contacts.childrenName + "(" + desc + ")、"
            } else {
                names = names + contacts.name + "(" + desc + ")、"
            }
        }
        // With an empty list, tv_name keeps its layout text. Otherwise the trailing 、 is cut, so
        // rider A at full fare and rider B at half give A(全价)、B(半价).
        if (!names.isEmpty()) {
            val tvNames = view.findViewById<TextView>(R.id.tv_name)
            names = names.substring(0, names.length - 1)
            tvNames.text = names
        }

        val tvCollectLoc = view.findViewById<TextView>(R.id.tv_start_location)
        // Both locations are shown exactly as the result gives them.
        tvCollectLoc.text = result.slocation
        val tvEndLoc = view.findViewById<TextView>(R.id.tv_end_location)
        tvEndLoc.text = result.elocation
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
    }

    override fun onDialogShow(di: DialogInterface?) {
    }

    /**
     * Clears viewCache if it is set. onDestroyView calls it after the base class tears down the
     * view.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
