/*
 * Dialog that lists the passengers of a shared-ride order and reports the one picked. On show it
 * reads orderId and currPassenger from its arguments and requests the sub-orders from OrderApi. A
 * successful response becomes a SubOrderAdapter built with the current passenger and this fragment
 * as its listener. Because the fragment implements PassengerSelectListener itself, a selection
 * comes back here and is forwarded, after dismissing, to the listener set through setListener.
 */
package com.selvevia.android.callmed.ui.core.express.onsite;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.evriza.base.constants.GlobalData;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.base.BaseDialogFragment;
import com.evriza.platform.util.NetworkUtils;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.SubOrderBean;
import com.selvevia.android.callmed.data.repository.OrderApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import app.net.callback.ResultCallback;

import java.util.List;

/**
 * 选择客人
 */
public class SwitchShuttlePassengerFragment extends BaseDialogFragment implements PassengerSelectListener {
    /**
     * Hook consulted through PatchProxy at the start of most methods; a supported redirect skips
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView passengerList;
    /**
     * External receiver of the selection; when it is null, a selection neither dismisses the
     * dialog nor is passed on.
     */
    private PassengerSelectListener listener;
    /**
     * Stays empty until the arguments are read; Bundle.getString yields null when the "orderId"
     * key is absent.
     */
    private String orderId = "";
    /**
     * Passenger handed to the adapter along with the list, taken from the "currPassenger"
     * argument.
     */
    private SubOrderBean currPassenger;

    @Override
    public View onCreateView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5619, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with a null parent, as in the other dialogs here.
        return LayoutInflater.from(context).inflate(R.layout.custom_dialog_passenger_list, null);
    }

    @Override
    public void onViewCreated(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5620, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the close button is wired; onClick handles that id alone.
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        passengerList = (ListView) view.findViewById(R.id.lv_passengers);
        // 5dp gaps in color_f7f7f7 between passenger rows.
        passengerList.setDivider(new ColorDrawable(context.getResources().getColor(R.color.color_f7f7f7)));
        passengerList.setDividerHeight(NetworkUtils.dipToPx(context, 5.0f));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5622, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDialogShow(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 5621, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        GlobalData.getToken();
        // Arguments are read again on every show, so a reopened dialog picks up new values;
        // without arguments, the previous values stay.
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
            currPassenger = (SubOrderBean) getArguments().getSerializable("currPassenger");
            getArguments().getInt("shuttleMainState", 0);
        }

        // Loading starts only after the arguments are read, so the request uses the current
        // orderId.
        loadPassengers();
    }

    /**
     * 加载行程乘客
     */
    private void loadPassengers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OrderApi.getSubOrders(context, orderId, true, new ResultCallback<ResultBean<List<SubOrderBean>>>() {
            @Override
            public void onPreStart() {
                // A progress dialog is shown when the request starts; onPassengerSelected hides
                // it.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5626, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(ResultBean<List<SubOrderBean>> resultBean) {
                if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect, false, 5627, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-null result is displayed even if its data is empty; a null result shows a
                // toast and closes the dialog.
                if(resultBean != null) {
                    SubOrderAdapter subAdapter = new SubOrderAdapter(context, resultBean.data,
                            currPassenger, SwitchShuttlePassengerFragment.this);
                    passengerList.setAdapter(subAdapter);
                }
                else {
                    Toast.makeText(context, resultBean != null ? resultBean.message : "", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errMsg}, this, changeQuickRedirect, false, 5628, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request only shows the error message as a toast, and the dialog stays
                // open.
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 用户选择乘客
     */
    @Override
    public void onPassengerSelected(SubOrderBean passenger, int position) {
        if (PatchProxy.proxy(new Object[]{passenger, new Integer(position)}, this, changeQuickRedirect, false, 5624, new Class[]{SubOrderBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog is hidden on any selection, even when no listener is set.
        hideProgressDialog();

        if (listener != null) {
            // The dialog is dismissed before the listener is notified, so the listener runs with
            // this dialog already closing.
            dismiss();
            listener.onPassengerSelected(passenger, position);
        }
    }

    /**
     * Must be called before a passenger is picked, or the choice is not delivered and the dialog
     * stays open.
     */
    public void setListener(PassengerSelectListener listener) {
        this.listener = listener;
    }
}
