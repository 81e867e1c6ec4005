/*
 * Shows the first of today's stored push messages in the home header and opens the message center
 * from the more label. showLatestMessage runs once when the view is created; it uses the message
 * text, or the description when the message is empty, and for type 105 underlines the two segments
 * between marker characters. Views are found through the same per-fragment id cache as
 * HomeTopOneFragment, emptied in onDestroyView.
 */
package com.selvevia.android.callmed.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evriza.platform.base.BaseFragment
import com.evriza.push.info.PushInfo
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.data.PushInfoStore
import com.selvevia.android.callmed.ui.home.msg.MsgCenterActivity
import java.util.ArrayList
import java.util.HashMap

class HomeTopTwoFragment : BaseFragment() {

    override fun createContentView(): View {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_home_top_two, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLatestMessage()
        findViewCached<TextView>(R.id.tv_more)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(activity, MsgCenterActivity::class.java)
                // Started for a result with request code 1.
                startActivityForResult(intent, 1)
            }
        })
    }

    fun showLatestMessage() {
        // Leaves tv_message as it is when the store returns null or an empty list.
        if (PushInfoStore.getTodayPushes(activity) == null) return
        val pushList = ArrayList<PushInfo>()
        val todayPushes = PushInfoStore.getTodayPushes(activity)
        pushList.addAll(todayPushes)
        if (pushList.size <= 0) return
        val info = pushList.get(0)
        // A null message becomes empty, which then falls through to the description.
        var message: String = info.message ?: ""
        if (message.isEmpty()){
            message = info.description
        }

        when {
            info.type == 105 -> {
                val buffer = StringBuffer(message)
                //从 到 的
                val startIndex = buffer.indexOf("从")
                val timeIndex = buffer.indexOf("到")
                val dstIndex = buffer.indexOf("的")
                // All three markers must be present and in the order 从, 到, 的; otherwise the text
                // is shown without underlines.
                if (startIndex == -1 || timeIndex == -1 || dstIndex == -1 ||
                        startIndex >= timeIndex || timeIndex >= dstIndex) {
                    findViewCached<TextView>(R.id.tv_message)!!.setText(buffer.toString())
                    return
                }
                val spannableString = SpannableString(buffer.toString())
                // The spans exclude the markers themselves: for "从A到B的" the indexes are 0, 2 and
                // 4, so "A" (1 to 2) and "B" (3 to 4) are underlined.
                spannableString.setSpan(UnderlineSpan(), startIndex + 1, timeIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(UnderlineSpan(), timeIndex + 1, dstIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewCached<TextView>(R.id.tv_message)!!.setText(spannableString)
            }
            else -> findViewCached<TextView>(R.id.tv_message)!!.setText(message)
        }

    }


    override fun initViews() {


    }

    fun onVisibilityChanged(visible: Boolean) {
    }

    private var viewCache: HashMap<Int, View>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns a cached view by id, or finds and caches it under the root view; null when there is
     * no root view. A failed lookup caches null, so it is retried on the next call.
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
