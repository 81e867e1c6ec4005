/*
 * Dialog showing an on-site shared-ride order: its start and end addresses, its time span and its
 * list of passenger sub-orders, with a close button and a cancel button. The order is read from
 * the "pushInfo" argument when the dialog is shown, not when its view is created, so onViewCreated
 * must first bind the views that showOrderInfo fills. Cancelling closes the dialog and opens
 * CancelOrderActivity for the order's id.
 */
package com.selvevia.android.callmed.ui.core.express.onsite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evriza.platform.base.BaseDialogFragment;
import com.evriza.platform.util.NetworkUtils;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.ui.core.CancelOrderActivity;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;
import com.selvevia.android.callmed.ui.core.express.near.SubOrderAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 拼车线上订单详情
 */
public class OnSiteOrderDetailFragment extends BaseDialogFragment {
    /**
     * Hook consulted through PatchProxy at the start of most methods; a supported redirect
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onDialogShow; while it is null, showOrderInfo leaves the views empty and cancel does
     * nothing.
     */
    private OrderBean.OrderInfoBean orderInfo;

    private TextView startLocationView;
    private TextView endLocationView;
    private TextView dateView;
    private ListView subOrderList;

    @Override
    public View onCreateView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5564, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with a null parent, so the root layout params from the XML are not applied.
        return LayoutInflater.from(context).inflate(R.layout.custom_dialog_on_site_order_detail, null);
    }

    @Override
    public void onViewCreated(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5565, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fragment itself handles clicks on both buttons, dispatched by id in onClick.
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        startLocationView = (TextView) view.findViewById(R.id.tv_from_address);
        endLocationView = (TextView) view.findViewById(R.id.tv_to_address);
        dateView = (TextView) view.findViewById(R.id.tv_date);
        subOrderList = (ListView) view.findViewById(R.id.lv_sub_orders);

        // Sub-order rows are separated by 5dp gaps in color_f7f7f7.
        subOrderList.setDivider(new ColorDrawable(getResources().getColor(R.color.color_f7f7f7)));
        subOrderList.setDividerHeight(NetworkUtils.dipToPx(context, 5.0f));
    }

    @Override
    public void onDialogShow(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5566, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without arguments, orderInfo keeps its previous value, which is null on the first show.
        if (getArguments() != null) {
            orderInfo = (OrderBean.OrderInfoBean) getArguments().getSerializable("pushInfo");
        }

        showOrderInfo();
    }

    @Override
    public void configureWindow(WindowManager.LayoutParams params) {
        if (params != null) {
            // Dims the content behind the dialog by 80 percent; null params are skipped.
            params.dimAmount = 0.8f;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5567, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_cancel:
                //取消
                dismiss();
                startCancelOrder();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }


    /**
     * 启动取消接口
     */
    private void startCancelOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (orderInfo == null) {
            return;
        }
        // isExpress is fixed to true from this dialog, and the order id comes from orderInfo.
        Intent cancelIntent = new Intent(context, CancelOrderActivity.class);
        cancelIntent.putExtra("orderId", orderInfo.orderId);
        cancelIntent.putExtra("isExpress", true);
        Activity act = getActivity();
        // The screen is launched from the host activity when there is one, so that activity
        // receives the result; otherwise the fragment starts it itself with the same request code.
        if (act != null) {
            act.startActivityForResult(cancelIntent, 4352);
        } else {
            startActivityForResult(cancelIntent, 4352);
        }
    }

    /**
     * 填充详情字段
     */
    private void showOrderInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OrderBean.OrderInfoBean info = orderInfo;
        if (info == null) {
            return;
        }
        startLocationView.setText(info.startLocation);
        endLocationView.setText(orderInfo.endLocation);

        String tipTitle = getString(R.string.order_info_time);
        // The order_info_time label is prefixed directly, without a separator, to the span built
        // from dateFrom and dateTo.
        dateView.setText(tipTitle + ShuttleOrderHelper.formatTimeSpan(orderInfo.dateFrom, orderInfo.dateTo));
        //子订单列表
        SubOrderAdapter subAdapter = new SubOrderAdapter(context, orderInfo.subs,false);
        // Built with the three-argument constructor, so the call icon is visible and the state tag
        // hidden; rows come straight from orderInfo.subs.
        subOrderList.setAdapter(subAdapter);
    }

}
