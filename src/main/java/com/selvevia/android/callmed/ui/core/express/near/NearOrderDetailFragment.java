/*
 * Dialog that shows a near order's start, end and time window from the OrderInfoBean passed under
 * "pushInfo". One button just closes it; the other closes it and opens CancelOrderActivity for
 * that order. onViewCreated looks up the views and onDialogShow reads and binds the order, so the
 * texts are filled only once the dialog is shown.
 */
package com.selvevia.android.callmed.ui.core.express.near;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evriza.base.constants.GlobalData;
import com.evriza.platform.base.BaseDialogFragment;
import com.evriza.platform.util.NetworkUtils;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.OrderBean;
import com.selvevia.android.callmed.ui.core.CancelOrderActivity;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;

public class NearOrderDetailFragment extends BaseDialogFragment {
    private TextView startLocationView;
    private TextView endLocationView;
    private TextView timeView;
    private OrderBean.OrderInfoBean orderInfo;

    /**
     * Passes the order id and isExpress=true with request code 4352. When the fragment is
     * attached, the host activity starts it, so the activity's onActivityResult gets the result;
     * otherwise the fragment starts it.
     */
    private void openCancelOrder() {
        if(orderInfo==null)return;
        Intent intent=new Intent(context, CancelOrderActivity.class);
        intent.putExtra("orderId", orderInfo.orderId);
        intent.putExtra("isExpress",true);
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, 4352);
        } else {
            startActivityForResult(intent, 4352);
        }
    }

    /**
     * With a null orderInfo the texts keep what the layout gives them.
     */
    private void bindOrderInfo() {
        if (orderInfo != null) {
            startLocationView.setText(orderInfo.startLocation);
            endLocationView.setText(orderInfo.endLocation);
            timeView.setText(ShuttleOrderHelper.formatTimeSpan(orderInfo.dateFrom, orderInfo.dateTo));
        }
    }

    @Override
    public View onCreateView() {
        return LayoutInflater.from(context).inflate(R.layout.layout_near_order_info, null);
    }

    @Override
    public void onViewCreated(View view) {
        view.findViewById(R.id.save_btn).setOnClickListener(this);
        view.findViewById(R.id.delete_btn).setOnClickListener(this);
        startLocationView = (TextView) view.findViewById(R.id.start_location_text);
        endLocationView = (TextView) view.findViewById(R.id.end_location_text);
        timeView = (TextView) view.findViewById(R.id.time_plan_text);
        // 12dp is converted to pixels and set with COMPLEX_UNIT_PX, so the user's font scale does
        // not enlarge these two texts as an sp size would.
        int txtSize = NetworkUtils.dipToPx(context, 12);
        startLocationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        endLocationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
    }

    @Override
    public void onDialogShow(DialogInterface dialog) {
        String token=GlobalData.getToken();
        Bundle args=getArguments();
        // Without arguments orderInfo keeps its previous value, which is null on the first show.
        if(args!=null){
            orderInfo=(OrderBean.OrderInfoBean)args.getSerializable("pushInfo");
        }
        bindOrderInfo();
    }

    @Override
    public void configureWindow(WindowManager.LayoutParams lp) {
        if (lp != null) {
            // Darkens the content behind the dialog to 80%.
            lp.dimAmount = 0.8f;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.save_btn:
                dismiss();
                break;
            // Dismisses first, then opens the cancel screen. orderInfo is a field, so it is still
            // there after dismiss.
            case R.id.delete_btn:
                dismiss();
                openCancelOrder();
                break;
        }
    }
}
