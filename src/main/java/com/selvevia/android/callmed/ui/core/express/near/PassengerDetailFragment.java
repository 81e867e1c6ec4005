/*
 * Dialog listing an order's sub-orders, one per passenger. onDialogShow reads orderId from the
 * arguments and calls loadSubOrders, which fetches them through OrderApi and shows them in the
 * list set up by onViewCreated using a SubOrderAdapter. The save button closes the dialog. The
 * delete button sends a cancel request for the same order through OrderApi2 with the current user
 * id, showing progress on the host activity.
 */
package com.selvevia.android.callmed.ui.core.express.near;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evriza.base.constants.GlobalData;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.base.BaseDialogFragment;
import com.evriza.platform.util.NetworkUtils;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.data.repository.OrderApi;
import com.selvevia.android.callmed.data.repository.OrderApi2;

import app.net.callback.ResultCallback;

import java.util.List;

public class PassengerDetailFragment extends BaseDialogFragment {

    /**
     * Stays empty when no arguments are set. If arguments exist without the "orderId" key,
     * getString returns null and that is what gets requested.
     */
    private String orderId = "";
    private ListView passengerList;

    @Override
    public View onCreateView() {
        return LayoutInflater.from(context).inflate(R.layout.layout_passagers_near, null);
    }

    @Override
    public void onViewCreated(View view) {
        view.findViewById(R.id.save_btn).setOnClickListener(this);
        view.findViewById(R.id.delete_btn).setOnClickListener(this);
        passengerList = (ListView) view.findViewById(R.id.passager_title_list);
        // Passenger rows are separated by a light gray divider 5dp high, converted to pixels.
        passengerList.setDivider(new ColorDrawable(context.getResources().getColor(R.color.gray_light_color)));
        int dh = NetworkUtils.dipToPx(context, 5);
        passengerList.setDividerHeight(dh);
    }

    @Override
    public void onDialogShow(DialogInterface dialog) {
        String token = GlobalData.getToken();
        Bundle args = getArguments();
        if (args != null) {
            orderId = args.getString("orderId");
        }
        loadSubOrders();
    }

    private void loadSubOrders() {
        // Progress is shown from onPreStart before the request goes out.
        OrderApi.getSubOrders(context, orderId, true, new ResultCallback<ResultBean<List<SubOrderBean>>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<List<SubOrderBean>> result) {
                // A null result closes the dialog. A non-null result hands its data to the adapter
                // as it is, even if that list is empty.
                if (result != null) {
                    SubOrderAdapter adapter = new SubOrderAdapter(context, result.data);
                    passengerList.setAdapter(adapter);
                } else {
                    dismiss();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failure only shows the server message; the dialog stays open.
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.save_btn:
                dismiss();
                break;
            case R.id.delete_btn:
                // Unlike save, this does not dismiss the dialog before sending the cancel request.
                cancelOrder();
                break;
        }
    }

    private void cancelOrder() {
        // Sends an empty string as the first argument, the logged-in user id from GlobalData and
        // this dialog's orderId.
        OrderApi2.cancelOrder(context, "", GlobalData.getUserId(), orderId, new ResultCallback<Object>() {
            @Override
            public void onPreStart() {
                FragmentActivity activity = getActivity();
                // Progress is shown only when the host is a BaseActivity; any other host gets
                // none.
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    baseActivity.showProgressDialog(false);
                }
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Failure shows the server message through ToastUtils2.
                ToastUtils2.showText(context, errMsg);
            }
        });
    }
}
