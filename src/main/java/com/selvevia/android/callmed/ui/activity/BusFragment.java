/*
 * Shows the driver's orders as a paged list fetched from the server and lets the driver act on
 * each order according to its state. onResume, updateUI and pull-to-refresh reset the paging state
 * before starting a ListOrderTask, while pull-to-load starts one without resetting. The task
 * requests the next page in the background, then on the UI thread either replaces or extends the
 * static orders list and merges in CallMeDApplication.busPreOrders. It registers state 5 orders in
 * runningOrders and posts a ServiceStartEvent for each. OrderAdapter draws rows through
 * ActivityViewBinder, whose click handlers start StartOrderTask or CancelPreOrderTask. Those
 * nested tasks share the static orders, adapter and loading fields with the fragment.
 */
package com.selvevia.android.callmed.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.events.ServiceStartEvent;
import com.selvevia.android.callmed.listener.UpdateUIListener;
import com.selvevia.android.callmed.util.ServerAPI;
import com.selvevia.android.callmed.util.Utils;
import com.xlf.nrl.NsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the refresh layout's controller, which answers whether pull gestures are allowed,
 * and its listener, which receives the refresh and load callbacks.
 */
@SuppressLint("HandlerLeak")
public class BusFragment extends Fragment implements UpdateUIListener, NsRefreshLayout.NsRefreshLayoutController,
        NsRefreshLayout.NsRefreshLayoutListener {

    /**
     * Static so the static nested task and binder classes can reach it. It is null until a
     * first-page result arrives, is replaced on a first-page result and is extended on later
     * pages.
     */
    private static List<Order> orders;
    /**
     * Static for the same reason as orders: StartOrderTask is a static nested class and shows and
     * hides loading directly.
     */
    private static View noRecord, loading;
    /**
     * A null adapter makes the next ListOrderTask result take the replace path. onResume and
     * onRefresh null it, but updateUI keeps it.
     */
    static OrderAdapter adapter = null;
    private ListView listView;
    /**
     * Number of the last page requested, 0 before any request. doInBackground pre-increments it,
     * so the first request asks for page 1.
     */
    private int page = 0;
    /**
     * Reported by isPullLoadEnable. It is cleared when a page returns no entity or fewer than 10
     * orders, and set again by every reset.
     */
    private boolean loadMoreEnable = true;
    private NsRefreshLayout refreshLayout;
    /**
     * One binder instance is shared by all rows.
     */
    ActivityViewBinder viewBinder = new ActivityViewBinder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_vip_car, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setDividerHeight(0);
        loading = rootView.findViewById(R.id.loading);
        noRecord = rootView.findViewById(R.id.no_record);
        refreshLayout = (NsRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // The fragment passes itself both as controller and as listener, so the gesture callbacks
        // below drive the list.
        refreshLayout.setRefreshLayoutController(this);
        refreshLayout.setRefreshLayoutListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets paging so the new task requests page 1. The list is cleared and notified before
        // the adapter is dropped, so no stale rows stay on screen while the request runs.
        page = 0;
        loadMoreEnable = true;
        if(orders != null)
            orders.clear();
        if(adapter != null)
            adapter.notifyDataSetChanged();
        adapter = null;
        new ListOrderTask().execute();
    }

    @Override
    public void updateUI() {
        // Same reset as onResume except the adapter is kept. The result still takes the replace
        // path because page becomes 1, which the post-execute check accepts.
        page = 0;
        loadMoreEnable = true;
        if(orders != null)
            orders.clear();
        if(adapter != null)
            adapter.notifyDataSetChanged();
        new ListOrderTask().execute();
    }

    @Override
    public boolean isPullRefreshEnable() {
        // Pull-to-refresh is always allowed.
        return true;
    }

    @Override
    public boolean isPullLoadEnable() {
        // Pull-to-load is allowed only while more pages may exist.
        return loadMoreEnable;
    }

    @Override
    public void onRefresh() {
        // orders is cleared here so that a page 1 result with no orders shows the empty state.
        page = 0;
        loadMoreEnable = true;
        if(orders != null)
            orders.clear();
        if(adapter != null)
            adapter.notifyDataSetChanged();
        adapter = null;
        new ListOrderTask().execute();
    }

    @Override
    public void onLoadMore() {
        // No reset here, so page keeps advancing. After pages 1 and 2 have loaded, this requests
        // page 3 and the result is appended.
        new ListOrderTask().execute();
    }

    /**
     * Loads one page of orders and updates the list. Every instance reads and advances the
     * fragment's page field, so the request number depends on how many tasks have already run.
     */
    private class ListOrderTask extends AsyncTask<Void, Void, ServerResult> {
        int type;

        protected void onPreExecute() {
            // The full-screen spinner is shown only before the first page is requested. Later
            // pages rely on the refresh layout's own indicator.
            if(page == 0) {
                loading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected ServerResult doInBackground(Void... param) {
            // Pre-increments page on the background thread. The page size of 10 matches the size
            // checks in onPostExecute.
            return ServerAPI.myOrders(++page, 10, "4");
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            // Both finish calls are made whichever gesture started the task, so neither indicator
            // stays running.
            refreshLayout.finishPullLoad();
            refreshLayout.finishPullRefresh();
            loading.setVisibility(View.GONE);
            // Status 1 means the result can be used, status 2 asks for the same request again, and
            // any other status only shows the message when there is one.
            if (result.status == 1) {
                // A null entity is treated as an empty page. Load-more is switched off and only
                // locally held pre-orders can fill the list.
                if(result.entity == null){
                    loadMoreEnable = false;
                    if(CallMeDApplication.busPreOrders.size() > 0){
                        if(orders == null){
                            orders = new ArrayList<>();
                            // The first time, every pre-order is copied in, keeping the
                            // busPreOrders order.
                            orders.addAll(0,CallMeDApplication.busPreOrders);
                        }else{
                            for (Order order : CallMeDApplication.busPreOrders){
                                // Skips pre-orders that are already present, as judged by
                                // contains. Inserting each at index 0 reverses their order:
                                // missing pre-orders A then B end up as B, A ahead of the fetched
                                // orders.
                                if(!orders.contains(order)){
                                    orders.add(0,order);
                                }
                            }

                        }
                    }
                    // Empty state when nothing was fetched and no pre-orders exist. Otherwise a
                    // new adapter is bound so the list shows the merged orders.
                    if(orders == null || orders.size() == 0){
                        noRecord.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }else {
                        adapter = new OrderAdapter();
                        listView.setAdapter(adapter);
                        if(noRecord.isShown()) noRecord.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Replace path, taken after a reset (page 1) or when no adapter exists yet. Any
                // other result appends to the rows already shown.
                if(adapter == null || page == 1) {
                    // The entity is cast to a list of Order and becomes the shared list itself.
                    orders = (ArrayList<Order>) result.entity;
                    // A short page marks the end. For example, 7 orders with page size 10 turns
                    // load-more off.
                    if (orders == null || orders.size() < 10) {
                        loadMoreEnable = false;
                    }
                    if(CallMeDApplication.busPreOrders.size() > 0){
                        if(orders == null){
                            orders = new ArrayList<>();
                            orders.addAll(0,CallMeDApplication.busPreOrders);
                        }else{
                            for (Order order : CallMeDApplication.busPreOrders){
                                if(!orders.contains(order)){
                                    orders.add(0,order);
                                }
                            }

                        }
                    }
                    if (orders == null || orders.size() <= 0) {
                        noRecord.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        for (Order order : orders) {
                            // Only state 5 orders whose id is not yet a key of runningOrders are
                            // registered and announced, so repeated loads do not post a second
                            // event for the same order.
                            if (order.state == 5 && CallMeDApplication.runningOrders.get(order.orderId) == null) {
                                CallMeDApplication.runningOrders.put(order.orderId , order);
                                EventBus.getDefault().post(new ServiceStartEvent(order.orderId));
                            }
                        }
                        adapter = new OrderAdapter();
                        listView.setAdapter(adapter);
                        if(noRecord.isShown()) noRecord.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Append path for page 2 and later while an adapter is already bound.
                    ArrayList<Order> temp = (ArrayList<Order>) result.entity;
                    if(temp == null || temp.size() < 10){
                        loadMoreEnable = false;
                    }
                    // Fetched orders are added after the existing rows, and the current adapter is
                    // only notified, not replaced.
                    if(temp != null && temp.size() > 0){
                        for (Order order : temp) {
                            // As on the replace path, only state 5 orders not yet in runningOrders
                            // are registered and announced.
                            if (order.state == 5 && CallMeDApplication.runningOrders.get(order.orderId) == null) {
                                CallMeDApplication.runningOrders.put(order.orderId , order);
                                EventBus.getDefault().post(new ServiceStartEvent(order.orderId));
                            }
                        }
                        orders.addAll(temp);
                        adapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                    }else if(orders.size() == 0){
                        noRecord.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            } else if (result.status == 2) {
                // The retry goes through doInBackground again, which advances page once more, so
                // page is stepped back first and the same page is asked for again.
                page--;
                new ListOrderTask().execute();
            } else if (result.message != null && getActivity() != null) {
                Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the static orders list directly, so changes made by the tasks appear after
     * notifyDataSetChanged.
     */
    private class OrderAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        public OrderAdapter() {
            // The inflater comes from the application context, so inflated rows carry that context
            // rather than an activity.
            mInflater = (LayoutInflater) CallMeDApplication.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return orders.size();
        }

        public Object getItem(int position) {
            return orders.get(position);
        }

        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Order order = (Order) getItem(position);
            // A fresh row is inflated on every call and convertView is not reused. The binder
            // therefore always finds an untagged view and binds it completely.
            View view = mInflater.inflate(R.layout.bus_item, parent, false);
            viewBinder.bindActivityView(view, order);
            return view;
        }
    }

    /**
     * Fills a row's views from an Order and wires the row's click handlers according to
     * order.state. The handlers capture the order object, so they act on its fields as they are at
     * click time.
     */
    private static class ActivityViewBinder {

        private void bindActivityView(View rootView, Order order) {
            // Binding runs only when the view carries no ViewHolder tag yet. The tag is set first
            // and the holder is then filled in place.
            ViewHolder temp = (ViewHolder) rootView.getTag();
            Context context = rootView.getContext();
            if (temp == null) {
                temp = new ViewHolder();
                rootView.setTag(temp);
                ViewHolder holder = (ViewHolder) rootView.getTag();
                holder.self = rootView.findViewById(R.id.self);
                holder.date = (TextView) rootView.findViewById(R.id.date);
                // Appointment orders show their appointment date, others their creation date.
                // State 1 below overrides this with appointDate either way.
                if(order.appoint){
                    holder.date.setText(order.appointDate);
                }else {
                    holder.date.setText(order.createDate);
                }
                holder.end = (TextView) rootView.findViewById(R.id.endAddress);
                holder.icon1 = (ImageView) rootView.findViewById(R.id.icon1);
                // Alpha 0 hides the icon while it keeps its place in the layout.
                holder.icon1.setAlpha(0);
                holder.gps_navi = (TextView) rootView.findViewById(R.id.gps_navi);
                holder.end.setText(order.eLocation);
                holder.phone = (TextView) rootView.findViewById(R.id.phone);
                holder.phone.setText(order.customer.mPhoneNo);
                holder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order.customer.mPhoneNo != null) {
                            Utils.call(context, order.customer.mPhoneNo);
                        }
                    }
                });
                // The name view is filled only when a real name exists, so otherwise it keeps
                // whatever text the layout gives it.
                if (order.customer.realName != null) {
                    holder.name = (TextView) rootView.findViewById(R.id.name);
                    holder.name.setText(order.customer.realName);
                }
                holder.action = (TextView) rootView.findViewById(R.id.action);
                // The state chooses the action label, which optional views become visible, and
                // what the action does. A state not listed here leaves the action view unset and
                // without a click handler.
                switch (order.state) {
                    // 已取消
                    case -1:
                        holder.action.setText("订单取消");
                        break;
                    // State 1 is the branch for pre-orders. It shows the order person and
                    // description when present, a cancel button, the start location in place of
                    // the end location, and navigation to the start point.
                    case 1:
                        holder.date.setText(order.appointDate);
                        if(order.orderPerson != null){
                        holder.orderPerson = (TextView)rootView.findViewById(R.id.orderPerson);
                            holder.orderPerson.setVisibility(View.VISIBLE);
                            holder.orderPerson.setText(order.orderPerson);
                        }
                        // The description is shown only when it is not blank after trimming.
                        if(order.desc != null && order.desc.trim().length() > 0){
                            holder.orderDesc = (TextView)rootView.findViewById(R.id.orderDesc);
                            holder.orderDesc.setVisibility(View.VISIBLE);
                            holder.orderDesc.setText(order.desc);
                        }
                        holder.cancelPreOrder = (TextView) rootView.findViewById(R.id.cancel_preorder);
                        holder.cancelPreOrder.setVisibility(View.VISIBLE);
                        holder.cancelPreOrder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new CancelPreOrderTask().execute(order);
                            }
                        });
                        holder.end.setText(order.sLocation);
                        holder.gps_navi.setVisibility(View.VISIBLE);
                        holder.gps_navi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Navigation runs from the driver's current position in
                                // CallMeDApplication.base to the order's start coordinates.
                                // FLAG_ACTIVITY_NEW_TASK is needed because the row's context is
                                // the application context, and starting an activity from a
                                // non-activity context needs this flag.
                                Intent intent = new Intent();
                                intent.putExtra("sLatitude", CallMeDApplication.base.latitude);
                                intent.putExtra("eLatitude", order.sLatitude);
                                intent.putExtra("sLongitude", CallMeDApplication.base.longitude);
                                intent.putExtra("eLongitude", order.sLongitude);
                                intent.setClass(context, GPSNaviActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
                        // Tapping the row area starts the same navigation as the navigation
                        // button.
                        holder.linearLayout = rootView.findViewById(R.id.linearLayout1);
                        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("sLatitude", CallMeDApplication.base.latitude);
                                intent.putExtra("eLatitude", order.sLatitude);
                                intent.putExtra("sLongitude", CallMeDApplication.base.longitude);
                                intent.putExtra("eLongitude", order.sLongitude);
                                intent.setClass(context, GPSNaviActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
                        holder.action.setText("到达乘客位置");
                        holder.action.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the pre-order from both busPreOrders and the shown list
                                // locally, without a server call.
                                CallMeDApplication.busPreOrders.remove(order);
                                orders.remove(order);
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    case 4:
                        // State 4 starts the trip through StartOrderTask. On success that task
                        // moves the order to state 5.
                        holder.action.setText("开始行程");
                        holder.action.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new StartOrderTask().execute(order);
                            }
                        });
                        break;
                    case 5:
                        holder.action.setText("行程结束");
                        holder.action.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // The order's type is set to 4 before being passed to
                                // ServiceDetailActivity together with the order id.
                                order.type = 4;
                                intent.putExtra("orderId", order.orderId);
                                intent.putExtra("type", order.type);
                                intent.putExtra("updateEndLocation", true);
                                intent.setClass(context, ServiceDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("updateEndLocation" , true);
                                context.startActivity(intent);
                            }
                        });
                        // Same as the start-of-binding lookup; the end view then shows the start
                        // location instead.
                        holder.end = (TextView) rootView.findViewById(R.id.endAddress);
                        holder.end.setText(order.sLocation);
                        break;
                    case 6:
                        holder.action.setText("待支付");
                        holder.end = (TextView) rootView.findViewById(R.id.endAddress);
                        holder.end.setText(order.sLocation);
                        holder.fee = (TextView) rootView.findViewById(R.id.fee);
                        holder.fee.setVisibility(View.VISIBLE);
                        // The total fee is shown after a currency sign. This reads order.fee, so
                        // an order reaching this state is expected to carry fee data.
                        holder.fee.setText("￥" + order.fee.totalFee);
                        break;
                    case 7:
                        holder.action.setText("付款成功");
                        holder.end = (TextView) rootView.findViewById(R.id.endAddress);
                        holder.end.setText(order.eLocation);
                        // For paid orders the end address is filled in but then hidden, and only
                        // the fee stays visible.
                        holder.end.setVisibility(View.GONE);
                        holder.fee = (TextView) rootView.findViewById(R.id.fee);
                        holder.fee.setVisibility(View.VISIBLE);
                        holder.fee.setText("￥" + order.fee.totalFee);
                        break;
                    case 8:
                        holder.action.setText("已评论");
                        break;
                }
                // Setting any click listener makes the view clickable, so taps on it are consumed
                // there even though the handler does nothing.
                holder.self.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        private static class ViewHolder {
            public TextView date, end, phone, gps_navi, action, name, orderPerson, orderDesc, cancelPreOrder;
            public ImageView icon1;
            public View linearLayout;
            public TextView fee;// 费用
            public View self, endAddressArea;
        }
    }

    /**
     * Asks the server to start an order. Being static, it touches only the fragment's static
     * fields.
     */
    private static class StartOrderTask extends AsyncTask<Order, Void, ServerResult> {
        private Order order;

        protected void onPreExecute() {
            // Shows the spinner unless it is already visible, and brings it in front of the list.
            if (!loading.isShown()) {
                loading.setVisibility(View.VISIBLE);
                loading.bringToFront();
            }
        }

        @Override
        protected ServerResult doInBackground(Order... params) {
            // Kept so onPostExecute and a retry can use the same order.
            order = params[0];
            return ServerAPI.startOrder(order);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            loading.setVisibility(View.GONE);
            if (result.status == 1) {
                // 改变订单状态

                order.state = 5;
                // The notify redraws the row so it shows the state 5 label and action.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                // After starting, the order's start coordinates are overwritten with the driver's
                // current position.
                order.sLatitude = CallMeDApplication.base.latitude;
                order.sLongitude = CallMeDApplication.base.longitude;
            } else if (result.status == 2) {
                // Status 2 retries with the same order, and each further status 2 starts another
                // attempt.
                new StartOrderTask().execute(order);
            } else if(result.message != null){
                // The application context is used because this static task holds no reference to
                // the fragment or its activity.
                Toast.makeText(CallMeDApplication.app , result.message , Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the server to cancel a pre-order and, when that succeeds, removes it locally just like
     * the arrive action does.
     */
    private static class CancelPreOrderTask extends AsyncTask<Order, Void, ServerResult>{
        private Order order;
        @Override
        protected ServerResult doInBackground(Order... param) {
            order = param[0];
            return ServerAPI.cancelPreOrder(order);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            // Success removes the order from both busPreOrders and the shown list, then refreshes
            // the adapter if one is bound.
            if(result.status == 1){
                CallMeDApplication.busPreOrders.remove(order);
                orders.remove(order);
                if(adapter != null)
                    adapter.notifyDataSetChanged();
            }else if(result.status == 2){
                new CancelPreOrderTask().execute(order);
            }else if(result.message != null){
                Toast.makeText(CallMeDApplication.app.getApplicationContext() , result.message , Toast.LENGTH_SHORT).show();
            }
        }
    }
}
