/*
 * Shows the sub-orders of one order in a vertical list. getContentView supplies the layout.
 * onContentAdded builds an empty list that OrderDetailAdapter shares by reference, attaches the
 * adapter to rvOrder and starts the request. The request's callback then refills that same list in
 * place and notifies the adapter. A null result or a failed request closes the screen and shows a
 * toast instead of an empty list.
 */
package com.selvevia.android.callmed.ui.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.data.repository.OrderApi;
import com.selvevia.android.callmed.ui.core.adapter.OrderDetailAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailListActivity extends AppThemeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OrderDetailAdapter adapter;
    /**
     * Filled by OrderDetailListActivity_ViewBinding, and it must already be set when
     * onContentAdded uses it.
     */
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    private List<SubOrderBean> subOrders;

    @Override
    public View getContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5235, new Class[0], View.class);
        // A supported PatchProxy result supplies the view instead of inflating the layout.
        return proxy.isSupported ? (View) proxy.result : inflate(R.layout.activity_order_detail_list);
    }

    @Override
    public void onContentAdded() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5236, new Class[0], Void.TYPE).isSupported) {
            setTitle(R.string.order_detail);
            // The list must exist before the adapter is built, because the adapter keeps this
            // instance and later updates replace its contents, not the reference.
            this.subOrders = new ArrayList<>();
            this.adapter = new OrderDetailAdapter(this.subOrders);
            // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the items are not
            // laid out in reverse.
            this.rvOrder.setLayoutManager(new LinearLayoutManager(this, 1, false));
            this.rvOrder.setAdapter(this.adapter);
            loadOrderDetails();
        }
    }

    private void loadOrderDetails() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5237, new Class[0], Void.TYPE).isSupported) {
            // The order id comes from the launching intent's orderId extra and is passed as is,
            // null included when the extra is absent.
            OrderApi.getSubOrders(this.mContext, getIntent().getStringExtra("orderId"), true, new ResultCallback<ResultBean<List<SubOrderBean>>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPreStart() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5238, new Class[0], Void.TYPE).isSupported) {
                        OrderDetailListActivity.this.showProgressDialog(true);
                    }
                }

                @Override
                public void onSuccess(ResultBean<List<SubOrderBean>> resultBean) {
                    if (!PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5239, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                        // A reply without data is handled like a failure: the screen finishes, and
                        // the toast prefers the server's message, falling back to the
                        // error_fetch_order_detail text when that message is null or empty.
                        if (resultBean == null || resultBean.data == null) {
                            OrderDetailListActivity.this.finish();
                            String errorMessage = OrderDetailListActivity.this.getString(R.string.error_fetch_order_detail);
                            if (resultBean != null && !TextUtils.isEmpty(resultBean.message)) {
                                errorMessage = resultBean.message;
                            }
                            OrderDetailListActivity.this.showToast(errorMessage);
                            return;
                        }
                        // Clearing and then adding keeps the adapter's list reference valid; an
                        // empty data list leaves the screen open with no rows.
                        OrderDetailListActivity.this.subOrders.clear();
                        OrderDetailListActivity.this.subOrders.addAll(resultBean.data);
                        OrderDetailListActivity.this.adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5240, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        OrderDetailListActivity.this.finish();
                        // A null message falls back to the error_server text, while an empty
                        // message is shown as is.
                        Toast.makeText(OrderDetailListActivity.this.mContext, message == null ? OrderDetailListActivity.this.getString(R.string.error_server) : message, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
