/*
 * Shows the fare for an ending trip and lets the driver add extra charges and close the order.
 * onCreate reads the order id, type and updateEndLocation from the intent, may start a reverse
 * geocode of the current position, and loads the order. Once the order arrives, the commit button
 * is wired up, a route search runs from the order's start to the current position, and
 * CalculateOrderTask fetches the fee for order.distance. The route callback clamps that distance
 * and fetches the fee again. Committing sends the extra charges; on success it posts
 * ServiceEndEvent and closes the screen.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Fee;
import com.selvevia.android.callmed.bean.FeeDetail;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.events.ServiceEndEvent;
import com.selvevia.android.callmed.listener.OnLocationGetListener;
import com.selvevia.android.callmed.util.PositionEntity;
import com.selvevia.android.callmed.util.RegeocodeTask;
import com.selvevia.android.callmed.util.RouteTaskForDistance;
import com.selvevia.android.callmed.util.ServerAPI;
import com.selvevia.android.callmed.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailActivity extends Activity implements OnLocationGetListener, RouteTaskForDistance.OnRouteCalculateListener {

    /**
     * Taken from the intent and sent by both CalculateOrderTask and, through its own copy,
     * GetOrderDetailTask.
     */
    private String orderId;
    private ListView feeList;
    private EditText gaosu;
    private EditText luqiao;
    private EditText tingche;
    /**
     * Null until GetOrderDetailTask succeeds. The commit click, onRouteCalculate and
     * CalculateOrderTask all read it, and each is started only after it is set.
     */
    private Order order;
    private int orderType;
    private Fee fee;
    /**
     * Stays null until onRegecodeGet runs; the commit click copies whatever it holds at that
     * moment into order.eLocation.
     */
    private String endAddress = null;
    private boolean updateEndLocation;
    private View loading;
    private View tv_commit;
    private TextView service_desc1;
    private TextView service_desc2;
    private TextView total;
    private ScrollView scroll_area;

    @Override
    protected void onCreate(Bundle bundle) {
        // The reverse geocode uses the position held in CallMeDApplication.base, which is the same
        // position later sent as the order's end coordinates.
        updateEndLocation = getIntent().getBooleanExtra("updateEndLocation", false);
        if (updateEndLocation) {
            RegeocodeTask mRegeocodeTask = new RegeocodeTask(getApplicationContext());
            mRegeocodeTask.setOnLocationGetListener(this);
            mRegeocodeTask.search(CallMeDApplication.base.latitude, CallMeDApplication.base.longitude);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_service_detail);
        CallMeDApplication.app.addActivity(this);
        View top_bar_left = findViewById(R.id.top_bar_left);
        View top_bar_right = findViewById(R.id.top_bar_right);
        loading = findViewById(R.id.loading);
        // Covers the screen until the order loads; bringToFront draws it above the other children
        // of its parent.
        loading.setVisibility(View.VISIBLE);
        loading.bringToFront();
        top_bar_right.setVisibility(View.GONE);
        // Both title bar buttons are hidden, so the bar offers no way out; the screen closes
        // through finish in EndOrderTask.
        top_bar_left.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_bar_title)).setText("行程账单");
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getIntExtra("type", 0);

        feeList = (ListView) findViewById(R.id.list);
        scroll_area = (ScrollView) findViewById(R.id.scroll_area);
        feeList.setDividerHeight(0);
        gaosu = (EditText) findViewById(R.id.gaosu);
        luqiao = (EditText) findViewById(R.id.luqiao);
        tingche = (EditText) findViewById(R.id.tingche);
        tv_commit = findViewById(R.id.tv_commit);
        service_desc1 = (TextView) findViewById(R.id.service_desc1);
        service_desc2 = (TextView) findViewById(R.id.service_desc2);
        total = (TextView) findViewById(R.id.total);

        new GetOrderDetailTask().execute(orderId);
    }

    @Override
    public void onRouteCalculate(float minDis, float distance, float maxDis) {
        // Each bound is rounded before clamping. For example, minDis 4800.4 and maxDis 5200.6 give
        // 4800 and 5201, so an order.distance of 6000 becomes 5201, 4500 becomes 4800, and 5000 is
        // kept.
        int min = Math.round(minDis);
        int max = Math.round(maxDis);
        int driving = Math.round(distance);
        if (order.distance < min) {
            order.distance = min;
        } else if (order.distance > max) {
            order.distance = max;
        }
        service_desc1.setText(Utils.getFriendlyLength(order.distance));
        service_desc2.setText(Utils.getFriendlyTime(order.duration));
        // Recalculates the fee with the clamped distance, replacing the list and total shown by
        // the first calculation.
        new CalculateOrderTask().execute();
    }

    @Override
    public void onRegecodeGet(PositionEntity position) {
        endAddress = position.address;
    }

    private class GetOrderDetailTask extends AsyncTask<String, Void, ServerResult> {

        private String orderId;

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }

        protected ServerResult doInBackground(String... param) {
            // Stores the id in the task's own field, which shadows the activity's orderId.
            orderId = param[0];
            return ServerAPI.getOrderDetail(orderId);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                order = (Order) result.entity;

                // The listener is set only once the order has loaded, so taps before then do
                // nothing. Disabling the button at once stops a second tap from starting another
                // EndOrderTask while one is running.
                tv_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_commit.setEnabled(false);
                        if (updateEndLocation) {
                            order.eLocation = endAddress;
                            order.eLatitude = CallMeDApplication.base.latitude;
                            order.eLongitude = CallMeDApplication.base.longitude;
                        }
                        new EndOrderTask().execute(order);
                    }
                });

                // Elapsed milliseconds since beginTime are divided by 1000 into whole seconds; a
                // trip begun 90,500 ms ago gives 90.
                order.duration = (int) (System.currentTimeMillis() - order.beginTime) / 1000;
                // getInstance returns a shared route calculator. The route runs from the order's
                // start to the current position, and its result comes back to onRouteCalculate on
                // this activity.
                RouteTaskForDistance routeTask = RouteTaskForDistance.getInstance(
                        getApplicationContext());
                routeTask.setStartPoint(new PositionEntity(order.sLatitude, order.sLongitude));
                routeTask.setEndPoint(new PositionEntity(CallMeDApplication.base.latitude, CallMeDApplication.base.longitude));
                routeTask.setRouteCalculateListener(ServiceDetailActivity.this);
                routeTask.search();
                // The fee is first fetched with the distance stored on the order, without waiting
                // for the route search.
                new CalculateOrderTask().execute();
            } else {
                if (result.message != null) {
                    Toast.makeText(ServiceDetailActivity.this, result.message, Toast.LENGTH_SHORT).show();
                }
            }
            // The loading view is hidden whether or not the order loaded.
            loading.setVisibility(View.GONE);
        }
    }

    private class CalculateOrderTask extends AsyncTask<Void, Void, ServerResult> {

        @Override
        protected void onPreExecute() {
        }

        protected ServerResult doInBackground(Void... param) {
            // Reads order.distance when the task runs, so it sends whatever value onRouteCalculate
            // last stored.
            return ServerAPI.calculateOrder(orderId, orderType, order.distance);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                fee = (Fee) result.entity;
                if (fee != null) {
                    // With no detail rows the ListView keeps any earlier adapter, while the total
                    // is still updated.
                    if (fee.details != null && fee.details.size() > 0) {
                        FeeItemAdapter adapter = new FeeItemAdapter(ServiceDetailActivity.this, fee.details);
                        feeList.setAdapter(adapter);
                    }
                    total.setText(fee.totalFee + "元");
                }

                // Returns the scroll view to its top after new fee rows are set.
                scroll_area.smoothScrollTo(0, 0);
            } else if (result.status == 2) {
                new CalculateOrderTask().execute();
            } else {
                if (result.message != null) {
                    Toast.makeText(ServiceDetailActivity.this, result.message, Toast.LENGTH_SHORT).show();
                }
            }
            loading.setVisibility(View.GONE);
        }
    }

    private class EndOrderTask extends AsyncTask<Order, Void, ServerResult> {

        private Order order;
        /**
         * Each EndOrderTask builds its own array, so a retry after a failure starts empty and
         * reads the fields again.
         */
        private JSONArray fees = new JSONArray();

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the three fields are read here rather than
            // in doInBackground. Only non-empty fields are added, each as an object holding its
            // type code and the raw text as the fee. For example, filling only tingche with 20
            // gives one entry with type 6 and fee "20". On a JSONException the entries added so
            // far are kept.
            try {
                if (!TextUtils.isEmpty(gaosu.getText())) {
                    JSONObject feeItem = new JSONObject();
                    feeItem.put("type", 4);
                    feeItem.put("fee", gaosu.getText().toString());
                    fees.put(feeItem);
                }
                if (!TextUtils.isEmpty(luqiao.getText())) {
                    JSONObject feeItem = new JSONObject();
                    feeItem.put("type", 5);
                    feeItem.put("fee", luqiao.getText().toString());
                    fees.put(feeItem);
                }
                if (!TextUtils.isEmpty(tingche.getText())) {
                    JSONObject feeItem = new JSONObject();
                    feeItem.put("type", 6);
                    feeItem.put("fee", tingche.getText().toString());
                    fees.put(feeItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Shows the loading view only if it is not already on screen.
            if (!loading.isShown()) {
                loading.setVisibility(View.VISIBLE);
                loading.bringToFront();
            }
        }

        protected ServerResult doInBackground(Order... params) {
            order = params[0];
            // Copies the activity's flag onto the order before the order is sent along with the
            // fee array.
            order.updateEndLocation = updateEndLocation;
            return ServerAPI.endOrder(order, fees);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            loading.setVisibility(View.GONE);
            if (result.status == 1) {
                // The screen closes only on status 1. Any other status leaves it open with commit
                // enabled so the driver can retry.
                // The event is posted only after the server has ended the order.
                EventBus.getDefault().post(new ServiceEndEvent(orderId));
                finish();
            } else {
                tv_commit.setEnabled(true);
                if (result.message != null) {
                    Toast.makeText(CallMeDApplication.app, result.message, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    // 车费列表适配器
    private class FeeItemAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;
        private Activity activity;
        private List<FeeDetail> feeDetails;

        /**
         * activity must be non-null for getView, which inflates through
         * activity.getLayoutInflater. feeDetails is held as given and must be non-null, because
         * getCount calls size on it.
         */
        public FeeItemAdapter(Activity act, final List<FeeDetail> feeDetails) {
            super();
            this.activity = act;
            this.feeDetails = feeDetails;
            if (activity != null)
                mInflater = (LayoutInflater) activity.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            else
                mInflater = (LayoutInflater) CallMeDApplication.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return feeDetails.size();
        }

        public Object getItem(int position) {
            return feeDetails.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            FeeDetail detail = (FeeDetail) getItem(position);

            // A new row is inflated for every position and convertView is not reused, so each row
            // is bound from scratch.
            View view = activity.getLayoutInflater().inflate(R.layout.fee_item, parent, false);
            ActivityViewBinder.bindActivityView(view, detail);
            return view;
        }
    }

    private static class ActivityViewBinder {

        private static class ViewHolder {
            public TextView name;
            public TextView value;
        }

        /**
         * The holder is built only when the view has no tag. getView always passes a freshly
         * inflated view, so the name and value texts are set on every call.
         */
        private static void bindActivityView(View rootView, FeeDetail detail) {
            ViewHolder viewHolder = null;
            Object object = rootView.getTag();
            ViewHolder temp = (ViewHolder) object;
            Context context = rootView.getContext();
            if (temp == null) {
                viewHolder = new ViewHolder();
                rootView.setTag(viewHolder);
                viewHolder.name = (TextView) rootView.findViewById(R.id.name);
                viewHolder.name.setText(detail.description);
                viewHolder.value = (TextView) rootView.findViewById(R.id.value);
                viewHolder.value.setText(detail.fee);
            }
        }
    }
}
