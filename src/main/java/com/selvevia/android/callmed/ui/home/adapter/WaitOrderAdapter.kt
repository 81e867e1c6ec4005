/*
 * Binds waiting QR code orders into list rows, each with a live countdown on its cancel button.
 * convert hands each row to bindOrder, which starts one timer per order keyed by the passenger
 * id's hash, while holderTimers records the only timer allowed to write to each row's views. A
 * finished countdown reports the order to the listener with false, a tap on cancel reports true,
 * and a tap on the action button reports removal. Timers run until cancelTimer or cancelAllTimers
 * stops them.
 */
package com.selvevia.android.callmed.ui.home.adapter

import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvevia.android.callmed.R
import com.selvevia.android.callmed.db.QrcodeOrderDao
import com.selvevia.android.callmed.order.callback.QrcodeOrderListener
import java.util.Date

class WaitOrderAdapter(
    layoutResId: Int
) : BaseQuickAdapter<QrcodeOrderDao, BaseViewHolder>(layoutResId) {
    // Countdown timers keyed by the passenger id's hash code
    private val timers: SparseArray<CountDownTimer>? = SparseArray<CountDownTimer>()
    // The timer currently writing to each holder's views
    private val holderTimers = HashMap<BaseViewHolder, CountDownTimer>()
    private var listener: QrcodeOrderListener? = null
    /**
     * Orders whose passenger ids have equal hash codes share one slot, so this stops whichever
     * timer was stored last for that key.
     */
    fun cancelTimer(dao: QrcodeOrderDao) {
        val tims = timers ?: return
        val t = tims.get(dao.passengerId.hashCode())
        t?.cancel()
    }

    /**
     * Cancels every stored timer but leaves them in the array; cancelling an already stopped timer
     * again has no further effect.
     */
    fun cancelAllTimers() {
        val timers = timers ?: return
        for (i in 0 until timers.size()) {
            val timer = timers[timers.keyAt(i)]
            timer?.cancel()
        }
    }

    public override fun convert(helper: BaseViewHolder, item: QrcodeOrderDao?) {
        bindOrder(helper, item)
    }

    fun bindOrder(
        holder: BaseViewHolder,
        dao: QrcodeOrderDao?
    ) {
        if (dao == null) {
            return
        }

        holder.setText(R.id.tv_order_phone, dao.phone)
        // A rebound item may still have a running timer, so stop it before starting another. A
        // recycled holder's earlier timer keeps running for its own order but no longer writes here.
        val timer = timers?.get(dao.passengerId.hashCode())
        timer?.cancel()
        holderTimers.remove(holder)
        // Milliseconds left until the order's ts. For example, ts 30,000 ms ahead gives a 30 s
        // countdown ticking each second. If ts is now or past, no timer starts and this holder
        // keeps no entry in holderTimers.
        var tsl: Long = dao.ts - Date().time
        if (tsl > 0) {
            // start() returns the timer itself, so the running instance is the one stored in both
            // maps.
            val newTimer = OrderCountDownTimer(tsl, 1000, holder, this, dao).start()
            timers?.put(dao.passengerId.hashCode(), newTimer)
            holderTimers[holder] = newTimer
        }
        // The listeners are replaced on every bind, so a tap on a recycled row reports the order
        // bound last.
        holder.setOnClickListener(R.id.tv_order_cancel, CancelClickListener(holder, this, dao))
        holder.setOnClickListener(R.id.tv_order_action, ActionClickListener(holder, this, dao))
    }

    fun setListener(ls: QrcodeOrderListener) {
        this.listener = ls
    }

    class OrderCountDownTimer internal constructor (
        millisInFuture: Long,
        countDownInterval: Long,
        private val holder: BaseViewHolder,
        private val adapter: WaitOrderAdapter,

        private val dao: QrcodeOrderDao
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // A timer whose row has since been rebound to another order stops writing here.
            if (adapter.holderTimers[holder] !== this) return
            // Shows whole seconds left, rounded down, so 4,500 ms shows 4S.
            holder.setText(
                R.id.tv_order_cancel,
                "取消(" + (millisUntilFinished / 1000).toInt() + "S)"
            )
        }

        /**
         * Reports false, where a tap on cancel reports true. The position is read now, not when
         * the row was bound, from the order's own row. Listener exceptions are only printed.
         */
        override fun onFinish() {
            try {
                adapter.listener?.onOrderStateChanged(
                    false,
                    if (adapter.holderTimers[holder] === this) holder.adapterPosition else adapter.data.indexOf(dao),
                    dao
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    class CancelClickListener internal constructor(
        private val holder: BaseViewHolder,
        private val adapter: WaitOrderAdapter, private val dao: QrcodeOrderDao
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // The position is read at tap time, and it is RecyclerView.NO_POSITION when the holder
            // is not bound to an item.
            adapter.listener?.onOrderStateChanged(
                true,
                holder.adapterPosition,
                dao
            )
        }
    }

    class ActionClickListener internal constructor(
        private val holder: BaseViewHolder,
        private val adapter: WaitOrderAdapter,
        private val dao: QrcodeOrderDao
    ): View.OnClickListener {
        override fun onClick(v: View?) {
            // The position is read at tap time, as with cancel, and the listener decides what
            // removal does.
            adapter.listener?.onOrderRemoved(holder.adapterPosition, dao)
        }
    }
}
