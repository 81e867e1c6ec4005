package com.selvevia.android.callmed.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evriza.base.config.CallmeApi;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.HttpResponse;
import com.selvevia.android.callmed.bean.RowsInfo;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.bean.ShareCarOrder;
import com.selvevia.android.callmed.events.AcceptOrderEvent;
import com.selvevia.android.callmed.listener.RefrshDataListener;
import com.selvevia.android.callmed.listener.UpdateUIListener;
import com.selvevia.android.callmed.util.AjaxCallback;
import com.selvevia.android.callmed.util.ServerAPI;
import com.selvevia.android.callmed.util.Utils;
import com.thinkcool.circletextimageview.CircleTextImageView;
import com.xlf.nrl.NsRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("HandlerLeak")
public class ShareCarFragment extends Fragment implements UpdateUIListener, RefrshDataListener,NsRefreshLayout.NsRefreshLayoutController, NsRefreshLayout.NsRefreshLayoutListener,AMapLocationListener, View.OnClickListener{
    private static final int REQUEST_MANIFEST_SEND_SMS = 1;
    private List<RowsInfo> myOrders;
    private List<RowsInfo> selectOrders;
    /**
     * The page counters and current tab are static, so they are shared by every instance of this
     * fragment and survive its recreation.
     */
    public static int myOrderPage = 1;
    public static int selectOrderPage = 1;
    public static int currentType = 1;
    public MyAdapter myAdapter;
    public SelectAdapter selectAdapter;
    private double createOrderTime;
    private static Timer mTimer;
    private static TimerTask mTimerTask;
    public static Activity activity;
    private SoundPool soundPool;
    private boolean loadMoreEnable;
    private AMapLocationClient mLocationClient;
    private RowsInfo currentOrder;
    private String photo;
    private ListView lv_mylist,lv_choicelist;
    private View loading;
    public LinearLayout linearLayout;
    public static TextView my_order_text,select_order_text;
    public static NsRefreshLayout my_refreshLayout,select_refreshLayout;
    private static View spinner_area;
    private TextView defaultOrderText,timeText,distanceText,ok,cancle;
    private List<View> views;
    /**
     * RUNNING and REACH are tab types held in currentType. ARRIVED is the order state code 3 used
     * in the row button switch.
     */
    private static final int RUNNING = 1;
    private static final int REACH = 2;
    private static final int ARRIVED = 3;
    public static int orderType = 1;
    /**
     * The sort key sent as "latest" for selectable orders, kept in step with orderType by
     * orderSort.
     */
    private String ordersOrder="1";
    private String[] order_number;
    private SharedPreferences sp;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // At most one stream plays at a time. The single raw sound is loaded once per fragment.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        soundPool.load(getActivity(), R.raw.voice, 1);
        myOrders = new ArrayList<RowsInfo>();
        selectOrders = new ArrayList<RowsInfo>();
        views = new ArrayList<View>();
        myAdapter = new MyAdapter(null, getContext());
        selectAdapter = new SelectAdapter(null, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_share_car,container,false);
            activity = getActivity();
            lv_mylist = (ListView) rootView.findViewById(R.id.lv_mylist);
            lv_mylist.setAdapter(myAdapter);
            lv_choicelist = (ListView) rootView.findViewById(R.id.lv_choicelist);
            lv_choicelist.setAdapter(selectAdapter);
            linearLayout = (LinearLayout) rootView.findViewById(R.id.pop_out_bg);
            loading = rootView.findViewById(R.id.loading);
            my_order_text = (TextView) rootView.findViewById(R.id.my_order_text);
            select_order_text = (TextView) rootView.findViewById(R.id.select_order_text);
            my_refreshLayout = (NsRefreshLayout)rootView.findViewById(R.id.my_swipeRefreshLayout);
            my_refreshLayout.setRefreshLayoutController(this);
            my_refreshLayout.setRefreshLayoutListener(this);
            select_refreshLayout = (NsRefreshLayout)rootView.findViewById(R.id.choice_swipeRefreshLayout);
            select_refreshLayout.setRefreshLayoutController(this);
            select_refreshLayout.setRefreshLayoutListener(this);
            spinner_area = rootView.findViewById(R.id.spinner_area);
            defaultOrderText = (TextView)rootView.findViewById(R.id.defaultOrderText);
            timeText = (TextView)rootView.findViewById(R.id.timeText);
            distanceText = (TextView)rootView.findViewById(R.id.distanceText);
            views.add(defaultOrderText);
            views.add(timeText);
            views.add(distanceText);
            // Default sort is selected at start, matching ordersOrder "1".
            defaultOrderText.setSelected(true);
            defaultOrderText.setOnClickListener(this);
            timeText.setOnClickListener(this);
            distanceText.setOnClickListener(this);
            my_order_text.setOnClickListener(this);
            select_order_text.setOnClickListener(this);

        // Holds the "order_id" list of denied orders used to filter the REACH listing.
        sp = getActivity().getSharedPreferences("order_info", Context.MODE_PRIVATE);

