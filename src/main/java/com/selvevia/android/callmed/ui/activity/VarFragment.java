package com.selvevia.android.callmed.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.LogisticsOrder;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.events.AcceptOrderEvent;
import com.selvevia.android.callmed.events.ServiceStartEvent;
import com.selvevia.android.callmed.listener.UpdateUIListener;
import com.selvevia.android.callmed.util.ServerAPI;
import com.selvevia.android.callmed.util.Utils;
import com.xlf.nrl.NsRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts two lists in one ListView. Tab 1 (currentType 1) shows the driver's own logistics orders
 * and tab 2 (currentType 2) shows orders open for selection. All view references and list state
 * are static. Each onCreateView rebinds them to the newest views, so the static tasks, timer and
 * handler below reach them without holding the fragment.
 */
@SuppressLint("HandlerLeak")
public class VarFragment extends Fragment implements UpdateUIListener, NsRefreshLayout.NsRefreshLayoutController, NsRefreshLayout.NsRefreshLayoutListener {
    private static View my_order;
    private static View select_order;
    private static TextView my_order_text;
    private static TextView select_order_text;
    private static NsRefreshLayout refreshLayout;
    /**
     * These list objects are what the adapters display. Later pages are appended to them and then
     * shown through notifyDataSetChanged.
     */
    private static List<LogisticsOrder> myOrders;
    private static List<LogisticsOrder> selectOrders;
    private static View loading;
    private static View no_record;
    public static LinearLayout linearLayout;
    /**
     * Cleared when a page returns fewer than 10 rows. isPullLoadEnable reads the flag of the
     * active tab.
     */
    private static boolean myLoadMoreEnable = true;
    private static boolean selectLoadMoreEnable = true;
    /**
     * Last page number requested. ListOrderTask pre-increments it before each request, so 0 means
     * nothing is loaded and the next request asks for page 1.
     */
    private static int myOrderPage = 0;
    private static int selectOrderPage = 0;
    /**
     * 1 is the own-order tab and 2 the selectable-order tab. OrderAdapter picks its row layout
     * from the list it holds instead.
     */
    private static int currentType = 1;
    private static FrameLayout frameLayout;
    private static ListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * A null adapter means the next ListOrderTask result replaces the list and installs a new
     * adapter. A non-null one means the result is appended as a further page.
     */
    public static OrderAdapter myOrderAdapter;
    public static OrderAdapter selectOrderAdapter;
    /**
     * At most one timer exists, because startTimer cancels the previous one before creating
     * another.
     */
    private static Timer mTimer;
    private static TimerTask mTimerTask;

    /**
     * Passed unchanged as the third argument of every selectVarOrders request.
     */
    private static String ordersOrder = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_var, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setDividerHeight(0);
        refreshLayout = (NsRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setRefreshLayoutController(this);
        refreshLayout.setRefreshLayoutListener(this);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.pop_out_bg);
        loading = rootView.findViewById(R.id.loading);
        no_record = rootView.findViewById(R.id.no_record);
        my_order_text = (TextView) rootView.findViewById(R.id.my_order_text);
        select_order_text = (TextView) rootView.findViewById(R.id.select_order_text);
        select_order_text.setText("选择货源");
        my_order = rootView.findViewById(R.id.my_order);
        select_order = rootView.findViewById(R.id.select_order);
        // The static currentType can outlive this view, so onResume reapplies the tab selection
        // for whatever value it holds.
        my_order.setSelected(true);
        frameLayout = (FrameLayout)rootView.findViewById(R.id.self);
        my_order_text.setTextColor(getResources().getColor(android.R.color.white));

