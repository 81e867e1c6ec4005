/*
 * Shows a dialog pinned to the top of the screen with two lists of QR code orders: orders waiting
 * to be accepted and help-call orders. Each list has its own section, which is hidden while its
 * list is empty. onViewCreated binds both adapters and sends their listener events to
 * removeWaitOrder or removeHelpOrder. Those methods call the server and, only on success, drop the
 * row, cancel its timer and delete the dao. updateOrders can replace both lists at any time, the
 * dialog dismisses itself once a removal leaves both adapters empty, and all timers are cancelled
 * on cancel and on dismiss.
 */
package com.selvevia.android.callmed.ui.home.dialog

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.net.callback.ResultCallback
import com.evriza.network.callback.ResultBean
import com.evriza.platform.base.BaseDialogFragment
import com.evriza.platform.util.ToastUtils2
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.repository.OrderApi2
import com.selvevia.android.callmed.db.QrcodeOrderDao
import com.selvevia.android.callmed.order.callback.QrcodeOrderListener
import com.selvevia.android.callmed.ui.home.HelperOrderActivity
import com.selvevia.android.callmed.ui.home.adapter.WaitOrderAdapter

/**
 * Both lists are vars because updateOrders replaces them, and onViewCreated renders whatever they
 * hold at that moment.
 */
class QrCodeOrderDialog(private var waitList:List<QrcodeOrderDao>,private var helpList:List<QrcodeOrderDao>) : BaseDialogFragment() {

    //待接单列表
    private var waitLayout: LinearLayout? = null
    /**
     * Created lazily on first access, which may be an updateOrders call made before onViewCreated.
     */
    private val adapter: WaitOrderAdapter by lazy {
        WaitOrderAdapter(R.layout.item_sliding_order)
    }
    //助叫列表
    private var helpLayout: LinearLayout? = null
    private val helpAdapter: WaitOrderAdapter by lazy {
        WaitOrderAdapter(R.layout.item_help_qrcode)
    }


    override fun onViewCreated(view: View?) {
        if(view != null){
            val tvClose =view.findViewById<TextView>(R.id.tv_close)
            tvClose.setOnClickListener{
                dismissAllowingStateLoss()
            }
            //待接单列表
            val rvWait = view.findViewById<RecyclerView>(R.id.rv_wait_order)
            rvWait.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
            rvWait.adapter = adapter
            adapter.bindToRecyclerView(view.findViewById(R.id.rv_wait_order))
            adapter.setEmptyView(R.layout.empty_setting)

            //助叫列表
            val rvHelp = view.findViewById<RecyclerView>(R.id.rv_help_order)
            rvHelp.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
            rvHelp.adapter = helpAdapter
            helpAdapter.bindToRecyclerView(view.findViewById(R.id.rv_help_order))
            helpAdapter.setEmptyView(R.layout.empty_setting)

            // A state change passes the adapter's loading flag with isNeedToList false, while an
            // explicit removal always shows loading and passes true.
            adapter.setListener(object : QrcodeOrderListener{
                override fun onOrderStateChanged(isShowLoading: Boolean,pos:Int,dao: QrcodeOrderDao?) {
                    // The !! throws if the adapter reports a null dao.
                    removeWaitOrder(isShowLoading,pos,false,dao!!)
                }

                override fun onOrderRemoved(pos:Int, dao: QrcodeOrderDao?) {
                    removeWaitOrder(true,pos,true,dao!!)
                }

            })

            helpAdapter.setListener(object : QrcodeOrderListener{
                override fun onOrderStateChanged(isShowLoading: Boolean,pos:Int,dao: QrcodeOrderDao?) {
                    removeHelpOrder(isShowLoading,pos,false,dao!!)
                }

                override fun onOrderRemoved(pos:Int, dao: QrcodeOrderDao?) {
                    removeHelpOrder(true,pos,true,dao!!)
                }

            })

            // Any updateOrders call made before these assignments sees null layouts and changes
            // only the adapters' data.
            waitLayout = view.findViewById<LinearLayout>(R.id.layout_qrcode_order_wait)
            helpLayout = view.findViewById<LinearLayout>(R.id.layout_qrcode_order_help)

            // Runs after both layouts are found; if updateOrders is called before this point, the
            // null layouts skip every visibility change.
            updateOrders(waitList,helpList)
        }
    }

    /**
     * 刷新订单
     */
    fun updateOrders(waitOrders:List<QrcodeOrderDao>,helpOrders:List<QrcodeOrderDao>){
        this.waitList = waitOrders
        this.helpList = helpOrders
        // Both branches load the list into the adapter, and only the section's visibility differs.
        if(helpOrders.isNotEmpty()){
            helpAdapter.setNewData(helpOrders)
            helpLayout?.visibility = View.VISIBLE
        }else{
            helpAdapter.setNewData(helpOrders)
            helpLayout?.visibility = View.GONE
        }
        // An empty list also replaces the adapter's rows, so no earlier rows stay behind the
        // hidden section.
        if(waitOrders.isNotEmpty()){
            adapter.setNewData(waitOrders)
            waitLayout?.visibility = View.VISIBLE
            // This reads the help visibility set just above. If the help list is empty, help is
            // GONE and the wait section gets the rounded background. If help has rows, the wait
            // section gets a plain white background instead. A null helpLayout is not GONE, so it
            // also takes the white branch.
            if(helpLayout?.visibility == View.GONE){
                waitLayout?.setBackgroundResource(R.drawable.bg_radius_white_4)
            }else{
                waitLayout?.setBackgroundColor(resources.getColor(com.just.agentweb.R.color.white))
            }
        }else{
            adapter.setNewData(waitOrders)
            waitLayout?.visibility = View.GONE
        }
    }

