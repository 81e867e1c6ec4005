/*
 * Shows the order summary once payment has gone through; HelperOrderWaitPayActivity starts it when
 * a matching payment event arrives. onContentAdded reads the serialized "bundle" extra once and
 * copies its route, time, passenger, price and contact fields into text views. Every view is
 * fetched through findCachedView, which fills an id-to-view map on demand so repeated lookups skip
 * findViewById. Two click handlers replace this screen with the trip list or the main screen. The
 * bill-detail link opens on top and leaves this screen in the back stack.
 */
package com.selvevia.android.callmed.ui.home

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evriza.base.ui.AppThemeActivity
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.bundle.HelperOrderWaitPayBundle
import com.selvevia.android.callmed.ui.core.trip.BillDetailActivity
import com.selvevia.android.callmed.ui.core.trip.MyTripActivity
import com.selvevia.android.callmed.util.CallmeUtils
import java.util.HashMap

class HelperOrderSuccessActivity : AppThemeActivity() {
    /**
     * Created on the first findCachedView call; it maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getContentView(): View {
        return inflate(R.layout.activity_helper_order_success)
    }

    override fun onContentAdded() {
        title = "帮助下单"
        // HelperOrderWaitPayActivity.paySuccess forwards this same "bundle" extra unchanged, so
        // both screens render the same data.
        val bundle=intent.getSerializableExtra("bundle") as HelperOrderWaitPayBundle
        if(bundle!=null){
            findCachedView<TextView>(R.id.tv_county).text=bundle.startCounty+"-"+bundle.endCounty
            findCachedView<TextView>(R.id.tv_time).text=bundle.startTime+"-"+bundle.endTime
            findCachedView<TextView>(R.id.tv_start_location).text=bundle.startLocation
            findCachedView<TextView>(R.id.tv_end_location).text=bundle.endLocation
            // The count shown is the size of the whole rider list, children included.
            findCachedView<TextView>(R.id.tv_passenger_num).text="乘车人("+bundle.orderMemberContactList.size+")"
            var contactNames=""
            for (i in 0 until bundle.orderMemberContactList.size){
                // A halfFare of exactly 1 gives the (全价) label; null or any other value gives
                // (半价).
                val peopleType=if(bundle.orderMemberContactList[i].halfFare==null || bundle.orderMemberContactList[i].halfFare!!.toInt()!=1) "(半价)" else "(全价)"
                // Children are listed by childrenName and everyone else by name, and each entry
                // ends with 、. For example, rider A with halfFare 1 and child B with halfFare null
                // build "A(全价)、B(半价)、".
                if(bundle.orderMemberContactList[i].ridingType.equals("children")){
                    contactNames=contactNames+bundle.orderMemberContactList[i].childrenName+peopleType+"、"
                }else{
                    contactNames=contactNames+bundle.orderMemberContactList[i].name+peopleType+"、"
                }
            }
            // Cuts off the last 、 so the example above displays as "A(全价)、B(半价)".
            findCachedView<TextView>(R.id.tv_passenger_name).text=contactNames.substring(0,contactNames.length-1)
            findCachedView<TextView>(R.id.tv_price).text=CallmeUtils.formatFee(bundle.amount.toInt())
            if(bundle.orderMemberContactList!=null && bundle.orderMemberContactList.size>0){
                // The contact line always shows the first rider in the list.
                findCachedView<TextView>(R.id.tv_phone).text="联系人:"+bundle.orderMemberContactList[0].name+"    "+bundle.orderMemberContactList[0].phoneNumber
            }
            findCachedView<TextView>(R.id.tv_trip).setOnClickListener(object:View.OnClickListener{
                override fun onClick(p0: View?) {
                    startActivity(Intent(this@HelperOrderSuccessActivity,MyTripActivity::class.java))
                    // Finishing here means pressing back from the trip list does not return to
                    // this summary.
                    finish()
                }

            })
            findCachedView<TextView>(R.id.tv_to_main).setOnClickListener(object:View.OnClickListener{
                override fun onClick(p0: View?) {
                    startActivity(Intent(this@HelperOrderSuccessActivity,MainActivity::class.java))
                    finish()
                }

            })
            findCachedView<LinearLayout>(R.id.ll_detail).setOnClickListener(object:View.OnClickListener{
                override fun onClick(p0: View?) {
                    // There is no finish here, so pressing back from the bill returns to this
                    // summary. The bill screen receives only the order id.
                    startActivity(Intent(this@HelperOrderSuccessActivity,BillDetailActivity::class.java).putExtra("orderId",bundle.orderId))
                }

            })
        }
    }

    // Looks a view up once by id and caches it for later calls.
    fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        var r = viewCache!![id]

        // A null entry counts as a miss, so an id that findViewById cannot resolve is looked up
        // again on every call.
        if (r == null) {
            r = findViewById<T>(id)
            viewCache!![id] = r
        }

        // The unchecked cast trusts the caller's T. Asking for the wrong view type fails where the
        // result is used, not here.
        return r as T
    }
}