        // Tab 1 is refused while the driver is not ready. Tapping it while already active does
        // nothing.
        my_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!CallMeDApplication.base.driver.ready){
                    Toast.makeText(getActivity(), "当前为未出车状态", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(currentType != 1){
                    // The periodic reload serves only tab 2.
                    stopTimer();
                    my_order.setSelected(true);
                    my_order_text.setTextColor(getResources().getColor(android.R.color.white));
                    select_order_text.setTextColor(getResources().getColor(R.color.main_color));
                    select_order.setSelected(false);
                    currentType = 1;
                    // Page 0 with a null adapter makes the next result rebuild the list starting
                    // from page 1.
                    myOrderPage = 0;
                    myOrderAdapter = null;
                    if(myOrders != null){
                        myOrders.clear();
                    }
                    if(CallMeDApplication.base.driver.ready)
                        new ListOrderTask().execute(currentType);
                }
            }
        });

        // Tab 2 needs the driver ready and driver.type 3. Otherwise a toast is shown and the tab
        // stays unchanged.
        select_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(CallMeDApplication.base.driver.ready){
                    if(CallMeDApplication.base.driver.type != 3){
                        Toast.makeText(getActivity(), "当前出车业务不是货的", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(currentType != 2){
                        // Starts the 15-second reload of the selectable list for as long as this
                        // tab is active.
                        startTimer();
                        my_order.setSelected(false);
                        my_order_text.setTextColor(getResources().getColor(R.color.main_color));
                        select_order_text.setTextColor(getResources().getColor(android.R.color.white));
                        select_order.setSelected(true);
                        currentType = 2;
                        selectOrderPage = 0;
                        selectOrderAdapter = null;
                        if(selectOrders != null){
                            selectOrders.clear();
                        }
                        if(CallMeDApplication.base.driver.ready)
                            new ListOrderTask().execute(currentType);
                    }
                } else {
                    Toast.makeText(getActivity(), "请出车后再选择货源", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * Shared by both tabs. The row layout follows the list the adapter holds: myOrders gets
     * own-order rows, any other list selectable-order rows.
     */
    private static class OrderAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private List<LogisticsOrder> orders;

        public OrderAdapter(List<LogisticsOrder> orders) {
            // 根据context上下文加载布局
            mInflater = (LayoutInflater) CallMeDApplication.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.orders = orders;
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id shifts when rows are removed or inserted before
            // it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. The binders fill a
            // row only when its tag is null, so a recycled view passed to them would keep the
            // previous order's data.
            View view;
            LogisticsOrder order = (LogisticsOrder) getItem(position);
            if(orders == myOrders){
                // Inflated through the application's inflater, so rows carry the application
                // context. This is why the binders add FLAG_ACTIVITY_NEW_TASK when starting
                // activities from it.
                view = ((LayoutInflater) CallMeDApplication.getApp().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.var_item, parent, false);
                ActivityViewBinder.bindActivityView(view, order);
            } else {
                view = ((LayoutInflater) CallMeDApplication.getApp().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.var_new_item, parent, false);
                ActivityViewBinderForNewOrder.bindActivityView(view, order);
            }

            return view;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume drops the active tab's pages and reloads from page 1, but only if the
        // driver is ready.
        if (currentType == 1) {
            my_order.setSelected(true);
            my_order_text.setTextColor(getResources().getColor(android.R.color.white));
            select_order_text.setTextColor(getResources().getColor(R.color.main_color));
            select_order.setSelected(false);
            myOrderPage = 0;
            myOrderAdapter = null;
            if (myOrders != null) {
                myOrders.clear();
            }
        } else {
            my_order.setSelected(false);
            my_order_text.setTextColor(getResources().getColor(R.color.main_color));
            select_order_text.setTextColor(getResources().getColor(android.R.color.white));
            select_order.setSelected(true);
            selectOrderPage = 0;
            selectOrderAdapter = null;
            if (selectOrders != null) {
                selectOrders.clear();
            }
        }
        notifyShownList();
        if (CallMeDApplication.base.driver.ready)
            new ListOrderTask().execute(currentType);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The timer follows visibility: it runs between onStart and onStop, and only while tab 2
        // is active.
        if(currentType == 2){
            startTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if(currentType == 2){
            stopTimer();
        }
    }

    @Override
    public void updateUI() {
        // Same reset-and-reload as onResume, triggered through UpdateUIListener.
        if (currentType == 1) {
            my_order.setSelected(true);
            my_order_text.setTextColor(getResources().getColor(android.R.color.white));
            select_order_text.setTextColor(getResources().getColor(R.color.main_color));
            select_order.setSelected(false);
            myOrderPage = 0;
            myOrderAdapter = null;
            if (myOrders != null) {
                myOrders.clear();
            }
        } else {
            my_order.setSelected(false);
            my_order_text.setTextColor(getResources().getColor(R.color.main_color));
            select_order_text.setTextColor(getResources().getColor(android.R.color.white));
            select_order.setSelected(true);
            selectOrderPage = 0;
            selectOrderAdapter = null;
            if (selectOrders != null) {
                selectOrders.clear();
            }
        }
        if (CallMeDApplication.base.driver.ready)
            new ListOrderTask().execute(currentType);
    }

    /**
     * Reports the trip start to the server. Status 1 is success. Status 2 reissues the same
     * request through a new task, with no retry limit. Any other status toasts the server message.
     * The other tasks in this class follow the same scheme.
     */
    private static class StartOrderTask extends AsyncTask<Order, Void, ServerResult> {

        private Order order;

        @Override
        protected void onPreExecute() {
            // Shows the loading overlay above the list only if it is not already visible, so
            // overlapping tasks do not stack it.
            if(!loading.isShown()){
                loading.setVisibility(View.VISIBLE);
                loading.bringToFront();
            }
        }

        @Override
        protected ServerResult doInBackground(Order... params) {
            order = params[0];
            return ServerAPI.startOrder(order);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            // Hidden whatever the outcome.
            loading.setVisibility(View.GONE);
            if (result.status == 1) {
                // State 5 renders as the in-trip row, with navigation to the destination and the
                // end-trip action.
                order.state = 5;
                // The order is put into runningOrders before ServiceStartEvent announces its id.
                CallMeDApplication.runningOrders.put(order.orderId, order);
                EventBus.getDefault().post(new ServiceStartEvent(order.orderId));
                // myOrderAdapter is null after a reset, when a reload is already on its way. This
                // task starts only from own-order rows.
                if (myOrderAdapter != null)
                    myOrderAdapter.notifyDataSetChanged();
                // The trip's start coordinates are the device position at the moment the server
                // confirmed the start.
                order.sLatitude = CallMeDApplication.base.latitude;
                order.sLongitude = CallMeDApplication.base.longitude;
            } else if (result.status == 2) {
                new StartOrderTask().execute(order);
            } else {
                if (result.message != null)
                    Toast.makeText(CallMeDApplication.app, result.message, Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Sends the chosen slot count (goodsNum). On success, StartOrderTask follows automatically.
     */
    private static class PackageOrder extends AsyncTask<LogisticsOrder, Void, ServerResult> {

        private LogisticsOrder order;

        @Override
        protected void onPreExecute() {
            if(!loading.isShown()){
                loading.setVisibility(View.VISIBLE);
                loading.bringToFront();
            }
        }

        @Override
        protected ServerResult doInBackground(LogisticsOrder... params) {
            order = params[0];
            return ServerAPI.packageOrder(order);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            loading.setVisibility(View.GONE);
            if (result.status == 1) {
                // The trip start is chained only after packaging succeeds.
                new StartOrderTask().execute(order);
                if (myOrderAdapter != null)
                    myOrderAdapter.notifyDataSetChanged();
            } else if (result.status == 2) {
                new PackageOrder().execute(order);
            } else {
                if (result.message != null)
                    Toast.makeText(CallMeDApplication.app, result.message, Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Reports arrival at the pick-up point. On success the order moves to state 4, whose row asks
     * for the slot count.
     */
    private static class GetReadyTask extends AsyncTask<Order, Void, ServerResult> {

        private Order order;

        @Override
        protected void onPreExecute() {
            if(!loading.isShown()){
                loading.setVisibility(View.VISIBLE);
                loading.bringToFront();
            }
        }

        @Override
        protected ServerResult doInBackground(Order... params) {
            order = params[0];
            return ServerAPI.reachOrder(order);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            loading.setVisibility(View.GONE);
            if (result.status == 1) {
                order.state = 4;
                if (myOrderAdapter != null)
                    myOrderAdapter.notifyDataSetChanged();
            } else if (result.status == 2) {
                new GetReadyTask().execute(order);
            } else {
                if (result.message != null)
                    Toast.makeText(CallMeDApplication.app, result.message, Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Rejects a selectable order. On success, the same instance the popup showed is removed from
     * selectOrders.
     */
    private static class DenyOrderTask extends AsyncTask<Order, Void, ServerResult> {

        private Order order;

        @Override
        protected ServerResult doInBackground(Order... params) {
            order = params[0];
            return ServerAPI.denyOrder(order);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                selectOrders.remove(order);
                if (selectOrderAdapter != null)
                    selectOrderAdapter.notifyDataSetChanged();
                else
                    notifyShownList();
            } else if (result.status == 2) {
                new DenyOrderTask().execute(order);
            } else {
                Toast.makeText(CallMeDApplication.app.getApplicationContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Accepts a selectable order. On success it repeats what a tap on tab 1 does: stops the timer,
     * clears both tabs' paging state, posts AcceptOrderEvent and loads the own-order list.
     */
    private static class ConfirmOrderTask extends
            AsyncTask<Order, Void, ServerResult> {

        private Order order;

        @Override
        protected ServerResult doInBackground(Order... params) {
            order = params[0];
            return ServerAPI.confirmOrder(params[0]);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 1) {
                selectOrderPage = 0;
                selectOrderAdapter = null;
                if (selectOrders != null) {
                    selectOrders.clear();
                }
                stopTimer();
                my_order.setSelected(true);
                // Uses application resources, because this static task has no fragment to ask.
                my_order_text.setTextColor(CallMeDApplication.app.getResources().getColor(android.R.color.white));
                select_order_text.setTextColor(CallMeDApplication.app.getResources().getColor(R.color.main_color));
                select_order.setSelected(false);
                currentType = 1;
                myOrderPage = 0;
                myOrderAdapter = null;
                if (myOrders != null) {
                    myOrders.clear();
                }
                EventBus.getDefault().post(new AcceptOrderEvent());
                new ListOrderTask().execute(currentType);
            } else if (result.status == 2) {
                new ConfirmOrderTask().execute(order);
            } else {
                Toast.makeText(CallMeDApplication.app.getApplicationContext(), result.message, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * TimerTask runs on the Timer's own thread, so it only posts message 6. This handler processes
     * it on the looper of the thread that created it, and the reload and view updates happen
     * there.
     */
    private static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 6 is the timer tick: drop the selectable pages and reload from page 1.
                // Tab 1 becoming active always stops the timer, so currentType is 2 here.
                case 6:
                    selectOrderPage = 0;
                    selectOrderAdapter = null;
                    if (selectOrders != null) {
                        selectOrders.clear();
                    }
                    notifyShownList();
                    if (CallMeDApplication.base.driver.ready)
                        new ListOrderTask().execute(currentType);
                    break;
            }
        }

    };

    /**
     * 显示popwindow
     *
     * @param context
     */
    private static void popup(final Context context, final View view, final LogisticsOrder order) {
        // The popup is inflated fresh on each tap, from the row's context.
        View mPopView = LayoutInflater.from(context).inflate(R.layout.get_var_order_dialog, null);
        TextView date = (TextView) mPopView.findViewById(R.id.date);
        date.setText(order.appointDate);

        TextView chartered = (TextView) mPopView.findViewById(R.id.chartered);
        if (order.chartered) {
            chartered.setText("包车");
        } else {
            chartered.setText("拼货");
        }

        View call = mPopView.findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // order.customer must be non-null, both here and for the name lookup below.
                Utils.call(context, order.customer.mPhoneNo);
            }
        });
        TextView customer = (TextView) mPopView.findViewById(R.id.customer);
        if (order.customer.realName != null) {
            customer.setText(order.customer.realName);
        } else {
            customer.setText(order.customer.mPhoneNo);
        }

        TextView begin_address = (TextView) mPopView
                .findViewById(R.id.beginAddress);
        if (order.goodsInfo != null && order.goodsInfo.trim().length() > 0) {
            TextView goodsInfo = (TextView) mPopView.findViewById(R.id.goodsInfo);
            goodsInfo.setVisibility(View.VISIBLE);
            goodsInfo.setText(order.goodsInfo);
        }
        begin_address.setText(order.sLocation);
        TextView end_address = (TextView) mPopView.findViewById(R.id.endAddress);
        end_address.setText(order.eLocation);
        TextView goodsName = (TextView) mPopView.findViewById(R.id.goodsName);
        goodsName.setText(order.goodsName);
        TextView goodsDesc = (TextView) mPopView.findViewById(R.id.goodsDesc);
        String goodsDescText = "";
        // Weight is followed by a grey unit label, which is why the text goes through
        // Html.fromHtml below.
        if (order.goodsWeight != null) {
            goodsDescText = order.goodsWeight + "<font color=\"#cccccc\"> (千克)</font><br>";
        }
        if (order.goodsScale != null) {

            // Only these exact values produce a label, and any other value adds nothing for that
            // dimension. goodsScale must hold at least three entries: length, width, then height.
            if (order.goodsScale[0] == 1) {
                goodsDescText += "长:小于1米";
            } else if (order.goodsScale[0] == 1.5) {
                goodsDescText += "长:1-1.5米";
            } else if (order.goodsScale[0] == 1.78) {
                goodsDescText += "长:1.5-1.78米";
            }

            if (order.goodsScale[1] == 1) {
                goodsDescText += " 宽:小于1米";
            } else if (order.goodsScale[1] == 1.7) {
                goodsDescText += " 宽:1-1.7米";
            }

            if (order.goodsScale[2] == 1) {
                goodsDescText += " 高:小于1米";
            } else if (order.goodsScale[2] == 1.5) {
                goodsDescText += " 高:1-1.5米";
            } else if (order.goodsScale[2] == 1.8) {
                goodsDescText += " 高:1.5-1.8米";
            }

        }
        goodsDesc.setText(Html.fromHtml(goodsDescText));
        TextView receiver = (TextView) mPopView
                .findViewById(R.id.receiver);
        // The receiver's mobile number wins over the fixed number. With neither, only the name is
        // shown.
        String customerDesc = "收货人: " + order.receiver;
        if (order.receiverPhone != null) {
            customerDesc += " " + order.receiverPhone;
        } else if (order.receiverFixed != null) {
            customerDesc += " " + order.receiverFixed;
        }
        receiver.setText(customerDesc);

        Button ok = (Button) mPopView.findViewById(R.id.ok_btn);
        ok.setSelected(true);
        Button cancle = (Button) mPopView.findViewById(R.id.cancel_btn);
        // 按返回键消失

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        Display dp = wm.getDefaultDisplay();
        dp.getMetrics(dm);

        // Width is screen width minus 50 px, e.g. 1080 gives 1030. The 200 height is replaced by
        // WRAP_CONTENT on the next line. Passing true makes the window focusable.
        final PopupWindow mPopupWindow = new PopupWindow(mPopView,
                dm.widthPixels - 50, 200, true);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty background together with setOutsideTouchable lets a touch outside the popup
        // close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centered on screen. The anchor view only supplies the window to attach to.
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Dim backdrop shown while the popup is open. onDismiss hides it on every closing path.
        MainTabActivity.linearLayout.setVisibility(View.VISIBLE);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                MainTabActivity.linearLayout.setVisibility(View.GONE);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainTabActivity.linearLayout.setVisibility(View.GONE);
                mPopupWindow.dismiss();
                // The popup closes before the request, so a failed confirm leaves the order in the
                // list with only a toast.
                new ConfirmOrderTask().execute(order);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainTabActivity.linearLayout.setVisibility(View.GONE);
                mPopupWindow.dismiss();
                new DenyOrderTask().execute(order);
            }
        });
    }

    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    public boolean isPullLoadEnable() {
        // Each tab keeps its own load-more flag.
        return currentType == 1 ? myLoadMoreEnable : selectLoadMoreEnable;
    }

    @Override
    public void onRefresh() {
        // Only the page counter and adapter are reset. The old list object stays until the
        // response replaces it.
        if (currentType == 1) {
            myOrderPage = 0;
            myOrderAdapter = null;
        } else {
            selectOrderPage = 0;
            selectOrderAdapter = null;
        }
        if (CallMeDApplication.base.driver.ready)
            new ListOrderTask().execute(currentType);
    }

    @Override
    public void onLoadMore() {
        if (CallMeDApplication.base.driver.ready)
            new ListOrderTask().execute(currentType);
    }

    /**
     * Loads one page of 10 for the tab given as parameter. type is captured in doInBackground, so
     * onPostExecute fills the tab that was requested.
     */
    private static class ListOrderTask extends AsyncTask<Integer, Void, ServerResult> {
        int type;

        protected void onPreExecute() {
            // Reads currentType, not the parameter. The overlay appears only for a first page, so
            // loading more keeps the list visible.
            switch (currentType) {
                case 1:
                    if (myOrderPage == 0) {
                        loading.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (selectOrderPage == 0) {
                        loading.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        protected ServerResult doInBackground(Integer... params) {
            type = params[0];
            ServerResult result = null;
            switch (type) {
                case 1:
                    // Pre-increment: page 0 becomes request page 1. The counter advances before
                    // the response is known.
                    result = ServerAPI.myVarOrders(++myOrderPage, 10);
                    break;
                case 2:
                    result = ServerAPI.selectVarOrders(++selectOrderPage, 10, ordersOrder);
                    break;
            }
            return result;
        }

        protected void onPostExecute(ServerResult result) {
            // Both pull indicators are finished, whichever gesture started the load.
            refreshLayout.finishPullLoad();
            refreshLayout.finishPullRefresh();
            loading.setVisibility(View.GONE);
            if (result.status == 1) {
                if (result.entity != null) {
                    switch (type) {
                        case 1:
                            if (myOrderAdapter == null) {
                                // First page: the response list itself becomes the backing list.
                                // Null or empty shows no_record instead of the list.
                                myOrders = (ArrayList<LogisticsOrder>) result.entity;
                                myLoadMoreEnable = true;
                                if (myOrders == null || myOrders.size() < 10) {
                                    myLoadMoreEnable = false;
                                }
                                if (myOrders != null && myOrders.size() > 0) {
                                    myOrderAdapter = new OrderAdapter(myOrders);
                                    listView.setAdapter(myOrderAdapter);
                                    if (no_record.isShown()) {
                                        no_record.setVisibility(View.GONE);
                                    }
                                    listView.setVisibility(View.VISIBLE);
                                } else {
                                    no_record.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }

                            } else {
                                // Later pages are appended to the list the adapter already holds.
                                ArrayList<LogisticsOrder> temp = (ArrayList<LogisticsOrder>) result.entity;
                                if (temp == null || temp.size() < 10) {
                                    myLoadMoreEnable = false;
                                }
                                if (temp != null && temp.size() > 0) {
                                    myOrders.addAll(temp);
                                }
                                myOrderAdapter.notifyDataSetChanged();
                                listView.setVisibility(View.VISIBLE);
                                // If the appended total is still empty, no_record is shown.
                                if (myOrders.size() == 0) {
                                    no_record.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case 2:
                            if (selectOrderAdapter == null) {
                                selectOrders = (ArrayList<LogisticsOrder>) result.entity;
                                selectLoadMoreEnable = true;
                                if (selectOrders == null || selectOrders.size() < 10) {
                                    selectLoadMoreEnable = false;
                                }
                                if (selectOrders != null && selectOrders.size() > 0) {
                                    selectOrderAdapter = new OrderAdapter(selectOrders);
                                    listView.setAdapter(selectOrderAdapter);
                                    listView.setVisibility(View.VISIBLE);

                                    if (no_record.isShown()) {
                                        no_record.setVisibility(View.GONE);
                                    }
                                } else {
                                    no_record.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            } else {
                                ArrayList<LogisticsOrder> temp = (ArrayList<LogisticsOrder>) result.entity;
                                if (temp == null || temp.size() < 10) {
                                    selectLoadMoreEnable = false;
                                }
                                if (temp != null && temp.size() > 0) {
                                    selectOrders.addAll(temp);
                                    selectOrderAdapter.notifyDataSetChanged();
                                }
                                listView.setVisibility(View.VISIBLE);

                                if (no_record.isShown()) {
                                    no_record.setVisibility(View.GONE);
                                }
                                if (selectOrders.size() == 0) {
                                    no_record.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            }
                            break;
                    }

                } else {
                    // No entity returned: keep what is loaded, and show the empty view only if
                    // nothing is.
                    switch (type) {
                        case 1:
                            if (myOrders == null || myOrders.size() == 0) {
                                no_record.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            if (selectOrders == null || selectOrders.size() == 0) {
                                no_record.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            break;
                    }
                }

            } else if (result.status == 2) {
                undoPage(type);
                new ListOrderTask().execute(type);
            } else {
                undoPage(type);
                if (result.message != null) {
                    Toast.makeText(CallMeDApplication.app, result.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Both the Timer and its task are cancelled and dropped. A cancelled Timer cannot schedule
     * again, so startTimer always creates a new one.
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

    private static void notifyShownList() {
        if (listView != null && listView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    private static void undoPage(int type) {
        if (type == 1 && myOrderPage > 0) {
            myOrderPage--;
        } else if (type == 2 && selectOrderPage > 0) {
            selectOrderPage--;
        }
    }

    private static void startTimer() {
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
        // First tick after 15 s, then one every 15 s (15 * 1000 ms).
        mTimer.schedule(mTimerTask, 15 * 1000, 15 * 1000);
    }

    /**
     * Binds own-order rows. The action button and navigation links depend on order.state.
     */
    private static class ActivityViewBinder {

        private static class ViewHolder {
            public View self;
            public TextView date;
            public TextView chartered;
            public View call_customer;
            public TextView sender;
            public TextView receiver;
            public TextView gps_navi;
            public TextView actFee;
            public TextView beginAddress;
            public TextView goodsInfo;
            public TextView endAddress;
            public TextView location;
            public ImageView icon1;
            public TextView state;
            public View linearLayout;
            public View sender_area;
            public View receiver_area;
        }

        private static void bindActivityView(View rootView,
                                             final LogisticsOrder order) {
            // The tag is null only on a freshly inflated row, which OrderAdapter.getView always
            // supplies.
            ViewHolder temp = (ViewHolder) rootView.getTag();
            final Context c = rootView.getContext();
            if (temp == null) {
                final ViewHolder views = new ViewHolder();
                rootView.setTag(views);
                views.self = rootView.findViewById(R.id.self);
                views.date = (TextView)rootView.findViewById(R.id.date);
                views.date.setText(order.appointDate);
                views.chartered = (TextView)rootView.findViewById(R.id.chartered);
                // Only the non-chartered label is set. A chartered order keeps the layout's text.
                if(!order.chartered){
                    views.chartered.setText("拼货");
                }
                views.receiver = (TextView)rootView.findViewById(R.id.receiver);
                views.receiver_area = rootView.findViewById(R.id.receiver_area);
                String customerDesc = "收货人: " + order.receiver;
                if (order.receiverPhone != null) {
                    customerDesc += "  " + order.receiverPhone;
                } else if (order.receiverFixed != null) {
                    customerDesc += "  " + order.receiverFixed;
                }
                views.receiver.setText(customerDesc);
                views.receiver_area.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Mobile number first, fixed line second. With neither, the tap does
                        // nothing.
                        if(order.receiverPhone != null){
                            Utils.call(c, order.receiverPhone);
                        } else if (order.receiverFixed != null) {
                            Utils.call(c, order.receiverFixed);
                        }
                    }
                });
                views.sender = (TextView)rootView.findViewById(R.id.sender);
                views.sender_area = rootView.findViewById(R.id.sender_area);
                String senderDesc;
                // A blank or missing real name falls back to the phone number alone.
                if(order.customer.realName != null && order.customer.realName.trim().length() > 0){
                    senderDesc = "发货人: " + order.customer.realName + "  " + order.customer.mPhoneNo;
                } else {
                    senderDesc = "发货人:" + order.customer.mPhoneNo;
                }
                TextView goodsDesc = (TextView) rootView.findViewById(R.id.goodsDesc);
                String goodsDescText = "";
                if (order.goodsWeight != null) {
                    goodsDescText = order.goodsWeight + "<font color=\"#cccccc\"> (千克)</font><br>";
                }
                if (order.goodsScale != null) {

                    if (order.goodsScale[0] == 1) {
                        goodsDescText += "长:小于1米";
                    } else if (order.goodsScale[0] == 1.5) {
                        goodsDescText += "长:1-1.5米";
                    } else if (order.goodsScale[0] == 1.78) {
                        goodsDescText += "长:1.5-1.78米";
                    }

                    if (order.goodsScale[1] == 1) {
                        goodsDescText += " 宽:小于1米";
                    } else if (order.goodsScale[1] == 1.7) {
                        goodsDescText += " 宽:1-1.7米";
                    }

                    if (order.goodsScale[2] == 1) {
                        goodsDescText += " 高:小于1米";
                    } else if (order.goodsScale[2] == 1.5) {
                        goodsDescText += " 高:1-1.5米";
                    } else if (order.goodsScale[2] == 1.8) {
                        goodsDescText += " 高:1.5-1.8米";
                    }

                }
                goodsDesc.setText(Html.fromHtml(goodsDescText));

                views.sender.setText(senderDesc);
                views.sender_area.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(order.customer.mPhoneNo != null){
                            Utils.call(c, order.customer.mPhoneNo);
                        }
                    }
                });
                views.icon1 = (ImageView)rootView.findViewById(R.id.icon1);
                // Alpha 0 hides the icon but keeps its space in the layout.
                views.icon1.setAlpha(0);
                if(order.goodsInfo != null && order.goodsInfo.trim().length() > 0){
                    views.goodsInfo = (TextView) rootView.findViewById(R.id.goodsInfo);
                    views.goodsInfo.setVisibility(View.VISIBLE);
                    views.goodsInfo.setText(order.goodsInfo);
                }
                views.beginAddress = (TextView)rootView.findViewById(R.id.beginAddress);
                views.beginAddress.setText(order.sLocation);
                views.endAddress = (TextView)rootView.findViewById(R.id.endAddress);
                views.endAddress.setText(order.eLocation);
                views.gps_navi = (TextView) rootView.findViewById(R.id.gps_navi);
                views.location = (TextView) rootView.findViewById(R.id.location);
                // Slot usage out of 6, matching the six choices in the slot picker.
                views.location.setText(Html.fromHtml("使用货位 <font color=\"#ff2e31\">(" + order.goodsNum + "/6)</font>"));
                views.state = (TextView)rootView.findViewById(R.id.action);
                // States without a case leave the layout's default text and no action. States 3
                // and 5 add navigation links. States 3, 4 and 5 wire the action button to the next
                // server step.
                switch (order.state) {
                    case 2:
                        views.state.setText("待确认");
                        break;
                    case 3:
                        // State 3 navigates from the current position to the pick-up coordinates
                        // (sLatitude/sLongitude).
                        views.gps_navi.setVisibility(View.VISIBLE);
                        views.gps_navi.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("sLatitude", CallMeDApplication.base.latitude);
                                intent.putExtra("eLatitude", order.sLatitude);
                                intent.putExtra("sLongitude", CallMeDApplication.base.longitude);
                                intent.putExtra("eLongitude", order.sLongitude);
                                intent.setClass(c, GPSNaviActivity.class);
                                // Required because c is the application context, not an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                c.startActivity(intent);
                            }
                        });
                        views.linearLayout = rootView.findViewById(R.id.linearLayout);
                        views.linearLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("sLatitude", CallMeDApplication.base.latitude);
                                intent.putExtra("eLatitude", order.sLatitude);
                                intent.putExtra("sLongitude", CallMeDApplication.base.longitude);
                                intent.putExtra("eLongitude", order.sLongitude);
                                intent.setClass(c, GPSNaviActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                c.startActivity(intent);
                            }
                        });
                        views.state.setText("到达出发地");
                        views.state.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                new GetReadyTask().execute(order);
                            }
                        });
                        break;
                    case 4:
                        views.gps_navi.setVisibility(View.GONE);
                        views.linearLayout = rootView.findViewById(R.id.linearLayout);
                        views.state.setText("开始行程");
                        views.state.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The slot picker is laid over the fragment's root frame. It is
                                // removed only once a count is chosen.
                                final View mPopView = LayoutInflater.from(CallMeDApplication.app.getApplicationContext()).
                                        inflate(R.layout.goods_location_selection, null);
                                frameLayout.addView(mPopView);
                                View layout_passenger_number_selection = mPopView
                                        .findViewById(R.id.layout_passenger_number_selection);
                                // Swallows clicks so they do not reach the views underneath
                                layout_passenger_number_selection.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                RadioGroup rg = (RadioGroup) mPopView.findViewById(R.id.main_radio);
                                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        switch (checkedId) {
                                            case R.id.number1:
                                                order.goodsNum = 1;
                                                break;
                                            case R.id.number2:
                                                order.goodsNum = 2;
                                                break;
                                            case R.id.number3:
                                                order.goodsNum = 3;
                                                break;
                                            case R.id.number4:
                                                order.goodsNum = 4;
                                                break;
                                            case R.id.number5:
                                                order.goodsNum = 5;
                                                break;
                                            case R.id.number6:
                                                order.goodsNum = 6;
                                                break;
                                        }
                                        // Each choice updates the row and sends the count
                                        // immediately. PackageOrder then starts the trip.
                                        views.location.setText(Html.fromHtml("使用货位 <font color=\"#ff2e31\">(" + order.goodsNum + "/6)</font>"));
                                        new PackageOrder().execute(order);
                                        frameLayout.removeView(mPopView);
                                    }
                                });
                            }
                        });
                        break;
                    case 5:
                        views.gps_navi.setVisibility(View.VISIBLE);
                        views.gps_navi.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("sLatitude", CallMeDApplication.base.latitude);
                                // State 5 navigates to the destination (eLatitude/eLongitude)
                                // instead of the pick-up point.
                                intent.putExtra("eLatitude", order.eLatitude);
                                intent.putExtra("sLongitude", CallMeDApplication.base.longitude);
                                intent.putExtra("eLongitude", order.eLongitude);
                                intent.setClass(c, GPSNaviActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                c.startActivity(intent);
                            }
                        });
                        views.linearLayout = rootView.findViewById(R.id.linearLayout);
                        views.linearLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("sLatitude", CallMeDApplication.base.latitude);
                                intent.putExtra("eLatitude", order.eLatitude);
                                intent.putExtra("sLongitude", CallMeDApplication.base.longitude);
                                intent.putExtra("eLongitude", order.eLongitude);
                                intent.setClass(c, GPSNaviActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                c.startActivity(intent);
                            }
                        });
                        views.state.setText("行程结束");
                        views.state.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("orderId", order.orderId);
                                intent.putExtra("type", order.type);
                                intent.putExtra("updateEndLocation", true);
                                intent.setClass(c, ServiceDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                c.startActivity(intent);
                            }
                        });
                        break;
                    case 6:
                        views.gps_navi.setVisibility(View.GONE);
                        views.state.setText("等待付款");
                        // order.fee must be non-null. The amount appears only when totalFee is
                        // non-blank.
                        if(order.fee.totalFee != null && order.fee.totalFee.trim().length() > 0){
                            views.actFee = (TextView)rootView.findViewById(R.id.actFee);
                            views.actFee.setText("￥" + order.fee.totalFee);
                            views.actFee.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 7:
                        views.gps_navi.setVisibility(View.GONE);
                        views.state.setText("付款成功");
                        break;
                    case -1:
                        views.state.setText("已取消");
                        break;
                    case 1:
                        views.state.setText("新订单");
                        break;
                }
            }
        }

    }

    /**
     * Binds selectable-order rows. Tapping a row opens the accept/reject popup.
     */
    private static class ActivityViewBinderForNewOrder {

        private static class ViewHolder {
            public View self;
            public TextView date;
            public TextView beginAddress;
            public TextView goodsInfo;
            public TextView endAddress;
            public TextView goodsName;
            public TextView goodsDesc;
            public ImageView icon1;
        }

        private static void bindActivityView(View rootView,
                                             final LogisticsOrder order) {
            ViewHolder temp = (ViewHolder) rootView.getTag();
            final Context c = rootView.getContext();
            if (temp == null) {
                ViewHolder views = new ViewHolder();
                rootView.setTag(views);
                views.self = rootView.findViewById(R.id.self);
                views.date = (TextView)rootView.findViewById(R.id.date);
                views.date.setText(order.appointDate);
                views.beginAddress = (TextView)rootView.findViewById(R.id.beginAddress);
                views.beginAddress.setText(order.sLocation);
                views.icon1 = (ImageView)rootView.findViewById(R.id.icon1);
                views.icon1.setAlpha(0);
                views.endAddress = (TextView)rootView.findViewById(R.id.endAddress);
                views.endAddress.setText(order.eLocation);
                views.goodsName = (TextView)rootView.findViewById(R.id.goodsName);
                if(order.goodsInfo != null && order.goodsInfo.trim().length() > 0){
                    views.goodsInfo = (TextView) rootView.findViewById(R.id.goodsInfo);
                    views.goodsInfo.setVisibility(View.VISIBLE);
                    views.goodsInfo.setText(order.goodsInfo);
                }
                // The charter-mode prefix is shown in red before the goods name.
                String goodsNameDesc = "<font color=\"#ff2e31\">[";
                if(order.chartered){
                    goodsNameDesc += "包车] </font>" + order.goodsName;
                } else {
                    goodsNameDesc += "拼货] </font>" + order.goodsName;
                }
                views.goodsName.setText(Html.fromHtml(goodsNameDesc));
                views.goodsDesc = (TextView)rootView.findViewById(R.id.goodsDesc);
                views.goodsDesc = (TextView) rootView.findViewById(R.id.goodsDesc);
                String goodsDescText = "";
                if (order.goodsWeight != null) {
                    goodsDescText = order.goodsWeight + "<font color=\"#cccccc\"> (千克)</font><br>";
                }
                if (order.goodsScale != null) {

                    if (order.goodsScale[0] == 1) {
                        goodsDescText += "长:小于1米";
                    } else if (order.goodsScale[0] == 1.5) {
                        goodsDescText += "长:1-1.5米";
                    } else if (order.goodsScale[0] == 1.78) {
                        goodsDescText += "长:1.5-1.78米";
                    }

                    if (order.goodsScale[1] == 1) {
                        goodsDescText += " 宽:小于1米";
                    } else if (order.goodsScale[1] == 1.7) {
                        goodsDescText += " 宽:1-1.7米";
                    }

                    if (order.goodsScale[2] == 1) {
                        goodsDescText += " 高:小于1米";
                    } else if (order.goodsScale[2] == 1.5) {
                        goodsDescText += " 高:1-1.5米";
                    } else if (order.goodsScale[2] == 1.8) {
                        goodsDescText += " 高:1.5-1.8米";
                    }

                }
                views.goodsDesc.setText(Html.fromHtml(goodsDescText));
                views.self.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Anchored to the static linearLayout (the fragment's pop_out_bg), which
                        // only provides the window.
                        popup(c, linearLayout, order);
                    }
                });
            }
        }

    }

}