        return rootView;
    }



    /**
     * Sort index i selects views[i-1]: 1 is default, 2 is time, 3 is distance. The same number is
     * sent as the "latest" parameter. Values of 0 or below are ignored.
     */
    private void orderSort(int i){
        if (i > 0) {
            if (views != null){
                for (int j = 0;j < views.size(); ++j) {
                    if (i == j + 1) {
                        views.get(j).setSelected(true);
                    } else {
                        views.get(j).setSelected(false);
                    }
                }
            }
            orderType = i;
            ordersOrder=""+i;
            // A new sort order always restarts from the first page.
            selectOrderPage = 1;
            // The list is fetched only when the driver is marked ready. Otherwise only the
            // highlight and sort key change.
            if (CallMeDApplication.base.driver.ready) {
                listOrder(currentType);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // A driver who is not ready is always forced back to the RUNNING tab, with the sort bar
        // hidden.
        if (!CallMeDApplication.base.driver.ready) {
            stopTimer();
            currentType = RUNNING;
            my_order_text.setSelected(true);
            select_order_text.setSelected(false);
            spinner_area.setVisibility(View.GONE);
            selectOrderPage = 1;
        } else {
            if (currentType == RUNNING) {
                my_order_text.setSelected(true);
                select_order_text.setSelected(false);
                myOrderPage = 1;
                listOrder(currentType);
            } else {
                my_order_text.setSelected(false);
                select_order_text.setSelected(true);
                selectOrderPage = 1;
                ((HomeActivity)getActivity()).new GetOrderNumTask().execute();
            }
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // The selection timer follows the fragment's visibility: it is started here only when
        // REACH is the active tab and stopped in onStop.
        if (currentType == REACH) {
            startTimer();
        }
        mLocationClient = new AMapLocationClient(getContext());
        mLocationClient.setLocationListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        if (currentType == REACH) {
            stopTimer();
        }

        // 停止定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // 销毁定位
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
    @Override
    public void updateUI() {
        if (currentType == RUNNING) {
            my_order_text.setSelected(true);
            select_order_text.setSelected(false);
            myOrderPage = 1;
        } else {
            my_order_text.setSelected(false);
            select_order_text.setSelected(true);
            selectOrderPage = 1;
        }
        // The tab highlight is always updated, but the list is fetched only for a ready driver.
        if (CallMeDApplication.base.driver.ready) {
            listOrder(currentType);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_order_text:
                if (currentType != RUNNING) {
                    if (!CallMeDApplication.base.driver.ready) {
                        Toast.makeText(getActivity(), "当前为未出车状态", Toast.LENGTH_SHORT).show();
                    } else {
                        // Leaving the REACH tab stops its 15 s timer.
                        stopTimer();
                        currentType = RUNNING;
                        myOrderPage = 1;
                        my_order_text.setSelected(true);
                        select_order_text.setSelected(false);
                        spinner_area.setVisibility(View.GONE);
                        listOrder(currentType);
                    }
                }
                break;
            case R.id.select_order_text:
                selection_method();
                break;
            case R.id.defaultOrderText:
                orderSort(1);
                break;
            case R.id.timeText:
                orderSort(2);
                break;
            case R.id.distanceText:
                orderSort(3);
                break;
        }
    }

    /**
     * This method is static and uses the static views and activity set in onCreateView, so it can
     * only run after a view has been created. It switches to the REACH tab only for a ready driver
     * whose type is 2.
     */
    public static void selection_method() {

        if (currentType != REACH) {
            if (CallMeDApplication.base.driver.ready) {
                if (CallMeDApplication.base.driver.type != 2) {
                    Toast.makeText(activity, "当前出车业务不是快车",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The 15 s timer runs only while the REACH tab is active. It is stopped again
                    // when leaving the tab or confirming an order.
                    startTimer();
                    currentType = REACH;
                    selectOrderPage = 1;
                    my_order_text.setSelected(false);
                    select_order_text.setSelected(true);
                    spinner_area.setVisibility(View.VISIBLE);
                    ((HomeActivity)activity).new GetOrderNumTask().execute();
                }
            } else {
                Toast.makeText(activity, "请出车后再选择订单",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }


    private void setViewClickable(boolean clickable) {
        defaultOrderText.setClickable(clickable);
        timeText.setClickable(clickable);
        distanceText.setClickable(clickable);
        my_order_text.setClickable(clickable);
        select_order_text.setClickable(clickable);
    }

    private void listOrder(int currentType) {
        // Sort and tab buttons stay disabled until a response arrives, so a second tab or sort
        // switch cannot start an overlapping request.
        setViewClickable(false);
        // Any pull-refresh or load-more spinner is stopped as soon as a new request starts.
        finishRefresh();
        switch (currentType) {
            case RUNNING:
                my_refreshLayout.setVisibility(View.VISIBLE);
                select_refreshLayout.setVisibility(View.GONE);
                // Lists the driver's own orders, 10 per page, newest first.
                OkHttpUtils.post()
                        .url(CallmeApi.SERVER + "listOrder")
                        .addParams("token", CallMeDApplication.base.token)
                        .addParams("orderBy", "desc")
                        .addParams("type", "2")
                        .addParams("latest", "3")
                        .addParams("state", "20")
                        .addParams("driverId", Long.toString(CallMeDApplication.base.id))
                        .addParams("page", Integer.toString(myOrderPage))
                        .addParams("pageSize", Integer.toString(10))
                        .build()
                        .execute(new AjaxCallback<HttpResponse<RowsInfo>>() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                setViewClickable(true);
                            }

                            @Override
                            public void onResponse(HttpResponse<RowsInfo> response, int id) {
                                if (response != null && response.getError() == 0) {
                                    List<RowsInfo> rows = response.getRows();

                                    // Page 1 replaces the list. Later pages, raised by onLoadMore,
                                    // are appended to myOrders.
                                    if (myOrderPage == 1) {
                                        myAdapter.setItems(rows);
                                        myAdapter.notifyDataSetChanged();
                                        myOrders.clear();
                                    }
                                    myOrders.addAll(rows);
                                    myAdapter.setItems(myOrders);
                                    myAdapter.notifyDataSetChanged();
                                } else if (response.getMessage() != null) {
                                    Toast.makeText(CallMeDApplication.app,
                                            response.getMessage(),
                                            Toast.LENGTH_SHORT).show();
                                }
                                setViewClickable(true);
                            }
                        });
                break;
            case REACH:
                my_refreshLayout.setVisibility(View.GONE);
                select_refreshLayout.setVisibility(View.VISIBLE);
                // Sends the chosen sort key as "latest" together with the driver's current
                // position, which the distance sort needs.
                OkHttpUtils.post()
                            .url(CallmeApi.SERVER + "listOrder")
                            .addParams("token", CallMeDApplication.base.token)
                            .addParams("latest", ordersOrder)
                            .addParams("type", "2")
                            .addParams("carType", "-1")
                            .addParams("state", "1")
                            .addParams("driverId", Long.toString(CallMeDApplication.base.id))
                            .addParams("longitude", Double.toString(CallMeDApplication.base.longitude))
                            .addParams("latitude", Double.toString(CallMeDApplication.base.latitude))
                            .addParams("page", Integer.toString(selectOrderPage))
                            .addParams("pageSize", Integer.toString(10))
                            .build()
                            .execute(new AjaxCallback<HttpResponse<RowsInfo>>() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                        e.printStackTrace();
                                        setViewClickable(true);
                                }

                                @Override
                                public void onResponse(HttpResponse<RowsInfo> response, int id) {
                                    if (response != null && response.getError() == 0) {
                                        // The ids saved by saveHistory when a driver denies an
                                        // order are split back out here. Any listed order whose id
                                        // matches one of them is left out of temp1, so a denied
                                        // order does not reappear.
                                        String name = sp.getString("order_id","");
                                        order_number = name.split(",");
                                        List<RowsInfo> temp = response.getRows();
                                        List<RowsInfo> temp1 = new ArrayList<RowsInfo>();
                                        for (int i = 0;i < temp.size();i++){
                                            boolean falg = false;
                                            for (int j = 0;j < order_number.length;j++){
                                                // The break skips the reset below, so falg stays
                                                // true only when a match is found.
                                                if (order_number[j].equals(temp.get(i).getId())){
                                                    falg = true;
                                                    break;
                                                }

                                             falg = false;
                                            }
                                            if (falg == false) {
                                                temp1.add(temp.get(i));
                                            }
                                        }
                                        // On the first page the adapter is shown this page and the
                                        // old list is cleared. The lines below then point the
                                        // adapter back at selectOrders, which holds only this page
                                        // until load-more appends further ones.
                                        if (selectOrderPage == 1) {
                                            selectAdapter.setItems(temp1);
                                            selectAdapter.notifyDataSetChanged();
                                            selectOrders.clear();
                                        }
                                        selectOrders.addAll(temp1);
                                        selectAdapter.setItems(selectOrders);
                                        selectAdapter.notifyDataSetChanged();

                                    } else if (response.getMessage() != null) {
                                        Toast.makeText(CallMeDApplication.app,
                                                response.getMessage(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    setViewClickable(true);
                                }
                            });
                        break;
        }
    }

    /**
     * Adapter for the driver's own orders. The list can be swapped with setItems, and
     * notifyDataSetChanged must follow.
     */
    private class MyAdapter extends BaseAdapter implements View.OnClickListener {
        private List<RowsInfo> orders;
        private Context context;

        public MyAdapter(List<RowsInfo> orders, Context context) {
            this.orders = orders;
            this.context = context;
        }

        public void setItems(List<RowsInfo> orders) {
            this.orders = orders;
        }

        @Override
        public int getCount() {
            // A null or empty list shows no rows.
            return orders != null && orders.size() > 0 ? orders.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            RowsInfo rowsInfo = orders.get(i);
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();


                view = LayoutInflater.from(getContext()).inflate(R.layout.share_car_item, parent, false);
                holder.call_customer = (ImageView) view.findViewById(R.id.call_customer);
                holder.date_time = (TextView) view.findViewById(R.id.date_time);
                holder.customer = (TextView) view.findViewById(R.id.customer);
                holder.line = (TextView) view.findViewById(R.id.line);
                holder.begin_address = (TextView) view.findViewById(R.id.begin_address);
                holder.end_address = (TextView) view.findViewById(R.id.end_address);
                holder.passenger = (TextView) view.findViewById(R.id.passenger);
                holder.desc = (TextView) view.findViewById(R.id.desc);
                holder.gps_navi = (TextView) view.findViewById(R.id.gps_navi);
                holder.state = (TextView) view.findViewById(R.id.state);
                holder.actFee = (TextView) view.findViewById(R.id.actFee);
                holder.tv_cancel_car = (TextView) view.findViewById(R.id.tv_cancel_car);
                holder.call_customer.setOnClickListener(this);
                holder.gps_navi.setOnClickListener(this);
                holder.state.setOnClickListener(this);
                holder.tv_cancel_car.setOnClickListener(this);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();

            }
            String customerDesc = "";
            if (rowsInfo.getmRealName() != null &&
                    rowsInfo.getmRealName().trim().length() > 0) {
                customerDesc = rowsInfo.getmRealName();
            } else {
                String phone = rowsInfo.getmPhoneNo();
                // Mask the middle of the phone number
                if(!TextUtils.isEmpty(phone) && phone.length()>=11){
                    customerDesc = phone.substring(0, 3) + "..." + phone.substring(phone.length()-4, phone.length() );}
            }
            holder.customer.setText(customerDesc);
            holder.date_time.setText(rowsInfo.getAppointDate());
            holder.line.setText(rowsInfo.getLineName());
            holder.begin_address.setText(rowsInfo.getSlocation());
            holder.end_address.setText(rowsInfo.getElocation());
            holder.passenger.setText(rowsInfo.getOrderPerson() + "人");
            holder.actFee.setText("￥" + rowsInfo.getFee());
            holder.call_customer.setTag(i);
            holder.customer.setTag(i);
            holder.tv_cancel_car.setTag(i);
            holder.gps_navi.setTag(i);
            holder.state.setTag(i);
            if (rowsInfo.getLineDesc() != null &&
                    rowsInfo.getLineDesc().length() > 0) {
                holder.desc.setText(rowsInfo.getLineDesc());
                holder.desc.setVisibility(View.VISIBLE);
            } else {
                holder.desc.setVisibility(View.GONE);
            }

            setTextByState(holder, rowsInfo);
            return view;
        }

        @Override
        public void onClick(View view) {
            // The tag is the row position set in getView. A missing tag gives -1, and no action is
            // taken.
            Object object = view.getTag();
            int index = -1;
            if (object != null) {
                index = (int)object;
            }

            RowsInfo rowsInfo = null;
            if (index >= 0) {
                rowsInfo = orders.get(index);
            }

            if (rowsInfo != null) {
                switch (view.getId()) {
                    case R.id.gps_navi:

                         if (index != -1) {
                            Intent intent;
                            // State 3 navigates to the pickup point (S coordinates) and state 5 to
                            // the drop-off point (E coordinates). Other states do nothing.
                            switch (rowsInfo.getState()) {
                                case 3:
                                    intent = new Intent(context, GPSNaviActivity.class);
                                    intent.putExtra("sLatitude", CallMeDApplication.base.latitude);
                                    intent.putExtra("eLatitude", Double.parseDouble(rowsInfo.getSlatitude()));
                                    intent.putExtra("sLongitude", CallMeDApplication.base.longitude);
                                    intent.putExtra("eLongitude", Double.parseDouble(rowsInfo.getSlongitude()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    break;
                                case 5:
                                    intent = new Intent();
                                    intent.setClass(context, GPSNaviActivity.class);
                                    intent.putExtra("sLatitude", CallMeDApplication.base.latitude);
                                    intent.putExtra("eLatitude", Double.parseDouble(rowsInfo.getElatitude()));
                                    intent.putExtra("sLongitude", CallMeDApplication.base.longitude);
                                    intent.putExtra("eLongitude", Double.parseDouble(rowsInfo.getElongitude()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    break;
                            }
                        }
                            break;
                    case R.id.tv_cancel_car:
                        showCancelReasonDialog(getActivity(),rowsInfo.getId());
                        break;
                    case R.id.call_customer:
                        if (index != -1) {
                            Utils.call(context, rowsInfo.getmPhoneNo());
                        }
                        break;
                    case R.id.state:
                        if (index != -1) {
                            float distance = 0;
                            switch (rowsInfo.getState()) {
                                // ARRIVED (3) reports arrival through reachOrder.
                                case ARRIVED:
                                    GetReady(rowsInfo);
                                    break;
                                // State 4 is set locally by GetReady after reachOrder succeeds. A
                                // successful startOrder then moves the row to 5.
                                case 4:
                                    distance = AMapUtils.calculateLineDistance(
                                            new LatLng(CallMeDApplication.base.latitude, CallMeDApplication.base.longitude),
                                            new LatLng(Double.parseDouble(rowsInfo.getSlatitude()), Double.parseDouble(rowsInfo.getSlongitude())));
                                    // Starting the trip is allowed only within half the order's
                                    // lineDis of the pickup point. For example, a lineDis of
                                    // "2000" allows up to 1000 m. lineDis and the coordinates must
                                    // be numeric strings or parsing throws.
                                    boolean endOrder = distance <= Float.parseFloat(rowsInfo.getLineDis()) * 0.5;
                                    if (endOrder) {
                                        StartOrder(rowsInfo);
                                    } else {
                                        Toast.makeText(getContext(),
                                                "还未到乘客上车点附近",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case 5:
                                    distance = AMapUtils.calculateLineDistance(
                                            new LatLng(CallMeDApplication.base.latitude, CallMeDApplication.base.longitude),
                                            new LatLng(Double.parseDouble(rowsInfo.getElatitude()), Double.parseDouble(rowsInfo.getElongitude())));
                                    // The same half-of-lineDis rule applies, measured to the
                                    // drop-off point. Only when it is met does the detail screen
                                    // open with updateEndLocation set.
                                    endOrder = distance <= Float.parseFloat(rowsInfo.getLineDis()) * 0.5;
                                    if (endOrder) {
                                        Toast.makeText(context,
                                                "距离乘客下车点" + Utils.getFriendlyLength((int)distance),
                                                Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(context, ServiceDetailActivity.class);
                                        intent.putExtra("orderId", rowsInfo.getId());
                                        intent.putExtra("type", rowsInfo.getType());
                                        intent.putExtra("updateEndLocation", true);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    } else {
                                        Toast.makeText(getContext(),
                                                "还未到乘客下车点附近",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                            }
                        }
                        break;
                }
            }
        }

        private void setTextByState(ViewHolder holder, RowsInfo rowsInfo) {
            if (holder != null) {
                // Maps the order state code to the button label and to which of the cancel and
                // navigate controls are visible.
                switch (rowsInfo.getState()) {
                    case -1:
                        holder.tv_cancel_car.setVisibility(View.GONE);
                        holder.state.setText("已取消");
                        break;
                    case 1:
                        holder.tv_cancel_car.setVisibility(View.VISIBLE);
                        holder.state.setText("新订单");
                        break;
                    case 2:
                        holder.tv_cancel_car.setVisibility(View.VISIBLE);
                        holder.state.setText("待确认");
                        break;
                    case 3:
                        holder.tv_cancel_car.setVisibility(View.VISIBLE);
                        holder.gps_navi.setVisibility(View.VISIBLE);
                        holder.state.setText("到达出发地");
                        break;
                    case 4:
                        holder.tv_cancel_car.setVisibility(View.VISIBLE);
                        holder.gps_navi.setVisibility(View.GONE);
                        holder.state.setText("开始行程");
                        break;
                    case 5:
                        holder.tv_cancel_car.setVisibility(View.GONE);
                        holder.gps_navi.setVisibility(View.VISIBLE);
                        holder.state.setText("行程结束");
                        break;
                    case 6:
                        holder.tv_cancel_car.setVisibility(View.GONE);
                        holder.gps_navi.setVisibility(View.GONE);
                        holder.state.setText("待支付");
                        // The actual fee is shown only when it is non-blank.
                        if (rowsInfo.getActFee() != null && rowsInfo.getActFee().trim().length() > 0) {
                            holder.actFee.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 7:
                        holder.tv_cancel_car.setVisibility(View.GONE);
                        holder.state.setText("付款成功");
                        holder.gps_navi.setVisibility(View.GONE);
                        break;
                }
            }
        }



        class ViewHolder {
            private ImageView call_customer;
            private TextView date_time;
            private TextView customer;
            private TextView line;
            private TextView begin_address;
            private TextView end_address;
            private TextView passenger;
            private TextView desc;
            private TextView gps_navi;
            private  TextView tv_cancel_car;
            private TextView state;
            private TextView actFee;
            private LinearLayout linearLayout;

        }
    }
    /**
     * Asks for confirmation before cancelling the order with the driver reason. On success,
     * CancelOrderTask switches to RUNNING and reloads.
     */
    private Dialog showCancelReasonDialog(Activity activity, final String orderId) {
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(R.layout.cancel_dialog);
        ok = (TextView)dialog.findViewById(R.id.ok_btn);
        cancle = (TextView)dialog.findViewById(R.id.cancel_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CancelOrderTask().execute(orderId);
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Point outSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();    // 获取Window
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = outSize.x;
        dialog.show();
        return dialog;
    }
    /**
     * Adapter for orders the driver can take. The list it shows is selectOrders after the first
     * load.
     */
    private class SelectAdapter extends BaseAdapter implements View.OnClickListener {
        private List<RowsInfo> orders;
        private Context context;

        public SelectAdapter(List<RowsInfo> orders, Context context) {
            this.orders = orders;
            this.context = context;
        }

        public void setItems(List<RowsInfo> orders) {
            this.orders = orders;
        }

        @Override
        public int getCount() {
            return orders != null && orders.size() > 0 ? orders.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {

            RowsInfo rowsInfo = orders.get(i);

            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();


                view = LayoutInflater.from(context).inflate(R.layout.share_car_new_item, parent, false);
                holder.linearLayout = (LinearLayout)view.findViewById(R.id.linearLayout);
                holder.tv_orders = (TextView) view.findViewById(R.id.tv_orders);
                holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_fee = (TextView) view.findViewById(R.id.tv_fee);
                holder.tv_line = (TextView) view.findViewById(R.id.tv_line);
                holder.tv_passenger = (TextView) view.findViewById(R.id.tv_passenger);
                holder.iv_new = (ImageView)view.findViewById(R.id.iv_new);
                holder.tv_orders.setOnClickListener(this);
                holder.linearLayout.setOnClickListener(this);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();

            }

            holder.tv_orders.setTag(i);
            holder.linearLayout.setTag(i);
            long time = 0;
            // The appointment is expected as "yyyy-MM-dd HH:mm". If parsing fails, time stays 0
            // and the row shows the epoch date and time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date d = sdf.parse(rowsInfo.getAppointDate());
                time = d.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String date = new SimpleDateFormat("MM-dd").format(new Date(time));
            String date1 = new SimpleDateFormat("HH:mm").format(new Date(time));
            holder.tv_date.setText(date);
            holder.tv_time.setText(date1);
            holder.tv_fee.setText("￥"+rowsInfo.getFee());
            holder.tv_line.setText(rowsInfo.getLineName());
            holder.tv_passenger.setText(rowsInfo.getOrderPerson()+"人");
            boolean  aaa = judge(rowsInfo.getCreateDateMills());
            if (aaa){
                holder.iv_new.setVisibility(View.VISIBLE);
            }else{
                holder.iv_new.setVisibility(View.GONE);
            }



            return view;
        }


        @Override
        public void onClick(View view) {
            Object object = view.getTag();
            int index = -1;
            if (object != null) {
                index = (int)object;
            }

            RowsInfo rowsInfo = null;
            if (index >= 0) {
                rowsInfo = orders.get(index);
            }

            if (rowsInfo != null) {
                switch (view.getId()) {
                    // Tapping the row opens the detail dialog with confirm and deny. The tv_orders
                    // button confirms directly without the dialog.
                    case R.id.linearLayout:
                        updatedDialog(rowsInfo);
                        break;
                    case R.id.tv_orders:
                        ConfirmOrder(rowsInfo);
                        break;
                }
            }
        }

        class ViewHolder {
            private TextView tv_orders;
            private TextView tv_date;
            private TextView tv_time;
            private TextView tv_fee;
            private TextView tv_line;
            private TextView tv_passenger;
            private LinearLayout linearLayout;
            private ImageView iv_new;

        }
    }

    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };


    /**
     * Polls the first order of the first page and plays the alert sound when a newer order
     * appears.
     */
    private class NewOrderTask extends AsyncTask<Integer, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ServerResult doInBackground(Integer... param) {
            return ServerAPI.selectShareCarOrders(1, 1, "1");
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                if (result.entity != null) {
                    List<ShareCarOrder> temp = (ArrayList<ShareCarOrder>) result.entity;
                    if (temp != null && temp.size() > 0) {
                        // Only the newest order is compared. A sound plays when it was created
                        // after the last one seen. createOrderTime starts at 0, so the first
                        // non-empty result always plays.
                        double mills = temp.get(0).createDateMills;
                        if (mills > createOrderTime) {
                            new Thread(new Runnable() {
                                @Override public void run() {
                                    soundPool.play(1, 1, 1, 0, 0, 1);
                                }
                            }).start();

                        }
                        // This is recorded even when no sound was played, so the same order does
                        // not trigger the sound twice.
                        createOrderTime = mills;
                    }
                }
            } else {
                if (result.message != null) {
                    Toast.makeText(CallMeDApplication.app, result.message, Toast.LENGTH_SHORT).show();
                }
            }
            // In the RUNNING tab the pull-refresh spinner is only stopped. In REACH the selectable
            // list is reloaded from page 1.
            if (currentType == RUNNING) {
                finishRefresh();
            } else if (currentType == REACH) {
                selectOrderPage = 1 ;
                listOrder(currentType);
            }
        }
    }
    private class CancelOrderTask extends AsyncTask<String, Void, ServerResult> {

        private String order;
        @Override
        protected ServerResult doInBackground(String ... param) {
            order = param[0];
            return ServerAPI.cancelOrder(order,"司机取消");
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            // Status 1 means the cancel succeeded. Anything else shows the server message when one
            // is given.
            if (result.status == 1) {
                currentType = RUNNING;
                listOrder(currentType);
            } else {
                if (result.message != null) {
                    Toast.makeText(CallMeDApplication.app, result.message,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Timer and task are nulled after cancelling, so a later startTimer creates fresh ones. A
     * cancelled Timer cannot be rescheduled.
     */
    private static void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private static void startTimer() {
        // Any earlier timer is cancelled first, so repeated calls never leave two timers running.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 6;
                mHandler.sendMessage(message);
            }
        };

        // The first tick comes after 15 s and the rest every 15 s. Each tick posts a what=6
        // message to mHandler.
        mTimer.schedule(mTimerTask, 15000, 15000);
    }

    // 刷新界面、下拉刷新
    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    public boolean isPullLoadEnable() {
        return loadMoreEnable;
    }

    @Override
    public void onRefresh() {
        // Refresh does nothing for a driver who is not ready. It restarts the current tab from
        // page 1.
        if (CallMeDApplication.base.driver.ready) {
            if (currentType == RUNNING) {
                myOrderPage = 1;
                myOrders.clear();
                listOrder(currentType);
            } else {
                myOrders.clear();
                selectOrderPage = 1;
                ((HomeActivity)getActivity()).new GetOrderNumTask().execute();
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (CallMeDApplication.base.driver.ready) {
            if (currentType == RUNNING) {
                // Only the active tab's page counter advances before the next page is requested.
                myOrderPage++;
            } else {
                selectOrderPage++;
            }
            listOrder(currentType);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Location is used only when the fix reports error code 0. The coordinates are written to
        // the app-wide fields that listOrder and the distance checks read.
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            CallMeDApplication.base.latitude = aMapLocation.getLatitude();
            CallMeDApplication.base.longitude = aMapLocation.getLongitude();
            if (currentOrder != null) {
                float distance = AMapUtils.calculateLineDistance(
                        new LatLng(CallMeDApplication.base.latitude, CallMeDApplication.base.longitude),
                        new LatLng(Double.parseDouble(currentOrder.getElatitude()), Double.parseDouble(currentOrder.getElongitude())));
                // This check is stricter than the button check in MyAdapter: the driver must be
                // within 30% of lineDis of the drop-off point. For example, a lineDis of "2000"
                // allows up to 600 m.
                boolean endOrder = distance <= Float.parseFloat(currentOrder.getLineDis()) * 0.3;
                if (endOrder) {
                    Toast.makeText(getContext(),
                            "距离乘客下车点" + Utils.getFriendlyLength((int)distance),
                            Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("orderId", currentOrder.getId());
                    intent.putExtra("type", currentOrder.getType());
                    intent.putExtra("updateEndLocation", true);
                    intent.setClass(getContext(), ServiceDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    // The rough position is reported using the first non-null of POI name, AOI
                    // name and address. With none of them, only the plain message is shown.
                    if (aMapLocation.getPoiName() != null) {
                        Toast.makeText(getContext(),
                                "还未到乘客下车点附近, 当前大致位置:" + aMapLocation.getPoiName(),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if(aMapLocation.getAoiName() != null) {
                            Toast.makeText(getContext(),
                                    "还未到乘客下车点附近, 当前大致位置:" + aMapLocation.getAoiName(),
                                    Toast.LENGTH_SHORT).show();
                        } else if(aMapLocation.getAddress() != null) {
                            Toast.makeText(getContext(),
                                    "还未到乘客下车点附近, 当前大致位置:" + aMapLocation.getAddress(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(),
                                    "还未到乘客下车点附近",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SMS is sent only when the SMS request's first permission was granted.
        if (requestCode == REQUEST_MANIFEST_SEND_SMS && grantResults != null &&
                grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Utils.sms(photo, getActivity());
        }
    }

    @Override
    public void refresh(int count) {
        // Polling for new orders is done only for a ready driver of type 2, the same type the
        // REACH tab requires.
        if (CallMeDApplication.base.driver.ready &&
                CallMeDApplication.base.driver.type == 2) {
            new NewOrderTask().execute();
        }
    }

    /**
     * Both layouts are null-checked because they are static and are only assigned in onCreateView.
     */
    private void finishRefresh() {
        // 结束刷新
        if (my_refreshLayout != null) {
            my_refreshLayout.finishPullRefresh();
            my_refreshLayout.finishPullLoad();
        }
        if (select_refreshLayout !=null){
            select_refreshLayout.finishPullRefresh();
            select_refreshLayout.finishPullLoad();
        }
    }
    /**
     * Reports arrival at pickup for this order.
     */
    private void GetReady(final RowsInfo rowsInfo) {
        OkHttpUtils.post()
                .url(CallmeApi.SERVER + "reachOrder")
                .addParams("token", CallMeDApplication.base.token)
                .addParams("id", rowsInfo.getId())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<HttpResponse>() {
                    @Override
                    public HttpResponse parseNetworkResponse(Response response, int id) throws Exception {
                        HttpResponse httpResponse = null;
                        // The body is parsed only for a successful HTTP status. Otherwise
                        // onResponse receives null.
                        if (response.isSuccessful()) {
                            String jsonString = response.body().string();
                            Gson gson = new Gson();
                            Type jsonType = new TypeToken<HttpResponse>() {
                            }.getType();
                            httpResponse = gson.fromJson(jsonString, jsonType);
                        }
                        return httpResponse;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(HttpResponse response, int id) {
                        if (response != null && response.getError() == 0) {
                            loading.setVisibility(View.GONE);
                            // The row is advanced locally to state 4 (start trip) instead of
                            // reloading the list.
                            rowsInfo.setState(4);
                            myAdapter.notifyDataSetChanged();
                        } else if (response != null && response.getMessage() != null) {
                            Toast.makeText(getActivity(),
                                    response.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
        /**
         * Starts the trip for this order once the driver is near the pickup point.
         */
        private void StartOrder(final RowsInfo rowsInfo) {
        OkHttpUtils.post()
                .url(CallmeApi.SERVER + "startOrder")
                .addParams("token", CallMeDApplication.base.token)
                .addParams("id", rowsInfo.getId())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<HttpResponse>() {
                    @Override
                    public HttpResponse parseNetworkResponse(Response response, int id) throws Exception {
                        HttpResponse httpResponse = null;
                        if (response.isSuccessful()) {
                            String jsonString = response.body().string();
                            Gson gson = new Gson();
                            Type jsonType = new TypeToken<HttpResponse>() {
                            }.getType();
                            httpResponse = gson.fromJson(jsonString, jsonType);
                        }
                        return httpResponse;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(HttpResponse response, int id) {
                        if (response != null && response.getError() == 0) {
                            loading.setVisibility(View.GONE);
                            // The row is advanced locally to state 5 (trip ended).
                            rowsInfo.setState(5);
                            myAdapter.notifyDataSetChanged();
                        } else if (response != null && response.getMessage() != null) {
                            Toast.makeText(getActivity(),
                                    response.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Accepts a selectable order for this driver.
     */
    private void ConfirmOrder(final RowsInfo rowsInfo) {
        OkHttpUtils.post()
                .url(CallmeApi.SERVER + "confirmOrder")
                .addParams("token", CallMeDApplication.base.token)
                .addParams("driverId", Long.toString(CallMeDApplication.base.id))
                .addParams("id", rowsInfo.getId())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<HttpResponse>() {
                    @Override
                    public HttpResponse parseNetworkResponse(Response response, int id) throws Exception {
                        HttpResponse httpResponse = null;
                        if (response.isSuccessful()) {
                            String jsonString = response.body().string();
                            Gson gson = new Gson();
                            Type jsonType = new TypeToken<HttpResponse>() {
                            }.getType();
                            httpResponse = gson.fromJson(jsonString, jsonType);
                        }
                        return httpResponse;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(HttpResponse response, int id) {
                        // A confirmed order moves the view to the RUNNING tab. The selection timer
                        // stops, other listeners get AcceptOrderEvent, and the driver's own orders
                        // reload from page 1.
                        if (response != null && response.getError() == 0) {
                            stopTimer();

                            selectOrderPage = 1;
                            currentType = RUNNING;
                            myOrderPage = 1;
                            my_order_text.setSelected(true);
                            select_order_text.setSelected(false);
                            spinner_area.setVisibility(View.GONE);
                            EventBus.getDefault().post(new AcceptOrderEvent());
                            listOrder(currentType);

                        } else if (response != null && response.getMessage() != null) {
                            Toast.makeText(getActivity(),
                                    response.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Rejects a selectable order for this driver and records it so it stays hidden.
     */
    private void DenyOrder(final RowsInfo rowsInfo) {
        OkHttpUtils.post()
                .url(CallmeApi.SERVER + "denyOrder")
                .addParams("token", CallMeDApplication.base.token)
                .addParams("driverId", Long.toString(CallMeDApplication.base.id))
                .addParams("id", rowsInfo.getId())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<HttpResponse>() {
                    @Override
                    public HttpResponse parseNetworkResponse(Response response, int id) throws Exception {
                        HttpResponse httpResponse = null;
                        if (response.isSuccessful()) {
                            String jsonString = response.body().string();
                            Gson gson = new Gson();
                            Type jsonType = new TypeToken<HttpResponse>() {
                            }.getType();
                            httpResponse = gson.fromJson(jsonString, jsonType);
                        }
                        return httpResponse;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(HttpResponse response, int id) {
                        if (response != null && response.getError() == 0) {
                            // The id is recorded before the row is removed, so the next REACH
                            // listing filters it out as well.
                            saveHistory(rowsInfo.getId(), 50); // 保持最后50条记录
                            // Removal is by object identity within selectOrders. The adapter shows
                            // this same list after any load, so the row disappears at once.
                            selectOrders.remove(rowsInfo);
                            selectAdapter.notifyDataSetChanged();
                        } else if (response != null && response.getMessage() != null) {
                            Toast.makeText(getActivity(),
                                    response.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Keeps the comma-joined list of denied order ids under "order_id". The REACH listing reads
     * this list to hide those orders from later pages.
     */
    private void saveHistory(String searchName, int count) {
        if (!TextUtils.isEmpty(searchName)) {
            String searchText = sp.getString("order_id", null);
            String temp = "";
            if(!TextUtils.isEmpty(searchText)){
                String[] arr = searchText.split(",");
                // Only the first count-1 stored ids are checked and kept, so the new id plus at
                // most count-1 older ones are saved. With count 50, the new id is followed by up
                // to 49 older ids and anything older is dropped.
                for(int i = 0; i<arr.length && i<count-1; i++)
                {
                    // If the id is already among the kept entries, nothing is written, so the
                    // stored order stays as it was.
                    if(TextUtils.equals(arr[i], searchName))
                        return;
                    temp +=("," + arr[i]);
                }
                // The newest id goes first, giving a comma-joined list such as "c,b,a" after
                // denying a, then b, then c.
                temp = searchName+temp;
            }else {
                temp = searchName;
            }

            SharedPreferences.Editor editor = sp.edit();
            editor.putString("order_id", temp);
            editor.apply();
        }
    }
    /**
     * Decides whether a selectable order is shown with the "new" badge, which appears for orders
     * created at most 5 whole minutes ago.
     */
    private boolean judge(long s1){
        boolean judge = false;
        try {
            // Whole minutes since creation, from integer division. 5 min 59 s gives 5, which
            // counts as new; 6 min gives 6, which does not. A creation time in the future gives a
            // negative value and also counts as new.
            Long s = (System.currentTimeMillis() - s1) / (1000 * 60);

            if (s <= 5) {
                judge = true;
            } else {
                judge = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return judge;
    }

    private class Popup_Initview{
        TextView date;
        TextView tv_fee;
        ImageView top_bar_right_image;
        ImageView iv_send_message;
        TextView begin_address;
        TextView passenger_number;
        TextView distance;
        TextView customer;
        TextView line;
        View desc_area;
        TextView desc;
        TextView thank_fee;
        View thank_fee_area;
        CircleTextImageView customerIcon;
        Button ok;
    }
    /**
     * Shows the full order in a dialog. OK confirms the order, cancel denies it, and the route
     * view opens the map route.
     */
    private void updatedDialog(final RowsInfo rowsInfo){
        Popup_Initview puppopupinitview = new Popup_Initview();
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        dialog.setContentView(R.layout.get_share_car_order_dialog);

        puppopupinitview.date = (TextView) dialog.findViewById(R.id.date);
        puppopupinitview.tv_fee = (TextView) dialog.findViewById(R.id.tv_fee);

            puppopupinitview.date.setText(rowsInfo.getAppointDate());
            puppopupinitview.tv_fee.setText("￥"+ rowsInfo.getFee());

        puppopupinitview.top_bar_right_image = (ImageView) dialog.findViewById(R.id.top_bar_right_image);
        puppopupinitview.top_bar_right_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.call(getActivity(), rowsInfo.getmPhoneNo());
            }


        });
        puppopupinitview.iv_send_message = (ImageView) dialog.findViewById(R.id.iv_send_message);
        puppopupinitview.iv_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.sms(rowsInfo.getmPhoneNo(), getActivity());
            }
        });

        // The avatar is loaded from the driver id in base, not from the order.
        if (rowsInfo.getId() != null) {

            CircleTextImageView customerIcon = (CircleTextImageView) dialog.findViewById(R.id.customer_icon);
            String url = Utils.getCustomerIcon(CallMeDApplication.base.id);
            Glide.with(this)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_user)
                    .error(R.mipmap.icon_user)
                    .into(customerIcon);
        }

        puppopupinitview.line = (TextView) dialog.findViewById(R.id.line);
        puppopupinitview.line.setText(rowsInfo.getLineName());

        puppopupinitview.begin_address = (TextView) dialog.findViewById(R.id.begin_address);
        puppopupinitview.begin_address.setText(rowsInfo.getSlocation());

        puppopupinitview.passenger_number = (TextView) dialog.findViewById(R.id.passenger_number);
        puppopupinitview.passenger_number.setText(Integer.toString(rowsInfo.getOrderPerson())+"人");


        puppopupinitview.distance = (TextView) dialog.findViewById(R.id.distance);
        if (rowsInfo.getLineDis() != null) {

            // When present, lineDis is parsed as an int here, so "1500" shows as 1500 m. A
            // fractional value such as "1500.5" would throw, although the distance checks parse it
            // as a float.
            puppopupinitview.distance.setText("直线距离:" + Utils.getFriendlyLength(Integer.parseInt(rowsInfo.getLineDis())));
        } else if (rowsInfo.getSlocation() != null) {
            // Without lineDis, the straight-line distance between the order's start and end
            // coordinates is shown instead.
            float ttt = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(rowsInfo.getSlatitude()), Double.parseDouble(rowsInfo.getSlongitude())),
                    new LatLng(Double.parseDouble(rowsInfo.getElatitude()),Double.parseDouble(rowsInfo.getElongitude())));
            Float f = new Float(ttt);
            puppopupinitview.distance.setText("直线距离:" + Utils.getFriendlyLength(f.intValue()));
        }
        puppopupinitview.thank_fee = (TextView) dialog.findViewById(R.id.thank_fee);
        final boolean bingo = false;
        if (!bingo) {
            puppopupinitview.thank_fee_area = dialog.findViewById(R.id.thank_fee_area);
            puppopupinitview.thank_fee_area.setVisibility(View.GONE);
        }
        if (rowsInfo.getDescription() != null &&
                rowsInfo.getDescription().length() > 0) {
            puppopupinitview.desc = (TextView) dialog.findViewById(R.id.desc);
            puppopupinitview.desc.setText(rowsInfo.getDescription());
        } else {
            puppopupinitview.desc_area = dialog.findViewById(R.id.desc_area);
            puppopupinitview.desc_area.setVisibility(View.GONE);
        }


        puppopupinitview.customer = (TextView) dialog.findViewById(R.id.customer);
        if (rowsInfo.getmRealName() != null &&
                rowsInfo.getmRealName().trim().length() > 0) {
            puppopupinitview.customer.setText(rowsInfo.getmRealName());
        } else {
            // Unlike the list row, the full phone number is shown here when no real name is given.
            puppopupinitview.customer.setText(rowsInfo.getmPhoneNo());
        }

        if (rowsInfo.getLineId() != null) {

            puppopupinitview.customerIcon = (CircleTextImageView) dialog.findViewById(R.id.customer_icon);
            String url = Utils.getCustomerIcon(CallMeDApplication.base.id);
            Glide.with(this)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_user)
                    .error(R.mipmap.icon_user)
                    .into(puppopupinitview.customerIcon);
        }

        puppopupinitview.ok = (Button)dialog.findViewById(R.id.ok_btn);
        puppopupinitview.ok.setSelected(true);
        Button cancle = (Button)dialog.findViewById(R.id.cancel_btn);
        puppopupinitview.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                ConfirmOrder(rowsInfo);
            }
        });
        // The dialog's cancel button does more than close it: it also denies the order on the
        // server.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DenyOrder(rowsInfo);
            }
        });
        View route = dialog.findViewById(R.id.route);
        route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_HISTORY keeps the route screen out of the back stack once the user leaves it.
                Intent temp = new Intent(getActivity(),RouteActivity.class);
                    temp.putExtra("lineName",rowsInfo.getLineName());
                    // Start and end coordinates must be numeric strings or opening the route
                    // throws.
                    temp.putExtra("sLatitude",Double.parseDouble(rowsInfo.getSlatitude()));
                    temp.putExtra("sLongitude",Double.parseDouble(rowsInfo.getSlongitude()));
                    temp.putExtra("eLatitude",Double.parseDouble(rowsInfo.getElatitude()));
                    temp.putExtra("eLongitude",Double.parseDouble(rowsInfo.getElongitude()));
                temp.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(temp);
            }
        });
        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        dialog.getWindow().setAttributes(params);
        dialog.show();
    }



}