    /**
     * 移除待接订单
     */
    private fun removeWaitOrder(isShowLoading: Boolean,pos: Int,isNeedToList: Boolean,dao: QrcodeOrderDao){
        // isNeedToList is passed through to the request, and in onSuccess the same flag decides
        // whether a confirmation toast is shown.
        OrderApi2.checkQrcodeTicketSilently(
            context,
            isNeedToList,
            dao.passengerId,
            object : ResultCallback<ResultBean<String?>>() {
                override fun onPreStart() {
                    if (isShowLoading) {
                        showProgressDialog(true)
                    }
                }

                override fun onSuccess(data: ResultBean<String?>) {
                    // The row is removed only after the server call succeeds; its position is looked
                    // up again at that time, by passenger, as the list may have been reloaded.
                    val index = adapter.data.indexOfFirst { it.passengerId == dao.passengerId }
                    if (index >= 0) {
                        adapter.remove(index)
                    }
                    // The timer is cancelled and the dao deleted even when no row with that
                    // passenger remains in the list.
                    adapter.cancelTimer(dao)
                    dao.delete()
                    if (isNeedToList) {
                        ToastUtils2.showText(context,"确认成功")
                    }
                    // Both adapters are checked, so removing the last waiting order keeps the
                    // dialog open while help orders remain.
                    if(adapter.data.size <= 0 && helpAdapter.data.size <= 0){
                        dismissAllowingStateLoss()
                    }
                }

                // On failure the row, its timer and the dao are left untouched, and a null or
                // empty message falls back to a generic string resource.
                override fun onFailure(errorCode: Int, message: String?) {
                    if(TextUtils.isEmpty(message)){
                        ToastUtils2.showShortRes(context,R.string.text_data_exception)
                    }else{
                        ToastUtils2.showText(context,message)
                    }
                }
            }
        )
    }

    /**
     * 移除助叫订单
     */
    private fun removeHelpOrder(isShowLoading: Boolean,pos: Int,isNeedToList: Boolean,dao: QrcodeOrderDao){
        OrderApi2.checkQrcodeTicket(
            context,
            isNeedToList,
            dao.passengerId,
            object : ResultCallback<ResultBean<String?>>() {
                override fun onPreStart() {
                    if (isShowLoading) {
                        showProgressDialog(true)
                    }
                }

                override fun onSuccess(data: ResultBean<String?>) {
                    if (isNeedToList) {
                        // On an explicit removal, the helper screen is opened with the passenger
                        // id under the key "memberShipId" before the row is removed from the list.
                        startActivity(Intent(context, HelperOrderActivity::class.java).putExtra("memberShipId", dao.passengerId))
                    }
                    // As in removeWaitOrder, the row is looked up by passenger, so a reload in the
                    // meantime cannot remove the wrong row.
                    val index = helpAdapter.data.indexOfFirst { it.passengerId == dao.passengerId }
                    if (index >= 0) {
                        helpAdapter.remove(index)
                    }
                    helpAdapter.cancelTimer(dao)
                    dao.delete()
                    if(adapter.data.size <= 0 && helpAdapter.data.size <= 0){
                        dismissAllowingStateLoss()
                    }
                }

                override fun onFailure(errorCode: Int, message: String?) {
                    if(TextUtils.isEmpty(message)){
                        ToastUtils2.showShortRes(context,R.string.text_data_exception)
                    }else{
                        ToastUtils2.showText(context,message)
                    }
                }
            }
        )
    }

    /**
     * The window spans the full width at the top of the screen and is only as tall as its content,
     * and a null params is ignored.
     */
    override fun configureWindow(params:WindowManager.LayoutParams?) {
        params?.let {
            it.gravity = Gravity.TOP
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

    }


    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel is followed by a dismiss, so cancelAllTimers can run twice for the same dialog
        // and must tolerate repeated calls.
        adapter.cancelAllTimers()
        helpAdapter.cancelAllTimers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(): View {
        // The layout is inflated with no parent view.
        return LayoutInflater.from(activity).inflate(R.layout.dialog_qrcode_order,null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Dismissing through the close button or after the last removal does not go through
        // onCancel, so the timers are also stopped here.
        adapter.cancelAllTimers()
        helpAdapter.cancelAllTimers()
    }


    override fun onClick(v: View?) {
    }

    override fun onDialogShow(dialog: DialogInterface) {
    }

}
