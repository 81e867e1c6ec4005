/*
 * Shows an on-site shared-ride order inside a ShuttleOrderFragment: its addresses, a date-and-time
 * line and the passenger sub-orders. initContentView binds the views and onShown fills them from
 * the inherited pushInfo. Sub-orders come from the push message when it carries any. Otherwise
 * they come from OrderApi.getSubOrders for the inherited orderId. Either way they land in an
 * adapter that starts empty.
 */
package com.selvevia.android.callmed.ui.core.express.onsite;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.push.info.PushInfo;
import com.evriza.push.info.SubOrderInfo;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.data.repository.OrderApi;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderFragment;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;
import com.selvevia.android.callmed.ui.core.express.near.SubOrderAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.net.callback.ResultCallback;

import java.util.List;

/**
 * 拼车线上订单
 */
public class OnSiteShuttleOrderFragment extends ShuttleOrderFragment {
    /**
     * Hook consulted through PatchProxy at the start of each method except getLayoutResId; a
     * supported redirect skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView startLocationView;
    private TextView endLocationView;
    private TextView dateView;
    private ListView subOrderList;

    @Override
    public int getLayoutResId() {
        return R.layout.custom_dialog_on_site_order;
    }

    @Override
    public void initContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5570, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        startLocationView = (TextView) view.findViewById(R.id.tv_from_address);
        endLocationView = (TextView) view.findViewById(R.id.tv_to_address);
        dateView = (TextView) view.findViewById(R.id.tv_date);
        subOrderList = (ListView) view.findViewById(R.id.lv_passengers);

        // The same 5dp color_f7f7f7 gaps between passenger rows as in the order detail dialog.
        subOrderList.setDivider(new ColorDrawable(getResources().getColor(R.color.color_f7f7f7)));
        subOrderList.setDividerHeight(NetworkUtils.dipToPx(context2, 5.0f));
    }

    @Override
    public void onShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //显示订单详情
        if (pushInfo == null) {
            return;
        }
        // The addresses are set even when the fragment is not added. The date line and the list
        // are guarded by isAdded because Fragment.getString needs an attached fragment.
        startLocationView.setText(pushInfo.getsLocation());
        endLocationView.setText(pushInfo.geteLocation());

        if (isAdded()) {
            String tipTitle = getString(R.string.order_info_time);
            String dateMmdd = ShuttleOrderHelper.formatDateMonthDay(pushInfo.getDateFrom());
            String timeSpan = ShuttleOrderHelper.formatTimeSpan(pushInfo.getDateFrom(), pushInfo.getDateTo());
            // Date line: the label, then shuttle_order_time_fmt filled with the month-day of
            // dateFrom and the span from dateFrom to dateTo.
            dateView.setText(tipTitle + context2.getString(R.string.shuttle_order_time_fmt, dateMmdd, timeSpan));
            //子订单列表
            SubOrderAdapter subAdapter = new SubOrderAdapter(context2, null, false, false);

            // The adapter starts with no items and hides both the call icon and the state tag.
            // loadSubOrders fills it either at once or when the request returns, so attaching it
            // to the list afterwards still shows the data.
            loadSubOrders(pushInfo, subAdapter);

            subOrderList.setAdapter(subAdapter);
        }
    }

    /**
     * 获取子订单
     */
    private void loadSubOrders(PushInfo info, SubOrderAdapter subAdapter) {
        if (PatchProxy.proxy(new Object[]{info, subAdapter}, this, changeQuickRedirect, false, 5572, new Class[]{PushInfo.class, SubOrderAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null pushInfo, or a null or empty sub list, falls through to the server request.
        List<SubOrderInfo> subInfs = info != null ? info.getSubs() : null;
        if (subInfs == null || subInfs.isEmpty()) {
            //从后台获取
            OrderApi.getSubOrders(context2, orderId, true, new ResultCallback<ResultBean<List<SubOrderBean>>>() {
                @Override
                public void onPreStart() {
                    // A progress dialog is shown as the request starts.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5574, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showProgressDialog(true);
                }

                @Override
                public void onSuccess(ResultBean<List<SubOrderBean>> resultBean) {
                    if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5575, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The server list replaces whatever items the adapter held, and the list is
                    // then redrawn.
                    subAdapter.setItems(resultBean.data);
                    subAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(int statusCode, String errMsg) {

                }
            });
        } else {
            // Push sub-orders are converted to SubOrderBean by ShuttleOrderHelper, so the same
            // adapter renders both sources.
            subAdapter.setItems(ShuttleOrderHelper.convertSubOrders(subInfs));
            subAdapter.notifyDataSetChanged();
        }

    }


}
