/*
 * Shows an order offered by push as a sheet at the bottom of the screen, lets the driver try to
 * claim it, and closes itself after fifteen seconds if it is ignored. The order data comes from
 * the fragment arguments: a serialized PushInfo and an optional order id. When the view is
 * created, the fields are filled and the countdown starts. A drive-route search also runs from the
 * global location to the pickup point, and its callback fills the pickup distance later. Tapping
 * the grab button calls grabOrder, which posts OrderGrabResultEvent and dismisses the dialog
 * whether the claim succeeds or fails.
 */
package com.selvevia.android.callmed.ui.home.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DriveRouteResult
import com.evriza.base.R
import com.evriza.base.constants.GlobalData
import com.evriza.base.data.api.bean.LocationInfoBean
import com.evriza.network.callback.ResultBean
import com.evriza.platform.base.BaseDialogFragment
import com.evriza.platform.util.ResourceUtils
import com.evriza.push.info.PushInfo
import com.selvevia.android.callmed.common.map.DriveRouteCallback
import com.selvevia.android.callmed.common.map.MapUtils
import com.selvevia.android.callmed.common.map.RouteSearchHelper
import com.selvevia.android.callmed.data.repository.OrderApi2
import com.selvevia.android.callmed.data.repository.event.OrderGrabResultEvent
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper
import com.evriza.platform.util.CalendarUtils
import com.selvevia.android.callmed.util.LogUtils
import com.evbevio.speech.TtsPlayer
import app.net.callback.ResultCallback
import org.greenrobot.eventbus.EventBus
import java.util.Collections

class GrobOrderDialog : BaseDialogFragment() {
    /**
     * Set only from the arguments in onViewCreated. If it stays null, the order fields, the grab
     * listener and the route search are all skipped, but the countdown still runs.
     */
    private var pushInfo: PushInfo? = null
    /**
     * This is the id sent when grabbing. A null or empty argument value falls back to pushInfo.id.
     */
    private var orderId: String? = null
    /**
     * Pins the dialog to the bottom edge at full width, with its height following the layout
     * content.
     */
    override fun configureWindow(params: WindowManager.LayoutParams?) {
        if (params != null) {
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_grob_order, null)
    }

    override fun onViewCreated(view: View?) {
        LogUtils.writeDebug("PUSH", "设置UI")
        val bundle = arguments
        if (bundle != null) {
            pushInfo = bundle.getSerializable("pushInfo") as PushInfo?
            orderId = bundle.getString("orderId")
            // TextUtils.isEmpty treats both null and empty as missing, so only a real argument
            // value overrides the push's own id.
            if (pushInfo != null && TextUtils.isEmpty(orderId)) {
                orderId = pushInfo!!.id
            }
        }
        if (view != null) {
            val ignoreTv = view.findViewById<TextView>(R.id.tv_cancel)

            // The try/catch means a dismiss exception is printed and swallowed instead of crashing
            // the click.
            ignoreTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        dismissAllowingStateLoss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
            // Dismisses the dialog after 15 s, showing the remaining seconds every second
            CancelCountDownTimer(view, 15 * 1000L, 1000L, this).start()
            // Everything below needs push data, including the only listener that can grab the
            // order.
            if (pushInfo != null) {
                // Appointment orders show appointDate as given. Real-time orders format the push
                // timestamp ts as MM-dd HH:mm.
                if (pushInfo!!.isAppoint) {
                    view.findViewById<TextView>(R.id.tv_status).setText("预约单")
                    view.findViewById<TextView>(R.id.tv_date).setText(pushInfo!!.appointDate)
                } else {
                    view.findViewById<TextView>(R.id.tv_status).setText("实时单")
                    view.findViewById<TextView>(R.id.tv_date)
                            .setText(CalendarUtils.format(pushInfo!!.ts, "MM-dd HH:mm"))
                }
                view.findViewById<TextView>(R.id.tv_start_location).setText(pushInfo!!.getsLocation())
                view.findViewById<TextView>(R.id.tv_end_location).setText(pushInfo!!.geteLocation())
                val grabBtn = view.findViewById<TextView>(R.id.tv_see_detail)
                grabBtn.setOnClickListener(GrabClickListener(pushInfo!!, view, this))
                // The driver position is read once, here. A later location change does not redo
                // the route search.
                val locationInfoBean: LocationInfoBean = GlobalData.location
                val locationPoint = LatLonPoint(
                        locationInfoBean.latitude,
                        locationInfoBean.longitude
                )
                val startPoint = LatLonPoint(pushInfo!!.getsLatitude(), pushInfo!!.getsLongitude())
                // The search is asynchronous, so tv_start_distance keeps its layout text until
                // DriveRouteListener sets it.
                RouteSearchHelper.calculateDriveRoute(
                        context,
                        locationPoint,
                        startPoint,
                        DriveRouteListener(view, this)
                )
                // geteDistance is parsed as a number and divided by 1000. For example, "12345"
                // becomes 12.345 before MapUtils.roundDouble is applied with 1 as its first
                // argument.
                if (pushInfo!!.geteDistance() != null) {
                    val distance: String = pushInfo!!.geteDistance()
                    val disValue = distance.toDouble() / 1000
                    view.findViewById<TextView>(R.id.tv_end_distance).setText(
                            MapUtils.roundDouble(
                                    1,
                                    disValue
                            ).toString() + ""
                    )
                }
            }
        }
    }

