/*
 * Binds each TripSortBean to one draggable item_trip_sort row, filling its texts and toggling
 * views by the row's adapter position. The base class calls convert for each row, and convert
 * delegates to bindItem.
 */
package com.selvevia.android.callmed.ui.core.trip;

import android.view.View;
import android.widget.RelativeLayout;

import com.evriza.base.R;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvevia.android.callmed.common.map.MapUtils;
import com.selvevia.android.callmed.data.api.beans.TripSortBean;

import java.util.List;

public class TripSortAdapter extends BaseItemDraggableAdapter<TripSortBean, BaseViewHolder> {

    public TripSortAdapter(List<TripSortBean> data) {
        super(R.layout.item_trip_sort, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, TripSortBean tripSortBean) {
        bindItem(baseViewHolder, tripSortBean);
    }

    public void bindItem(BaseViewHolder holder, TripSortBean trip) {
        RelativeLayout rlFirst = holder.getView(R.id.rl_first);
        View tag = holder.getView(R.id.tag);
        // Only the row at position 0 shows the first-row block and hides the tag, so the activity
        // must refresh every row after a drag to move the marker.
        if (holder.getAdapterPosition() == 0) {
            rlFirst.setVisibility(View.VISIBLE);
            tag.setVisibility(View.GONE);
        } else {
            rlFirst.setVisibility(View.GONE);
            tag.setVisibility(View.VISIBLE);
        }
        // The phone value is appended after a fixed text prefix.
        holder.setText(R.id.tv_serial_number, "尾号" + trip.phone);
        holder.setText(R.id.tv_start, trip.slocation);
        holder.setText(R.id.tv_end, trip.elocation);
        holder.setText(R.id.tv_number, String.valueOf(trip.carPoolNum));
        // A half-price count of zero or less hides the half-price label.
        if (trip.halfNum > 0) {
            holder.setText(R.id.tv_half, "(半价票：" + trip.halfNum + "人)");
            holder.setVisible(R.id.tv_half, true);
        } else {
            holder.setVisible(R.id.tv_half, false);
        }
        // The distance is divided by 1000 to get kilometres, e.g. 2350 gives 2.35 before
        // MapUtils.roundDouble formats it with the unit suffix.
        double r = Double.valueOf(trip.distance / 1000.0);
        holder.setText(R.id.tv_distance, MapUtils.roundDouble(1, r) + "公里");
    }
}
