/*
 * Shows one order that can be grabbed, taken from the GropOrderListBean under the "bean" argument
 * key, and lets the driver try to take it. onViewCreated fills the labels from the bean and asks
 * RouteSearchHelper for a driving route from GlobalData.location to the order's start point, which
 * gives the pickup distance. It also wires the grab button to GrabClickListener, which checks the
 * user's ready flag before calling requestGrabOrder. That request speaks the outcome through
 * TtsPlayer and posts OrderGrabResultEvent on EventBus, win or lose.
 */
package com.selvevia.android.callmed.ui.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DriveRouteResult
import com.evriza.base.R as BaseR
import com.evriza.base.constants.GlobalData
import com.evriza.network.callback.ResultBean
import com.evriza.platform.base.BaseFragment
import com.evriza.platform.util.ResourceUtils
import com.evriza.platform.util.ToastUtils2
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.common.map.DriveRouteCallback
import com.selvevia.android.callmed.common.map.MapUtils
import com.selvevia.android.callmed.common.map.RouteSearchHelper
import com.selvevia.android.callmed.data.api.beans.GropOrderListBean
import com.selvevia.android.callmed.data.repository.OrderApi2
import com.selvevia.android.callmed.data.repository.event.OrderGrabResultEvent
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper
import com.selvevia.android.callmed.ui.home.dialog.MessageDialog
import com.evbevio.speech.TtsPlayer
import app.net.callback.ResultCallback
import org.greenrobot.eventbus.EventBus
import java.util.Collections

class GrabOrderFragment : BaseFragment() {

    companion object {

        /**
         * Copies the caller's entries into a fresh Bundle, so keys put into the caller's bundle
         * afterwards don't reach the fragment; onViewCreated expects a GropOrderListBean under
         * "bean".
         */
        fun newInstance(bundle: Bundle): GrabOrderFragment {
            val args = Bundle()
            args.putAll(bundle)
            val fragment = GrabOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createContentView(): View? {
        // Inflated with a null parent, so layout params meant for a container aren't applied to
        // the root view.
        return LayoutInflater.from(activity).inflate(R.layout.fragment_grab_order, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bean = arguments?.getSerializable("bean") as GropOrderListBean
        // The status label is one of two fixed strings, chosen by the appoint flag.
        if (bean.appoint) {
            requireView().findViewById<TextView>(R.id.tv_status).text = "预约单"
        } else {
            requireView().findViewById<TextView>(R.id.tv_status).text = "实时单"
        }
        requireView().findViewById<TextView>(R.id.tv_start_location).text = bean.slocation
        requireView().findViewById<TextView>(R.id.tv_end_location).text = bean.elocation
        val appointDate = bean.appointDate
        // The appointment date is shown without its last three characters.
        requireView().findViewById<TextView>(R.id.tv_date).text =
            appointDate.substring(0, appointDate.length - 3)
        // The end distance comes straight from totalDistance divided by 1000 and rounded by
        // MapUtils.roundDouble with 1 as its first argument, so it needs no route search.
        requireView().findViewById<TextView>(R.id.tv_end_distance).text =
            MapUtils.roundDouble(1, bean.totalDistance / 1000).toString()
        val location = GlobalData.location
        RouteSearchHelper.calculateDriveRoute(hostActivity, LatLonPoint(location.latitude, location.longitude),
            LatLonPoint(bean.slatitude.toDouble(), bean.slongitude.toDouble()),object :
                DriveRouteCallback {
                override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
                    val paths = result?.paths
                    // Collections.min throws if paths is empty, so a failed search or a result
                    // without paths is skipped.
                    if (errorCode != 1000 || paths.isNullOrEmpty()) return
                    val path = Collections.min(paths, ShuttleOrderHelper.DrivePathDistanceComparator())
                    // Takes the shortest path's distance in metres and turns it into kilometres, e.g.
                    // 2350 becomes 2.35, before rounding.
                    val dis = java.lang.Float.valueOf(1.0f * path.distance / 1000)
                    // The view this fragment was shown with: the answer may come after the home
                    // screen has replaced the fragment.
                    view.findViewById<TextView>(R.id.tv_start_distance).text =
                        MapUtils.roundDouble(1, dis.toDouble()).toString()
                }

            }
        )
        // The listener keeps both the bean and this fragment, so a click grabs the same order the
        // view was filled from.
        requireView().findViewById<View>(R.id.tv_grab_order).setOnClickListener(
            GrabClickListener(bean, this)
        )
    }

    override fun initViews() {}

    /**
     * An empty order id returns before any request, so no progress dialog, speech or event
     * follows. Otherwise onPreStart shows the progress dialog, and both onSuccess and onFailure
     * hide it before they do anything else.
     */
    private fun requestGrabOrder(orderId: String) {
        if (TextUtils.isEmpty(orderId)) return
        OrderApi2.scrambleOrder(hostActivity, orderId,object : ResultCallback<ResultBean<Any>>() {
            override fun onSuccess(bean: ResultBean<Any>) {
                hideProgressDialog()
                TtsPlayer.getInstance().speak(ResourceUtils.getString( R.string.grabbed_order_success))
                EventBus.getDefault().post(OrderGrabResultEvent())
            }

            // The server message is checked against string resources in order, and the first match
            // wins: a message that contains both the canceled and the finish texts is treated as a
            // cancellation. An empty message is replaced by a fixed text, and an unmatched one is
            // spoken and shown as received.
            override fun onFailure(code: Int, response: String) {
                var response = response
                hideProgressDialog()
                if (TextUtils.isEmpty(response)) {
                    response = "哎呀，还是晚了一步，订单已经被别人抢走啦！"
                    TtsPlayer.getInstance().speak(response)
                } else if (response.contains(ResourceUtils.getString(R.string.canceled))) {
                    response = ResourceUtils.getString(R.string.passenger_cancelled_order)
                    TtsPlayer.getInstance().speak(response)
                } else if (response.contains(ResourceUtils.getString(BaseR.string.finish))) {
                    response = ResourceUtils.getString(R.string.order_has_been_robbed)
                    TtsPlayer.getInstance().speak(response)
                } else if (response.contains(ResourceUtils.getString(R.string.has_been_robbed))) {
                    response = ResourceUtils.getString(R.string.order_has_been_robbed)
                    TtsPlayer.getInstance().speak(response)
                } else {
                    TtsPlayer.getInstance().speak(response)
                }
                // The dialog needs an attached activity; if the fragment is detached when the
                // answer arrives, the message is only spoken, but the event is still posted.
                val msgDialog = activity?.let {
                    MessageDialog(
                        it,
                        response
                    )
                }
                msgDialog?.show()
                EventBus.getDefault().post(OrderGrabResultEvent())
            }

            override fun onPreStart() {
                showProgressDialog(false)
            }
        })
    }

    internal class GrabClickListener(
        private val bean: GropOrderListBean,
        private val fragment: GrabOrderFragment
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // A missing user, or one whose ready flag is false, gets a toast instead of a grab
            // request.
            if (GlobalData.getUser() != null && GlobalData.getUser().ready) {
                fragment.requestGrabOrder(bean.orderId)
            } else {
                ToastUtils2.showText(fragment.activity, "暂未出车，无法抢单")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
