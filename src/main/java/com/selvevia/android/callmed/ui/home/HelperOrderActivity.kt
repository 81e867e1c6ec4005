/*
 * Lets a driver place a line order on behalf of passengers and hand it off to a wait-for-payment
 * screen. On start it wires three lists and the buttons, then loadLineDetail fetches the driver's
 * line. The first end county of that line feeds loadEndPoints, which selects the first drop-off
 * point and triggers loadRunTime and queryPrice. Passengers arrive as EventBus events in
 * savePassengerSuccess, which appends them to orderParam (and to guardianParam for guardians). The
 * pay button runs prepareOrder, which chains two reverse geocodes, fills orderParam and calls
 * submitOrder; paySuccess closes the screen once a payment event carries the created order's id.
 */
package com.selvevia.android.callmed.ui.home

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evriza.base.constants.GlobalData
import com.evriza.base.ui.AppThemeActivity
import com.evriza.network.callback.ResultBean
import com.evriza.platform.util.NetworkUtils
import com.evriza.platform.util.ToastUtils2
import com.google.gson.Gson
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.common.map.AddressCallback
import com.selvevia.android.callmed.common.map.AddressInfo
import com.selvevia.android.callmed.common.map.ReverseGeocoder
import com.selvevia.android.callmed.data.api.beans.DriverCreateOrderBean
import com.selvevia.android.callmed.data.api.beans.FindQrCodePriceBean
import com.selvevia.android.callmed.data.api.beans.QueryLineByDriverBean
import com.selvevia.android.callmed.data.api.beans.QueryLineELocationByDriverBean
import com.selvevia.android.callmed.data.api.beans.QueryLineELocationByDriverBean.PointListDTO
import com.selvevia.android.callmed.data.api.beans.QueryLineRunTimeBean
import com.selvevia.android.callmed.data.api.bundle.HelperOrderWaitPayBundle
import com.selvevia.android.callmed.data.api.params.DriverCreateOrderParam
import com.selvevia.android.callmed.data.api.params.FindQrCodePriceParam
import com.selvevia.android.callmed.data.repository.OrderApi2
import com.selvevia.android.callmed.data.holders.ContactRecord
import com.selvevia.android.callmed.data.holders.StringHolder
import com.selvevia.android.callmed.util.LogUtils
import com.selvevia.android.callmed.ui.home.adapter.HelpOrderEndCountyAdapter
import com.selvevia.android.callmed.ui.home.adapter.HelpOrderEndLocationAdapter
import com.selvevia.android.callmed.ui.home.adapter.HelpOrderPassengerAdapter

