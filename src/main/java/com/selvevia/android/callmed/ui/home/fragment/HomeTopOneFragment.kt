/*
 * Shows the home header's three figures (online time, income and order count), which callers push
 * in through setDate, setIncome and setOrder, and opens a detail screen when a figure or its label
 * is tapped. Each open method except openIncome's early user check first tests profileComplete,
 * set by setProfileComplete, and shows a toast instead of navigating while it is false. View
 * lookups go through findViewCached, which keeps found views in a map by id that onDestroyView
 * empties. The setters need the view to exist, because findViewCached returns null without one and
 * the !! at each call site then throws.
 */
package com.selvevia.android.callmed.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evriza.base.constants.GlobalData
import com.evriza.platform.base.BaseFragment
import com.evriza.platform.util.ToastUtils2
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.util.CallmeUtils
import com.selvevia.android.callmed.ui.core.trip.MyTripActivity
import com.selvevia.android.callmed.ui.core.trip.TodayIncomeActivity
import com.selvevia.android.callmed.ui.core.trip.TodayIncomeNewActivity
import com.selvevia.android.callmed.ui.home.OnLineDetailActivity
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.HashMap

class HomeTopOneFragment : BaseFragment() {

    /**
     * Defaults to false, so every open method is blocked until a caller passes true to
     * setProfileComplete.
     */
    private var profileComplete: Boolean = false

    override fun createContentView(): View {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_home_top_one, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The container and its label both lead to the same screen, so a tap anywhere on the block
        // opens it; the same pairing follows for order and online time.
        findViewCached<LinearLayout>(R.id.ll_income)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openIncome()
            }
        })
        findViewCached<TextView>(R.id.tv_income_tx)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openIncome()
            }
        })
        findViewCached<LinearLayout>(R.id.ll_order)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openTrip()
            }
        })
        findViewCached<TextView>(R.id.tv_order_tx)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openTrip()
            }
        })
        findViewCached<LinearLayout>(R.id.ll_date)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openOnlineDetail()
            }
        })
        findViewCached<TextView>(R.id.tv_date_tx)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openOnlineDetail()
            }
        })
    }

    override fun initViews() {

    }

    /**
     * Created lazily by findViewCached and keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here drops views from the destroyed hierarchy; without it, lookups
        // after the view is recreated would return the old, detached views.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun setProfileComplete(isProfileComplete: Boolean) {
        profileComplete = isProfileComplete
    }

    /**
     * The text and the tag get the same value: a number truncated toward zero, or the raw string
     * if it does not parse; openOnlineDetail later reads the tag as minutes.
     */
    fun setDate(date: String) {
        try {
            findViewCached<TextView>(R.id.tv_date)!!.text = date.toDouble().toInt().toString()
            findViewCached<TextView>(R.id.tv_date)!!.tag = date.toDouble().toInt().toString()
        }catch (e: Exception){
            e.printStackTrace()
            findViewCached<TextView>(R.id.tv_date)!!.text = date
            findViewCached<TextView>(R.id.tv_date)!!.tag = date
        }

    }

    /**
     * Rounds half-up to two decimals, so "3.145" shows "3.15" and "5" shows "5.00"; text
     * BigDecimal cannot parse is shown unchanged.
     */
    fun setIncome(income: String) {
        try {
            findViewCached<TextView>(R.id.tv_income)!!.text = BigDecimal(income).setScale(2, RoundingMode.HALF_UP).toString()
        }catch (e: Exception){
            e.printStackTrace()
            findViewCached<TextView>(R.id.tv_income)!!.text = income
        }
    }

    /**
     * The new-message row and the divider line are never visible together.
     */
    fun setNewMessageVisible(visible: Boolean) {
        if (visible){
            findViewCached<RelativeLayout>(R.id.rl_new_message)!!.visibility = View.VISIBLE
            findViewCached<View>(R.id.view_line)!!.visibility = View.GONE
        }else{
            findViewCached<RelativeLayout>(R.id.rl_new_message)!!.visibility = View.GONE
            findViewCached<View>(R.id.view_line)!!.visibility = View.VISIBLE
        }
    }

    fun setOrder(order: String) {
        findViewCached<TextView>(R.id.tv_order)!!.text = order
    }

    /**
     * Minutes come from the tv_date tag; if that is missing, unparsable or zero, the displayed
     * text is read as hours instead, so "1.5" gives 90.
     */
    fun openOnlineDetail() {
        if (!profileComplete) {
            ToastUtils2.showText(activity, "请先完善资料")
            return
        }
        val intent = Intent(activity, OnLineDetailActivity::class.java)
        // The special flag is only added for biz type two; otherwise the extra is absent.
        if (CallmeUtils.isBizTypeTwo()) {
            intent.putExtra("special", true)
        }
        var minutes: Long = 0
        try {
            minutes = findViewCached<TextView>(R.id.tv_date)!!.tag.toString().toLong()
        }catch (e: Exception){}

        if (minutes == 0L) {
            val onlineTimeStr: String = findViewCached<TextView>(R.id.tv_date)!!.text.toString()
            try {
                val hour = onlineTimeStr.toDouble()
                minutes = (hour * 60).toLong()
            } catch (e: Exception) {
            }

        }
        // Sent as 0 when neither the tag nor the text parses.
        intent.putExtra("on_line", minutes)
        startActivity(intent)
    }

    /**
     * With no logged-in user it returns silently, before the profile check, so no toast is shown;
     * biz type two opens the newer income screen with cash_flow set, other types the older one.
     */
    fun openIncome() {
        if (GlobalData.getUser() == null){
            return
        }
        if (!profileComplete) {
            ToastUtils2.showText(activity, "请先完善资料")
            return
        }
        if (CallmeUtils.isBizTypeTwo()) {
            val intent = Intent(activity, TodayIncomeNewActivity::class.java)
            intent.putExtra("driverId", GlobalData.getUserId())
            intent.putExtra("cash_flow", true)
            startActivity(intent)
        } else {
            val intent = Intent(activity, TodayIncomeActivity::class.java)
            intent.putExtra("driverId", GlobalData.getUserId())
            startActivity(intent)
        }
    }

    fun openTrip() {
        if (!profileComplete) {
            ToastUtils2.showText(activity, "请先完善资料")
            return
        }
        // isToday and the today_order title make the trip list open on today's orders.
        val intent = Intent(activity, MyTripActivity::class.java)
        intent.putExtra("isToday", true)
        intent.putExtra("title", getString(R.string.today_order))
        startActivity(intent)
    }

    /**
     * Returns the cached view for an id, or on a miss looks it up under the fragment's root view
     * and stores it; returns null while there is no root view. A failed findViewById stores null,
     * so that id is searched again on the next call. The cast to T is unchecked, so a wrong T is
     * not caught here.
     */
    fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!!.get(id)
        if (null == view) {
            val parentView = getView() ?: return null
            view = parentView!!.findViewById(id)
            viewCache!!.put(id, view)
        }
        return view as T?
    }
}
