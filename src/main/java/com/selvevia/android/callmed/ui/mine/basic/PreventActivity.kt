/*
 * Shows an epidemic-prevention reporting screen. When the content is set up, it fetches the
 * driver's report states through DriverApi.getDriverState, turns each known type into a titled
 * PreventListBean and hands the list to the adapter. Tapping an item opens the matching upload
 * screen with the item's status, unless that item is already uploaded or passed. An
 * UploadSuccessEvent delivered on the main thread triggers a fresh fetch, and this depends on
 * needRegisterEventBus returning true. The type and status codes are plain strings kept in the
 * companion object.
 */
package com.selvevia.android.callmed.ui.mine.basic

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.callback.ResultCallback
import com.evriza.base.ui.AppThemeActivity
import com.evriza.network.callback.ResultBean
import com.evriza.platform.util.ToastUtils2
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.api.beans.GetDriverStateBean
import com.selvevia.android.callmed.data.api.beans.PreventListBean
import com.selvevia.android.callmed.data.repository.DriverApi
import com.selvevia.android.callmed.data.repository.event.UploadSuccessEvent
import com.selvevia.android.callmed.ui.mine.basic.adapter.PreventAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 防疫上报
 */
class PreventActivity : AppThemeActivity() {
    /**
     * Lazy, so one adapter is created and reused across every reload of the list.
     */
    private val adapter by lazy {
        PreventAdapter()
    }
    /**
     * The lazy lookup only finds the view after the content view is inflated, so rv must not be
     * read before onContentAdded.
     */
    private val rv by lazy { findViewById<RecyclerView>(R.id.rv) }

    override fun getContentView(): View {
        return inflate(R.layout.activity_prevent)
    }

    override fun onContentAdded() {
        setTitle("防疫上报")
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        // The NOT and REJECT statuses pass the check, so new and rejected reports can be submitted
        // again. An item whose type matches none of the three constants does nothing when tapped.
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as PreventListBean
            // 已上传待审核或已通过的条目不可再次进入
            if (item.status != uploadStatus && item.status != passStatus) {
                if (item.type == healthType) {
                    startActivity(Intent(this, PreventHealthActivity::class.java).putExtra("status", item.status))
                } else if (item.type == nucleicType) {
                    startActivity(Intent(this, PreventNucleicAcidActivity::class.java).putExtra("status", item.status))
                } else if (item.type == vaccineType) {
                    startActivity(Intent(this, PreventProofActivity::class.java).putExtra("status", item.status))
                }
            }
        }
        loadPreventList()
    }

    /**
     * Runs on first display and again after each upload event, and each call shows the progress
     * dialog in onPreStart.
     */
    private fun loadPreventList() {
        DriverApi.getDriverState(this, object : ResultCallback<ResultBean<List<GetDriverStateBean>>>() {

            // Uses the generic server-error string when the message is null or empty.
            override fun onFailure(code: Int, msg: String?) {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils2.showShortRes(this@PreventActivity, R.string.toast_server_error)
                } else {
                    ToastUtils2.showText(this@PreventActivity, msg)
                }
            }

            override fun onPreStart() {
                showProgressDialog(true)
            }

            override fun onSuccess(t: ResultBean<List<GetDriverStateBean>>?) {
                val list = t?.data
                // A null or empty result leaves the adapter's current rows in place, so a reload
                // that returns nothing keeps the old list.
                if (list != null && list.isNotEmpty()) {
                    val listData = ArrayList<PreventListBean>()
                    // Entries with an unknown type are dropped. For example, three states where
                    // one has an unknown type produce two rows, kept in server order.
                    for (i in list) {
                        if (i.type == healthType) {
                            listData.add(PreventListBean("健康上报", "请上传本人健康防疫信息", i.type, i.auditStatus))
                        }
                        if (i.type == nucleicType) {
                            listData.add(PreventListBean("核酸检测", "请上传要求时间内本人核酸检测报告", i.type, i.auditStatus))
                        }
                        if (i.type == vaccineType) {
                            listData.add(PreventListBean("新冠疫苗接种凭证", "请上传本人最近一剂新冠疫苗接种凭证", i.type, i.auditStatus))
                        }
                    }
                    adapter.setNewData(listData)
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadSuccess(event: UploadSuccessEvent) {
        loadPreventList()
    }

    /**
     * Opts into EventBus registration so that uploadSuccess receives events.
     */
    override fun needRegisterEventBus() = true

    companion object {
        val healthType = "HEALTHY"//健康上报

        val nucleicType = "NUCLEIC"//核酸检测信息

        val vaccineType = "VACCINE"//疫苗接种证明

        /**
         * These are the values compared against PreventListBean.status. Only UPLOAD and PASS stop
         * an item from being reopened.
         */
        val notStatus = "NOT"//未上报

        val uploadStatus = "UPLOAD"//未审核

        val passStatus = "PASS"//审核通过

        val rejectStatus = "REJECT"//审核驳回

    }
}
