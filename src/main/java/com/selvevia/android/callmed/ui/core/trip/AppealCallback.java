/*
 * Handles the server reply to an appeal request sent by AppealClickListener, reaching the activity
 * and adapter through that listener. A progress dialog opens before the call, success opens the
 * appeal dialog for the same trip, and failure closes the progress dialog and shows the message as
 * a toast.
 */
package com.selvevia.android.callmed.ui.core.trip;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ToastUtils2;

import app.net.callback.ResultCallback;

public class AppealCallback extends ResultCallback<ResultBean> {

    final AppealClickListener listener;

    AppealCallback(AppealClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPreStart() {
        //开始申诉
        listener.adapter.activity.showProgressDialog(true);
    }

    @Override
    public void onSuccess(ResultBean resultBean) {
        // Type 0 is the value this appeal path passes; bindView passes 1 for the collection button
        // and 2 for the advance button.
        listener.adapter.showConfirmDialog(listener.trip, 0);
    }

    @Override
    public void onFailure(int code, String message) {
        listener.adapter.activity.closeProgressDialog();
        ToastUtils2.showText(listener.adapter.activity, message);
    }
}
