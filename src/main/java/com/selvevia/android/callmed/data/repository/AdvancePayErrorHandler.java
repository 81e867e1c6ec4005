/*
 * Queries why an advance payment failed for an order and lets a subclass present the returned
 * description, while failures surface as toasts on the given Activity. Subclasses supply
 * showDescription; submitAdvancePay is a separate static pass-through to OrderApi2's order query.
 */
package com.selvevia.android.callmed.data.repository;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.AdvancePayFailureBean;

import app.net.callback.ResultCallback;

public abstract class AdvancePayErrorHandler {

    public static void submitAdvancePay(Context context, String orderNo,  ResultCallback resultCallback) {
        OrderApi2.queryOrderByMap(context, orderNo, resultCallback);
    }

    public void payAdvance(final Activity activity, String orderNo) {
        OrderApi2.queryAdvancePayFailure(activity, orderNo, new ResultCallback<ResultBean<AdvancePayFailureBean>>() {
            @Override
            public void onPreStart() {
                // The progress dialog exists only on BaseActivity, so other Activity types start
                // the query with no dialog.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressDialog(true);
                }
            }

            @Override
            public void onSuccess(ResultBean<AdvancePayFailureBean> resultBean) {
                AdvancePayFailureBean data = resultBean.data;
                // A success response without data is treated as a request error rather than passed
                // to showDescription.
                if (data != null) {
                    showDescription(data.description);
                } else {
                    ToastUtils2.showShortRes(activity, R.string.RequestError);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // An empty message means there is no server text, so the no-connection string is
                // shown; otherwise the server's message is shown as is.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils2.showShortRes(activity, R.string.NoConnection);
                } else {
                    ToastUtils2.showText(activity, msg);
                }
            }
        });
    }

    /**
     * describe 显示描述弹框
     * param description 描述文案
     */

    public abstract void showDescription(String description);
}
