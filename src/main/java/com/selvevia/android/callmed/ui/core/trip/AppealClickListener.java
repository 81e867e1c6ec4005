/*
 * Click handler for a row's appeal label. It keeps the row's adapter and trip and sends an appeal
 * request for the trip's order id, and AppealCallback reads both fields back to drive the progress
 * and confirm dialogs.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.view.View;

import com.selvevia.android.callmed.data.api.beans.TripItemBean;
import com.selvevia.android.callmed.data.repository.OrderApi2;

public class AppealClickListener implements View.OnClickListener {

    final TripListAdapter2 adapter;
    final TripItemBean trip;

    AppealClickListener(TripListAdapter2 adapter, TripItemBean trip) {
        this.adapter = adapter;
        this.trip = trip;
    }

    @Override
    public void onClick(View v) {
        OrderApi2.appealOrder(adapter.activity, trip.getOrderId(), new AppealCallback(this));
    }
}
