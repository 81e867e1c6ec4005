/*
 * Feeds a pull-to-refresh swipe list with pages of order flow records filtered by a type and a
 * status, and shows the server's total in a separate text view. It fills in the base adapter's
 * hooks: initCall builds the page request, createContentItem inflates a row, initHolder and
 * setViewContent create and fill a holder per row, and onSuccess updates the total. setFilter
 * writes the filter into flowType and flowStatus, and initCall and needsReload read it from there.
 * Most methods first let PatchProxy supply a result in place of the body.
 */
package com.account;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.account.api.WalletRequests;
import com.account.data.bean.OrderFlowBean;
import com.evriza.base.pullrefresh.CallmeRAbsSwipeAdapter;
import com.evriza.base.util.NumberUtils;
import com.evriza.network.callback.ResultBean;
import retrofit2.Call;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.CalendarUtils;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.List;

public class OrderFlowAdapter extends CallmeRAbsSwipeAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These filter values go straight into the order flow request, and needsReload compares them
     * to decide whether the loaded rows still match.
     */
    protected int flowStatus;
    protected int flowType;
    /**
     * Caller-supplied view that onSuccess writes the total count into.
     */
    private TextView totalTextView;

    public OrderFlowAdapter(Context context, PullToRefreshSwipeListView listView,
                            TextView totalView) {
        super(context, listView);
        this.totalTextView = totalView;
    }

    public void bindViewHolder(OrderFlowViewHolder holder, OrderFlowBean bean,
                               int position) {
        if (PatchProxy
                .proxy(new Object[]{holder, bean, Integer.valueOf(position)}, this,
                        changeQuickRedirect, false, 211,
                        new Class[]{OrderFlowViewHolder.class, OrderFlowBean.class, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // endOrderTime is read as epoch milliseconds and shown in the device time zone as
        // month-day and 24-hour time, e.g. "03-07 14:05".
        calendar.setTimeInMillis(bean.endOrderTime);
        holder.timeText.setText(CalendarUtils.format(calendar, "MM-dd HH:mm"));
        // The amount is formatted by formatPrice, placed into a string resource and parsed as
        // HTML, so the resource may carry markup around the number.
        holder.amountText.setText(Html.fromHtml(
                ResourceUtils.getFormattedString(AccountStrings.orderFlowAmount, NumberUtils.formatPrice(bean.amount))));
    }

    public OrderFlowViewHolder createViewHolder(View view) {
        PatchProxyResult stub = PatchProxy
                .proxy(new Object[] {view}, this, changeQuickRedirect, false, 213, new Class[] {View.class},
                        OrderFlowViewHolder.class);
        if (stub.isSupported) {
            return ((OrderFlowViewHolder) stub.result);
        }
        OrderFlowViewHolder holder = new OrderFlowViewHolder();
        holder.timeText = (TextView) view.findViewById(AccountIds.orderTimeTv);
        holder.amountText = (TextView) view.findViewById(AccountIds.orderAmountTv);
        return holder;
    }

    @Override
    public View createContentItem(int position) {
        PatchProxyResult stub = PatchProxy
                .proxy(new Object[] {Integer.valueOf(position)}, this, changeQuickRedirect, false, 212,
                        new Class[] {Integer.TYPE}, View.class);
        if (stub.isSupported) {
            return ((View) stub.result);
        }
        // Inflated without a parent, so the row root's layout parameters are not applied at
        // inflate time.
        View itemView = LayoutInflater.from(this.mContext).inflate(AccountLayouts.orderFlowItem, null);
        return itemView;
    }

    /**
     * Reload when nothing is loaded yet or the filter differs from the current one.
     */
    public boolean needsReload(int type, int status) {
        PatchProxyResult stub = PatchProxy
                .proxy(new Object[] {Integer.valueOf(type), Integer.valueOf(status)}, this,
                        changeQuickRedirect, false, 214, new Class[] {Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (stub.isSupported) {
            return ((Boolean) stub.result).booleanValue();
        }
        // Example: with rows loaded for type 1 and status 2, a call with (1, 2) returns false and
        // one with (1, 3) returns true; a null or empty list always returns true.
        if ((this.mBeanList != null) && (!this.mBeanList.isEmpty()) && (this.flowType == type) && (this.flowStatus == status))
            return false;
        return true;
    }

    /**
     * Only stores the values; it neither clears the loaded rows nor starts a request, so the new
     * filter takes effect at the next initCall.
     */
    public void setFilter(int type, int status) {
        this.flowType = type;
        this.flowStatus = status;
    }

    @Override
    public Call<ResultBean<List<OrderFlowBean>>> initCall() {
        PatchProxyResult stub = PatchProxy
                .proxy(new Object[] {}, this, changeQuickRedirect, false, 209, new Class[] {}, Call.class);
        if (stub.isSupported) {
            return ((Call) stub.result);
        }
        // Requests the page in mCurrentPage with a fixed page size of 20, using the filter as it
        // stands at call time.
        Call call = WalletRequests.getOrderFlow(this.mCurrentPage, 20, this.flowType, this.flowStatus);
        return call;
    }

    @Override
    public Object initHolder(View view) {
        PatchProxyResult stub = PatchProxy
                .proxy(new Object[] {view}, this, changeQuickRedirect, false, 215, new Class[] {View.class},
                        Object.class);
        if (stub.isSupported) {
            return stub.result;
        }
        // Delegates so the base adapter's untyped holder comes from the typed factory;
        // setViewContent casts it back.
        return createViewHolder(view);
    }

    @Override
    public Call<ResultBean<OrderFlowBean>> initOldCall() {
        return null;
    }

    @Override
    public void onSuccess(ResultBean resultBean) {
        if (PatchProxy
                .proxy(new Object[] {resultBean}, this, changeQuickRedirect, false, 210,
                        new Class[] {ResultBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result shows a total of zero instead of failing.
        this.totalTextView.setText(Html.fromHtml(ResourceUtils.getFormattedString(AccountStrings.orderFlowTotal,
                Integer.valueOf(resultBean == null ? 0 : resultBean.total))));
    }

    @Override
    public void setViewContent(Object holder, Object bean, int position) {
        if (PatchProxy
                .proxy(new Object[] {holder, bean, Integer.valueOf(position)}, this, changeQuickRedirect, false, 216,
                        new Class[] {Object.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindViewHolder((OrderFlowViewHolder) holder, (OrderFlowBean) bean, position);
    }

    class OrderFlowViewHolder {
        public TextView amountText;
        public TextView timeText;
    }
}