import app.network.AppBootstrap
import app.net.DeviceInfo
import app.net.callback.ResultCallback

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HelperOrderActivity : AppThemeActivity() {
    /**
     * Created on first access; onContentAdded attaches each one to its RecyclerView before any
     * data arrives.
     */
    private val endCountyAdapter by lazy { HelpOrderEndCountyAdapter() }
    private val endLocationAdapter by lazy { HelpOrderEndLocationAdapter() }
    private val passengerAdapter by lazy { HelpOrderPassengerAdapter() }

    /**
     * The driver's line from queryLinesByDriver; it stays null until that call succeeds, and while
     * it is null loadEndPoints does nothing and prepareOrder refuses with a toast.
     */
    private var lineBean: QueryLineByDriverBean? = null
    /**
     * Assigned the same object as lineBean, but only after loadEndPoints has been called;
     * queryPrice reads the start point and start coordinates from this field.
     */
    private var selectedLineBean: QueryLineByDriverBean? = null
    /**
     * Holds only passengers flagged as guardians, and it holds the same DTO instances that are in
     * orderParam, which is what lets the delete handler remove an entry by equality.
     */
    private var guardianParam = DriverCreateOrderParam()
    /**
     * The create-order request, built in stages: passengers come in through savePassengerSuccess
     * and every other field is filled in prepareOrder's second geocoder callback.
     */
    private var orderParam = DriverCreateOrderParam()

    /**
     * Stay empty until loadRunTime succeeds; submitOrder copies them into the wait-pay bundle.
     */
    private var startTime = ""
    private var endTime = ""

    /**
     * Set from the create-order response; paySuccess compares incoming payment events against it.
     */
    private var orderId = ""

    override fun getContentView(): View {
        return inflate(R.layout.activity_helper_order)
    }

    override fun needRegisterEventBus(): Boolean {
        return true
    }

    override fun onContentAdded() {
        setTitle("帮助下单")

        // The same global user supplies carNo and departmentId later in prepareOrder.
        LogUtils.logDebug("user:" + Gson().toJson(GlobalData.getUser()))
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_location).layoutManager = layoutManager

        findViewById<RecyclerView>(R.id.rv_location).adapter = endLocationAdapter


        // Four columns, so for example six end counties fill one row and two cells of the next.
        val countyGridLayoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_end_county).layoutManager = countyGridLayoutManager
        findViewById<RecyclerView>(R.id.rv_end_county).adapter = endCountyAdapter

        val passengerLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_passenger).layoutManager = passengerLayoutManager
        findViewById<RecyclerView>(R.id.rv_passenger).adapter = passengerAdapter

        // Marks the clicked county, updates the route label to "start-end" and reloads the
        // drop-off points, which resets the drop-off selection to the first point.
        endCountyAdapter.setOnItemClickListener { adapter, view, position ->
            endCountyAdapter.setPos(position)
            findViewById<TextView>(R.id.tv_location).text =
                lineBean?.startCounty + "-" + endCountyAdapter.data[endCountyAdapter.getPos()]
            loadEndPoints(endCountyAdapter.data[position])
        }
        // Selecting a drop-off point reloads the run time for that point's line and re-queries its
        // price.
        endLocationAdapter.setOnItemClickListener { adapter, view, position ->
            val item = (endLocationAdapter.data[position] as PointListDTO)
            endLocationAdapter.setPos(position)
            loadRunTime(item.lineId.toString())
            queryPrice(item, position)
        }

        // Deleting by position relies on the adapter and orderParam's list having the same order,
        // which holds because savePassengerSuccess appends to both and this handler removes from
        // both.
        passengerAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_delete -> {
                    val removed = orderParam.orderMemberContactList.removeAt(position)
                    // Removes the same DTO object from the guardian list when present;
                    // non-guardians are simply not found there.
                    guardianParam.orderMemberContactList?.remove(removed)
                    passengerAdapter.remove(position)
                    findViewById<TextView>(R.id.tv_passenger_num).text =
                        "已选" + orderParam.orderMemberContactList.size + "人"
                }
            }
        }

        // Both add buttons open AddPassengerActivity with the current params as extras and differ
        // only in the type extra (1 here, 2 below); the chosen passenger comes back as a
        // ContactRecord event, not as an activity result.
        findViewById<TextView>(R.id.tv_add_passenger_all).setOnClickListener {

            startActivity(
                Intent(this, AddPassengerActivity::class.java).putExtra(
                    "type",
                    1
                ).putExtra("memberShipId", intent.getStringExtra("memberShipId"))
                    .putExtra("bean", orderParam).putExtra("guardianParam", guardianParam)
            )
        }
        findViewById<TextView>(R.id.tv_add_passenger_half).setOnClickListener {
            startActivity(
                Intent(this, AddPassengerActivity::class.java).putExtra(
                    "type",
                    2
                ).putExtra("memberShipId", intent.getStringExtra("memberShipId"))
                    .putExtra("bean", orderParam).putExtra("guardianParam", guardianParam)
            )
        }

        // The pay button is enabled only after loadEndPoints has found at least one drop-off
        // point.
        findViewById<TextView>(R.id.tv_to_pay).setOnClickListener {
            prepareOrder()
        }

        loadLineDetail()
    }

    /**
     * Validates the start line and passenger list, then resolves addresses asynchronously; the
     * order is only sent from inside the second geocoder callback.
     */
    private fun prepareOrder() {
        if (lineBean == null) {
            ToastUtils2.showText(this, "赞未获取到起点数据，请稍后重试")
            return
        }
        if (orderParam == null) {
            ToastUtils2.showText(this, "订单数据异常")
            return
        }

        // With a null or empty passenger list the else branch shows a toast asking to add a
        // passenger.
        if (orderParam.orderMemberContactList != null && orderParam.orderMemberContactList.size > 0) {
            // Counts adults, for example [adult, children, children] gives 1 here, childNumber 2
            // and orderPerson 3; a ridingType matching neither word counts toward orderPerson
            // only.
            var adultCount = 0
            for (member in orderParam.orderMemberContactList) {
                if (member.ridingType.equals("adult")) {
                    adultCount++
                }
            }
            // With no adult at all the order is refused with a toast saying children may not ride
            // alone.
            if (adultCount <= 0) {
                ToastUtils2.showText(this, "儿童乘客不可单独乘车")
                return
            }
            // The dialog stays up across both lookups and is closed in the second callback just
            // before submitOrder.
            showProgressDialog(true)
            // The start point is resolved first; the end area is then resolved from the returned coordinates
            val geocoder = ReverseGeocoder(this)
            var geocoder2 = ReverseGeocoder(this)
            // Stores the resolved start address as orderArea and then starts the second lookup;
            // both callbacks are registered before the first reverseGeocode call below.
            geocoder.setCallback(object : AddressCallback {
                override fun onAddressResolved(addressInfo: AddressInfo) {
                    orderParam.orderArea = addressInfo.address
                    geocoder2.reverseGeocode(addressInfo.latitude, addressInfo.longitude)
                }
            })
            // Fills every remaining order field and submits; the selected drop-off point is read
            // at callback time, so a different point clicked during the lookups is the one that
            // gets used.
            geocoder2.setCallback(object : AddressCallback {
                override fun onAddressResolved(ai: AddressInfo) {
                    orderParam.endArea = ai.address
                    orderParam.endLatitude =
                        endLocationAdapter.data[endLocationAdapter.getPos()].latitude
                    orderParam.endLocation =
                        endLocationAdapter.data[endLocationAdapter.getPos()].location
                    orderParam.endLongitude =
                        endLocationAdapter.data[endLocationAdapter.getPos()].longitude
                    orderParam.memberShipId = intent?.getStringExtra("memberShipId")
                    orderParam.orderSource = 0
                    orderParam.pickType = 1
                    orderParam.startLatitude = lineBean?.latitude
                    orderParam.startLocation = lineBean?.startLocation
                    orderParam.startLongitude = lineBean?.longitude
                    orderParam.type = 20
                    // adultCount is captured from the enclosing prepareOrder scope.
                    orderParam.adultNum = adultCount
                    if (GlobalData.getUser() != null) {
                        orderParam.carNo = GlobalData.getUser().carNo
                        orderParam.departmentId = GlobalData.getUser().departmentId
                    }
                    orderParam.channelType = "DRIVEROTHER"
                    var halfCount = 0
                    for (member in orderParam.orderMemberContactList) {
                        if (member.ridingType.equals("children")) {
                            halfCount++
                        }
                    }
                    orderParam.childNumber = halfCount
                    // Comes from the cached value in fetchDeviceId.
                    orderParam.customerDeviceID = fetchDeviceId()
                    orderParam.endPoint =
                        endLocationAdapter.data[endLocationAdapter.getPos()].id
                    // The fee is the price queryPrice wrote onto the selected point, and stays
                    // null if that query has not succeeded for it.
                    orderParam.fee =
                        endLocationAdapter.data[endLocationAdapter.getPos()].price
                    orderParam.lineId =
                        endLocationAdapter.data[endLocationAdapter.getPos()].lineId
                    orderParam.orderPerson = orderParam.orderMemberContactList.size
                    orderParam.orderType = "LINE"
                    // Contact name and phone come from the first passenger: a child's childrenName
                    // when the first passenger is a child, otherwise name, and the phone number in
                    // both cases.
                    if (orderParam.orderMemberContactList.get(0).ridingType.equals("children")) {
                        orderParam.otherName =
                            orderParam.orderMemberContactList.get(0).childrenName
                    } else {
                        orderParam.otherName =
                            orderParam.orderMemberContactList.get(0).name
                    }
                    orderParam.otherPhone =
                        orderParam.orderMemberContactList.get(0).phoneNumber

                    orderParam.pcType = 0
                    orderParam.startPoint = lineBean?.startPoint
                    orderParam.toolType = "APP"


                    LogUtils.logDebug("driverCreateOrderParam:" + Gson().toJson(orderParam))
                    // Closed here because submitOrder shows its own progress dialog in onPreStart.
                    closeProgressDialog()
                    submitOrder()
                }
            })
            if (lineBean != null) {
                geocoder.reverseGeocode(lineBean!!.latitude, lineBean!!.longitude)
            }
        } else {
            ToastUtils2.showText(this, "请添加乘车人")
            return
        }
    }

    /**
     * Reverse-geocodes the line start, then asks the server for the fare from the line's start
     * point (onId) to the given drop-off point (offId) as a driver query; position says which list
     * row receives the price.
     */
    private fun queryPrice(pointDTO: PointListDTO, position: Int) {

        val findQrCodePriceParam = FindQrCodePriceParam()

        val geocoder = ReverseGeocoder(this)
        if (selectedLineBean != null) {
            geocoder.reverseGeocode(
                selectedLineBean!!.latitude, selectedLineBean!!.longitude
            )
        }
        geocoder.setCallback(object : AddressCallback {
            override fun onAddressResolved(addressInfo: AddressInfo) {
                findQrCodePriceParam.isTry = false
                findQrCodePriceParam.lineId = pointDTO.lineId
                findQrCodePriceParam.offId = pointDTO.id
                // Local copy so the nullable field can be smart-cast inside the callback.
                val line = selectedLineBean
                if (line != null) {
                    findQrCodePriceParam.onId = line.startPoint
                    findQrCodePriceParam.orderArea = addressInfo.address
                    findQrCodePriceParam.slatitude = line.latitude
                    findQrCodePriceParam.slongitude = line.longitude
                }
                findQrCodePriceParam.elatitude = pointDTO.latitude
                findQrCodePriceParam.elongitude = pointDTO.longitude
                findQrCodePriceParam.isDriver = true
                OrderApi2.findQrCodePrice(
                    this@HelperOrderActivity,
                    findQrCodePriceParam,
                    object : ResultCallback<ResultBean<FindQrCodePriceBean?>>() {
                        override fun onSuccess(result: ResultBean<FindQrCodePriceBean?>?) {
                            if (result?.data != null) {
                                // Only the selected end point shows a price
                                for (i in 0 until endLocationAdapter.data.size) {
                                    if (i == position) {
                                        // Every other row is cleared, so at most one price is
                                        // visible after a successful query.
                                        endLocationAdapter.data[i].price = result.data!!.price
                                    } else {
                                        endLocationAdapter.data[i].price = null
                                    }
                                }
                                endLocationAdapter.notifyDataSetChanged()
                            }
                        }

                        // Shows a generic network error when the server gave no message, otherwise
                        // the server's message; the other callbacks handle failure the same way.
                        override fun onFailure(code: Int, msg: String?) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils2.showShortRes(
                                    this@HelperOrderActivity,
                                    R.string.netwrok_error
                                )
                            } else {
                                ToastUtils2.showText(this@HelperOrderActivity, msg)
                            }
                        }
                    })
            }
        })
    }

    private fun fetchDeviceId(): String? {
        // The device id is cached after the first lookup
        var deviceId: String? = DeviceInfo.userAgent
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = NetworkUtils.getDeviceId(AppBootstrap.getAppContext())
            DeviceInfo.userAgent = deviceId
        }
        return deviceId
    }

    /**
     * Receives each passenger chosen on AddPassengerActivity on the main thread and turns the
     * ContactRecord into an order member DTO; travelType is stored as halfFare.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun savePassengerSuccess(item: ContactRecord) {
        val dto = DriverCreateOrderParam.OrderMemberContactListDTO()

        val idNum = item.identityCard

        dto.identityCard = idNum
        dto.name = item.name
        dto.childrenName = item.childrenName
        dto.identityCard = idNum
        dto.halfFare = item.travelType
        dto.ridingType = item.ridingType
        dto.phoneNumber = item.phoneNumber
        dto.id = item.id

        // The adapter and orderParam's list are appended together, which keeps positions aligned
        // for the delete handler.
        passengerAdapter.addData(dto)
        if (orderParam.orderMemberContactList == null) {
            orderParam.orderMemberContactList = ArrayList()
        }
        orderParam.orderMemberContactList.add(dto)
        findViewById<TextView>(R.id.tv_passenger_num).text =
            "已选" + orderParam.orderMemberContactList.size + "人"

        // Guardians also go into guardianParam as the same DTO object, so one deletion updates
        // both lists.
        if (item.guardian) {
            if (guardianParam.orderMemberContactList == null) {
                guardianParam.orderMemberContactList = ArrayList()
            }
            guardianParam.orderMemberContactList.add(dto)
        }
    }


    /**
     * Fetches the driver's line and, when it has end counties, shows the first one and loads its
     * drop-off points; a response without end counties shows a toast that drop-off cities could
     * not be loaded, and null data shows the no-data message.
     */
    private fun loadLineDetail() {
        OrderApi2.queryLinesByDriver(this, object : ResultCallback<ResultBean<QueryLineByDriverBean?>>() {
            override fun onPreStart() {
                showProgressDialog(true)
            }

            override fun onSuccess(result: ResultBean<QueryLineByDriverBean?>?) {
                if (result?.data != null) {
                    if (result.data!!.endCounty != null && result.data!!.endCounty.size > 0) {
                        findViewById<TextView>(R.id.tv_location).text =
                            result.data!!.startCounty + "-" + result.data!!.endCounty[0]
                        findViewById<TextView>(R.id.tv_start_county).text = result.data!!.startCounty
                        findViewById<TextView>(R.id.tv_start_location).text =
                            result.data!!.startLocation
                        endCountyAdapter.setNewData(result.data!!.endCounty)
                        // lineBean must be set before loadEndPoints is called, because that method
                        // does nothing while it is null.
                        lineBean = result.data
                        loadEndPoints(result.data!!.endCounty[0])
                        selectedLineBean = result.data
                        return
                    }
                    ToastUtils2.showText(this@HelperOrderActivity, "无法获取下车城市")
                    return
                }
                ToastUtils2.showShortRes(this@HelperOrderActivity, R.string.no_data)
            }

            override fun onFailure(code: Int, msg: String?) {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils2.showShortRes(this@HelperOrderActivity, R.string.netwrok_error)
                } else {
                    ToastUtils2.showText(this@HelperOrderActivity, msg)
                }
            }
        })
    }

    /**
     * Loads the drop-off points for a county, starting from the line's start point; a non-empty
     * list selects index 0, loads its run time and price and enables the pay button, while an
     * empty or missing list clears the rows and greys out the button.
     */
    private fun loadEndPoints(endCounty: String) {
        if (lineBean != null)
            OrderApi2.queryEndLocationsByDriver(
                this,
                endCounty,
                lineBean!!.startPoint,
                object : ResultCallback<ResultBean<QueryLineELocationByDriverBean?>>() {
                    override fun onPreStart() {
                        showProgressDialog(true)
                    }

                    override fun onSuccess(result: ResultBean<QueryLineELocationByDriverBean?>?) {
                        if (result?.data != null && result.data!!.pointList != null && result.data!!.pointList.size > 0) {
                            endLocationAdapter.setNewData(result.data!!.pointList)
                            endLocationAdapter.setPos(0)
                            loadRunTime(endLocationAdapter.data[0].lineId.toString())
                            queryPrice(endLocationAdapter.data[0], 0)
                            findViewById<TextView>(R.id.tv_to_pay).setBackgroundResource(R.drawable.shape_gradient_button)
                            findViewById<TextView>(R.id.tv_to_pay).isEnabled = true
                        } else {
                            endLocationAdapter.setNewData(null)
                            findViewById<TextView>(R.id.tv_to_pay).setBackgroundResource(R.drawable.button_label_gray)
                            // Keeping the button disabled stops prepareOrder from reading a
                            // selected point out of an empty list.
                            findViewById<TextView>(R.id.tv_to_pay).isEnabled = false
                        }
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        if (TextUtils.isEmpty(msg)) ToastUtils2.showShortRes(
                            this@HelperOrderActivity,
                            R.string.netwrok_error
                        )
                        else ToastUtils2.showText(this@HelperOrderActivity, msg)
                    }
                })
    }

    /**
     * Shows the line's service hours as "start-end", for example 07:00 and 18:00 become
     * "07:00-18:00", and keeps both values for the wait-pay bundle.
     */
    private fun loadRunTime(lineId: String) {
        OrderApi2.queryLineRunTime(this,
            lineId,
            object : ResultCallback<ResultBean<QueryLineRunTimeBean?>>() {
                override fun onPreStart() {
                    showProgressDialog(true)
                }

                override fun onSuccess(result: ResultBean<QueryLineRunTimeBean?>?) {
                    if (result?.data != null) {
                        findViewById<TextView>(R.id.tv_time).text =
                            result.data!!.lineStartTime + "-" + result.data!!.lineEndTime

                        startTime = result.data!!.lineStartTime
                        endTime = result.data!!.lineEndTime
                    } else ToastUtils2.showShortRes(this@HelperOrderActivity, R.string.no_data)
                }

                override fun onFailure(code: Int, msg: String?) {
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils2.showShortRes(
                            this@HelperOrderActivity,
                            R.string.netwrok_error
                        )
                    } else {
                        ToastUtils2.showText(this@HelperOrderActivity, msg)
                    }
                }
            })
    }

    /**
     * Sends orderParam to the server; on success it builds the wait-pay bundle from the returned
     * amount and id plus the current route and passenger selection, records orderId and opens the
     * wait-pay screen while this activity stays open.
     */
    private fun submitOrder() {
        OrderApi2.createDriverOrder(
            this,
            orderParam,
            object : ResultCallback<ResultBean<DriverCreateOrderBean>>() {
                override fun onPreStart() {
                    showProgressDialog(true)
                }

                override fun onSuccess(result: ResultBean<DriverCreateOrderBean>?) {
                    if (result?.data != null) {
                        val bundle = HelperOrderWaitPayBundle()
                        bundle.amount = result.data!!.amount.toString()
                        // The end county comes from the county grid's current selection, not from
                        // the request.
                        bundle.endCounty = endCountyAdapter
                            .data[endCountyAdapter.getPos()]
                        bundle.endLocation = orderParam.endLocation
                        bundle.orderId = result.data!!.id
                        bundle.orderMemberContactList = orderParam.orderMemberContactList
                        bundle.startCounty = lineBean?.startCounty
                        bundle.startLocation = lineBean?.startLocation
                        bundle.startTime = startTime
                        bundle.endTime = endTime
                        orderId = result.data!!.id
                        startActivity(
                            Intent(
                                this@HelperOrderActivity,
                                HelperOrderWaitPayActivity::class.java
                            ).putExtra("bundle", bundle)
                        )
                    } else ToastUtils2.showShortRes(this@HelperOrderActivity, R.string.no_data)
                }

                override fun onFailure(code: Int, msg: String?) {
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils2.showShortRes(
                            this@HelperOrderActivity,
                            R.string.netwrok_error
                        )
                    } else {
                        ToastUtils2.showText(this@HelperOrderActivity, msg)
                    }
                }
            })
    }

    /**
     * Finishes only when the payment event's text equals the id of the last order created here; an
     * event for any other id is logged as a warning and the screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: StringHolder) {
        if (event.text.equals(orderId)) {
            finish()
        } else {
            LogUtils.logWarn("支付成功:" + event.text+"但订单号不一致，不关闭界面:"+orderId)
        }
    }
}