    /**
     * An empty id returns without any request. Otherwise onPreStart shows a progress dialog, and
     * both outcomes hide it first.
     */
    private fun grabOrder(id: String) {
        if (TextUtils.isEmpty(id)) {
            return
        }
        OrderApi2.scrambleOrder(context, id, object : ResultCallback<ResultBean<*>>() {
            // On success, the app speaks the success string, closes the dialog, then posts
            // OrderGrabResultEvent.
            override fun onSuccess(result: ResultBean<*>) {
                hideProgressDialog()
                TtsPlayer.getInstance().speak(ResourceUtils.getString(R.string.ding_dan_cheng_gong))
                dismissAllowingStateLoss()
                EventBus.getDefault().post(OrderGrabResultEvent())
            }

            // Maps the server message to what is spoken and shown. An empty response uses the
            // fixed fallback text. Text containing the canceled string becomes
            // passenger_cancelled_order. Text containing the finish or has_been_robbed string
            // becomes order_has_been_robbed. Anything else is spoken unchanged. The checks run in
            // this order, so the first match wins.
            override fun onFailure(error_code: Int, response: String) {
                hideProgressDialog()
                var errorMg = response
                if (TextUtils.isEmpty(errorMg)) {
                    errorMg = "哎呀，还是晚了一步，订单已经被别人抢走啦！"
                    TtsPlayer.getInstance().speak("哎呀，还是晚了一步，订单已经被别人抢走啦！")
                } else {
                    if (errorMg.contains(ResourceUtils.getString(R.string.canceled))) {
                        TtsPlayer.getInstance().speak(ResourceUtils.getString(R.string.passenger_cancelled_order))
                        errorMg = ResourceUtils.getString(R.string.passenger_cancelled_order)
                    } else if (errorMg.contains(ResourceUtils.getString(R.string.finish))) {
                        TtsPlayer.getInstance().speak(ResourceUtils.getString(R.string.order_has_been_robbed))
                        errorMg = ResourceUtils.getString(R.string.order_has_been_robbed)
                    } else if (errorMg.contains(ResourceUtils.getString(R.string.has_been_robbed))) {
                        TtsPlayer.getInstance().speak(ResourceUtils.getString(R.string.order_has_been_robbed))
                        errorMg = ResourceUtils.getString(R.string.order_has_been_robbed)
                    } else {
                        TtsPlayer.getInstance().speak(errorMg)
                    }
                }
                // MessageDialog needs the host activity. If the fragment is already detached, the
                // message is only spoken.
                if (activity != null) {
                    val messageDialog = MessageDialog(activity!!, errorMg)
                    messageDialog.show()
                }
                // The event is posted on failure too, so subscribers hear about every finished
                // attempt.
                EventBus.getDefault().post(OrderGrabResultEvent())
                dismissAllowingStateLoss()
            }

            override fun onPreStart() {
                showProgressDialog(false)
            }
        })
    }

    /**
     * Returning true lets a touch outside the sheet close it.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun onClick(v: View) {}
    override fun onDialogShow(dialog: DialogInterface) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the view and the dialog directly. Each tick rewrites the ignore label with the whole
     * seconds left, truncated: 14500 ms shows 14s.
     */
    internal class CancelCountDownTimer(
        private val view: View, millisInFuture: Long, countDownInterval: Long,
        private val dialog: GrobOrderDialog
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            view.findViewById<TextView>(R.id.tv_cancel).setText(
                    "忽略(" + (millisUntilFinished / 1000).toInt() + "s)"
            )
        }

        /**
         * When the countdown ends, the dialog closes the same way the ignore button closes it,
         * with exceptions printed and swallowed.
         */
        override fun onFinish() {
            try {
                dialog.dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * dialog.orderId is read at click time, so the id resolved in onViewCreated is the one used.
     * pushInfo.id covers a null value.
     */
    private class GrabClickListener(
        private val pushInfo: PushInfo, private val view: View, private val dialog: GrobOrderDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val id = dialog.orderId ?: pushInfo.id
            dialog.grabOrder(id)
        }
    }

    private class DriveRouteListener(
        private val view: View,
        private val dialog: GrobOrderDialog
    ) : DriveRouteCallback {
        /**
         * The shortest returned path sets the displayed distance; a failed search sets nothing.
         */
        override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult?, code: Int) {
            // Only result code 1000 with at least one path is used.
            val paths = driveRouteResult?.paths
            if (code != 1000 || paths.isNullOrEmpty()) return
            // Collections.min returns the path the comparator ranks lowest. The list is non-empty
            // here, so min cannot throw for emptiness.
            val shortest =
                Collections.min(paths, ShuttleOrderHelper.DrivePathDistanceComparator())
            val distance: Float = shortest.distance
            // The Float distance is divided by 1000 before widening. For example, 2345f becomes
            // 2.345 before MapUtils.roundDouble is applied with 1.
            val disValue = (distance / 1000).toDouble()
            view.findViewById<TextView>(R.id.tv_start_distance).setText(
                    MapUtils.roundDouble(
                            1,
                            disValue
                    ).toString() + ""
            )
        }
    }
}
