/*
 * Adapts the driver's list of orders waiting for dispatch to a pull-to-refresh swipe list. The
 * base adapter calls initCall to fetch each page, initHolder to wrap a new row, and setViewContent
 * to bind an order to it. bindItem fills the row's text fields and starts an asynchronous
 * drive-route search from the driver's location to the pickup point. Taps on the action button go
 * to an optional OnOrderClickListener.
 */
package com.selvevia.android.callmed.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.pullrefresh.CallmeRAbsSwipeAdapter;
import com.evriza.network.callback.ResultBean;
import retrofit2.Call;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.map.MapUtils;
import com.selvevia.android.callmed.common.map.RouteSearchHelper;
import com.selvevia.android.callmed.data.api.beans.GropOrderListBean;
import com.selvevia.android.callmed.data.api.params.GrobOrderParam;
import com.selvevia.android.callmed.data.remote.DriverTripApi;
import com.selvevia.android.callmed.ui.core.express.ShuttleOrderHelper;

import app.network.ServiceFactory;

import java.util.Collections;
import java.util.List;

public class GroupOrderAdapter extends CallmeRAbsSwipeAdapter {

    /**
     * Optional; when it is null, order taps are dropped.
     */
    private OnOrderClickListener listener;

    /**
     * estimateView holds the route distance from the driver to the pickup, filled in later;
     * distanceView holds the order's own total distance.
     */
    class OrderViewHolder {
        public TextView typeView;
        public TextView estimateView;
        public TextView distanceView;
        public TextView startView;
        public TextView endView;
        public TextView timeView;
        public TextView actionView;
    }

    public interface OnOrderClickListener {
        void onOrderClick(String orderId, int position);
    }

    public GroupOrderAdapter(Context context, PullToRefreshSwipeListView listView) {
        super(context, listView);
    }


    @Override
    public View createContentItem(int viewType) {
        // Inflated with no parent view, so the layout's root parameters are not applied against
        // the list.
        return LayoutInflater.from(mContext).inflate(2131493117, null);
    }

    public OrderViewHolder buildHolder(View view) {
        OrderViewHolder holder = new OrderViewHolder();
        holder.typeView = view.findViewById(R.id.typeView);
        // The layout ids differ from the field names: distanceView's id backs estimateView, and
        // distance1View's id backs distanceView.
        holder.estimateView = view.findViewById(R.id.distanceView);
        holder.distanceView = view.findViewById(R.id.distance1View);
        holder.startView = view.findViewById(R.id.startPositionView);
        holder.endView = view.findViewById(R.id.endPositionView);
        holder.timeView = view.findViewById(R.id.timeView);
        holder.actionView = view.findViewById(R.id.action2View);
        return holder;
    }

    public void setOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the order id and row position reach the listener; the clicked view is not passed on.
     */
    private void notifyOrderClicked(GropOrderListBean bean, int position, View view) {
        if (listener != null) {
            listener.onOrderClick(bean.orderId, position);
        }
    }

    @Override
    public Call<ResultBean<List<GropOrderListBean>>> initCall() {
        // No request is built when no user is set.
        if (GlobalData.getUser() == null) return null;
        final DriverTripApi api = ServiceFactory.createDefaultService().create(DriverTripApi.class);
        GrobOrderParam param = new GrobOrderParam();
        // Fetches ten orders per page, at the page index kept by the base adapter, around the
        // driver's current coordinates sent as strings.
        param.pageSize = 10;
        param.lng = String.valueOf(GlobalData.location.longitude);
        param.lat = String.valueOf(GlobalData.location.latitude);
        param.currentPage = mCurrentPage;
        return api.findWaitDispatchByDriverId(param);
    }

    @Override
    public Object initHolder(View view) {
        return buildHolder(view);
    }

    @Override
    public void setViewContent(Object holder, Object item, int position) {
        bindItem((OrderViewHolder) holder, (GropOrderListBean) item, position);
    }

    public void bindItem(OrderViewHolder holder, GropOrderListBean item, int position) {
        holder.typeView.setText(item.appoint ? "预约单" : "实时单");
        LatLonPoint start = new LatLonPoint(GlobalData.location.latitude, GlobalData.location.longitude);
        // The pickup coordinates arrive as strings; Double.valueOf throws NumberFormatException if
        // either is not numeric.
        LatLonPoint end = new LatLonPoint(Double.valueOf(item.slatitude), Double.valueOf(item.slongitude));
        // The route from the driver to the pickup point is searched asynchronously. The estimate
        // text is cleared first and filled in when the callback runs.
        holder.estimateView.setTag(item);
        holder.estimateView.setText("");
        RouteSearchHelper.calculateDriveRoute(mContext, start, end, (result, errorCode) -> {
                    // Rows are recycled, so a result arriving after the row was rebound to another
                    // order is dropped by comparing the tag with this item.
                    if (holder.estimateView.getTag() != item) return;
                    List<DrivePath> paths = result.getPaths();
                    // Picks the path that the distance comparator ranks lowest; Collections.min
                    // throws NoSuchElementException if the result has no paths.
                    DrivePath path = Collections.min(paths, new ShuttleOrderHelper.DrivePathDistanceComparator());
                    // Path distance is in meters, e.g. 12345 becomes 12.345 before it is rounded
                    // with scale 1 for display.
                    float distance = path.getDistance() / 1000f;
                    holder.estimateView.setText("" + MapUtils.roundDouble(1, distance));
                }
        );
        // totalDistance is also converted from meters to kilometers and rounded the same way, but
        // synchronously.
        double distance = item.totalDistance / 1000.0;
        holder.distanceView.setText("" + MapUtils.roundDouble(1, distance));
        holder.startView.setText(item.slocation);
        holder.endView.setText(item.elocation);
        holder.timeView.setText(item.appointDate);
        // The listener captures this bind's item and position; rebinding the row replaces it.
        holder.actionView.setOnClickListener(v -> notifyOrderClicked(item, position, v));
    }
}
