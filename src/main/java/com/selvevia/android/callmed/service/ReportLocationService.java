/*
 * Tracks the device's position with the AMap location client and, while orders are running, adds
 * up the distance driven for each one. onCreate starts location updates every 10 s, builds the
 * heartbeat JSON, and loads the running orders from the server, restoring each order's saved state
 * from SharedPreferences. The first running order, whether loaded at startup or announced by a
 * ServiceStartEvent, switches the service to working mode: fixes come every 2 s and a TCP socket
 * is opened whose heartbeat sends the current position. ServiceEndEvent deletes an order's saved
 * keys, and once no orders remain it closes the socket and returns to the 10 s idle interval. The
 * static working flag, CallMeDApplication.runningOrders and the socket field are shared between
 * the main thread and the worker threads.
 */
package com.selvevia.android.callmed.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.evriza.base.config.CallmeApi;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.events.ServiceEndEvent;
import com.selvevia.android.callmed.events.ServiceStartEvent;
import com.selvevia.android.callmed.util.ServerAPI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportLocationService extends Service implements AMapLocationListener {


    /**
     * Created in onCreate and set to null in onDestroy; the event handlers use it without a null
     * check, so they rely on the service still being alive.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption  mLocationOption;
    /**
     * The fix last sent by UpdateLocationTask; stays null until the first fix with error code 0
     * arrives.
     */
    private AMapLocation lastUpdateLocation = null;
    private static final String TAG = "BackService";
    /**
     * The one heartbeat connection. InitSocketThread assigns it on a worker thread and the main
     * thread closes it, so sendMsg copies it to a local before using it.
     */
    private Socket so;

    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
    /**
     * Field initialisers of a Service run on the main thread, so the heartbeat and every runnable
     * posted here from a worker thread execute there.
     */
    private Handler mHandler = new Handler();

    private static final long HEART_BEAT_RATE = 15*1000;
    /**
     * Straight-line distance in metres between the current fix and lastUpdateLocation, computed
     * only in idle mode.
     */
    private float updateLocationDistance;
    /**
     *  true 运行模式（有进行中的订单）
     *  false 空闲模式
     */
    public static boolean working = false;
    /**
     * The heartbeat message {"type":1,"props":jpo}. jpo is nested by reference and holds the id,
     * so putting coordinates into jpo changes what jo.toString() produces.
     */
    private JSONObject jo ;
    private JSONObject jpo ;
    /**
     * Heartbeat: it sends jo only when nothing has gone out on the socket for HEART_BEAT_RATE, and
     * re-posts itself every 15 s while working. Any other successful sendMsg pushes the next beat back.
     */
    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {
            if(!working){
                releaseLastSocket();
                return;
            }
            //判断时间差
            if(System.currentTimeMillis()-sendTime >= HEART_BEAT_RATE){
                try {
                    // Copies the latest coordinates into the message on every beat, so the server
                    // gets the most recent fix.
                    jpo.put("longitude", CallMeDApplication.base.longitude);
                    jpo.put("latitude",CallMeDApplication.base.latitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The message is turned into a string on the main thread and only the blocking
                // write goes to the worker.
                final String msg = jo.toString();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isSuccess = sendMsg(msg);
                        // Failure covers both a null or closed socket and an IOException.
                        // Reconnection is posted back to the main thread, and the pending beat is
                        // removed first because initSocket posts a new one after it connects,
                        // which would otherwise give two chains.
                        if(!isSuccess){
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.removeCallbacks(heartBeatRunnable);
                                    releaseLastSocket();
                                    new InitSocketThread().start();
                                }
                            });
                        }
                    }
                }).start();
            }
            // If the worker then reports a failure, the removeCallbacks it posts cancels this
            // pending beat.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * Time of the last successful write, set by sendMsg on worker threads; starting at 0 makes the
     * first check pass.
     */
    private long sendTime = 0L;

    /**
     * Location interval in milliseconds while no order is running.
     */
    static final int idleInterval = 10*1000;

    /**
     * Location interval in milliseconds while at least one order is running.
     */
    static final int workingInterval = 2*1000;


    /**
     * Per-order keys: o_t_ begin time, o_d_ accumulated distance, o_sla_/o_slo_ start latitude and
     * longitude, o_lla_/o_llo_ last location. Doubles are stored as strings because
     * SharedPreferences has no double type.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Everything before the last ':' of the address; for "gms:8080" HOST is "gms".
     */
    public static String HOST = CallmeApi.GMS_ADDRESS.substring(0, CallmeApi.GMS_ADDRESS.lastIndexOf(':'));

    /**
     * Everything after the last ':'; for "gms:8080" PORT is 8080. A non-numeric tail throws
     * NumberFormatException when the class is initialised.
     */
    public static int PORT = Integer.parseInt(CallmeApi.GMS_ADDRESS.substring(CallmeApi.GMS_ADDRESS.lastIndexOf(':') + 1));

    /**
     * Returning null means clients can only start the service, not bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Emptied so that, after a restart, only the orders that GetRunningOrdersTask loads are
        // tracked.
        CallMeDApplication.runningOrders.clear();
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        editor = prefs.edit();

        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(this);

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(false);
        mLocationOption.setOnceLocation(false);
        // Starts in idle mode; the event handlers and GetRunningOrdersTask change the interval
        // later.
        mLocationOption.setInterval(idleInterval);
        mLocationClient.setLocationOption(mLocationOption);
        // The socket target is overridden only when both wserver and wsport are non-blank, and
        // wsport must parse as an int.
        if(CallMeDApplication.base.wserver != null && CallMeDApplication.base.wserver.trim().length() > 0){

            if(CallMeDApplication.base.wsport != null && CallMeDApplication.base.wsport.trim().length() > 0) {
                HOST = CallMeDApplication.base.wserver;
                PORT = Integer.parseInt(CallMeDApplication.base.wsport);
            }
        }
        mLocationClient.startLocation();

        EventBus.getDefault().register(this);


        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The message is built before the running orders are requested, because loading them may
        // open the socket and start the heartbeat.
        jo  = new JSONObject();
        try {
            jo.put("type",1);
            jpo = new JSONObject();
            jpo.put("id", CallMeDApplication.base.id);
            jo.put("props",jpo);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // onPostExecute runs on the main thread, so it can change the location client and the
        // working flag there.
        new GetRunningOrdersTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CallMeDApplication.runningReportLocationService = false;
        // Clearing working also makes a heartbeat that is already queued close the socket and stop
        // instead of posting itself again.
        working = false;
        mHandler.removeCallbacks(heartBeatRunnable);
        releaseLastSocket();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // AMap reports a successful fix with error code 0; failed fixes leave every piece of state
        // unchanged.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            CallMeDApplication.base.latitude = aMapLocation.getLatitude();
            CallMeDApplication.base.longitude = aMapLocation.getLongitude();
            //如果有订单计算距离
            if (working && aMapLocation.getAccuracy() < 500) {

                LatLng currentLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                Collection<Order> orders = CallMeDApplication.runningOrders.values();
                // The first usable fix only seeds lastLocation. After that, distance is added only
                // while moving, meaning speed and bearing are both > 0. A jump of 300 m or more is
                // not counted, but lastLocation moves to it, so the next fix is measured from the
                // new point. At the 2 s working interval, 300 m equals 150 m/s.
                for(Order order : orders){
                    if(order.lastLocation == null){
                        order.lastLocation = currentLocation;
                    }else if (aMapLocation.getSpeed() > 0 && aMapLocation.getBearing() > 0) {
                        float distance = AMapUtils.calculateLineDistance(currentLocation, order.lastLocation);
                        if (distance < 300) {
                            order.calDistance += distance;
                            order.lastLocation = currentLocation;
                        } else {
                            order.lastLocation = currentLocation;
                        }
                    }
                    // Saved on every qualifying fix so that GetRunningOrdersTask can restore
                    // calDistance and lastLocation after a restart. commit writes synchronously,
                    // once per order.
                    editor.putFloat("o_d_" + order.orderId, order.calDistance);

                    editor.putString("o_lla_" + order.orderId, Double.toString(order.lastLocation.latitude));
                    editor.putString("o_llo_" + order.orderId, Double.toString(order.lastLocation.longitude));
                    editor.commit();
                }
            }

            //不使用socket的地方用这个来更新服务器上的位置,记录上一次更新位置的距离，如果上次更新位置不存在或距离 >  0.1 公里，则上传新位置
            if(lastUpdateLocation == null){
                lastUpdateLocation = aMapLocation;
                if(CallMeDApplication.base.id > 0){
                    new UpdateLocationTask().execute(aMapLocation);
                }
            }else if (!working) {
                updateLocationDistance = AMapUtils.calculateLineDistance(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()),
                        new LatLng(lastUpdateLocation.getLatitude(), lastUpdateLocation.getLongitude()));
                // Example: at 150 m from the last sent point, the fix is uploaded and becomes the
                // new reference. At 80 m nothing happens and the reference stays put, so slow
                // drift is sent once the total reaches 100 m.
                if(updateLocationDistance > 100 && CallMeDApplication.base.id > 0){
                    new UpdateLocationTask().execute(aMapLocation);
                    lastUpdateLocation = aMapLocation;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceEndEvent event) {
        Order order = CallMeDApplication.runningOrders.get(event.orderId);

        if(order != null){
            // The cast applies to the millisecond difference before the division, so 90 500 ms
            // gives 90 seconds.
            order.duration = (int)(System.currentTimeMillis()-order.beginTime)/1000;

        }
        // All six keys are removed so that saved values cannot be restored into a later order with
        // the same id.
        editor.remove("o_t_" + event.orderId);
        editor.remove("o_d_" + event.orderId);
        editor.remove("o_sla_" + event.orderId);
        editor.remove("o_slo_" + event.orderId);
        editor.remove("o_lla_" + event.orderId);
        editor.remove("o_llo_" + event.orderId);
        editor.commit();

        CallMeDApplication.runningOrders.remove(event.orderId);

        // When the last order ends, the service returns to idle: no heartbeat, no socket, and a 10
        // s interval.
        if(CallMeDApplication.runningOrders.isEmpty()){
            working = false;
            mHandler.removeCallbacks(heartBeatRunnable);

            try{
                releaseLastSocket();
            }catch (Exception e){

            }

            mLocationOption.setInterval(idleInterval);
            // The new interval is applied by stopping the client, setting the option and starting
            // it again.
            mLocationClient.stopLocation();
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceStartEvent event) {
        // Only the transition into working mode changes the interval and opens the socket; later
        // starts reset just their own order's counters.
        if(!working) {
            working = true;
            mLocationOption.setInterval(workingInterval);
            mLocationClient.stopLocation();
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
            try{
                new InitSocketThread().start();
            }catch (Exception e){
            }

        }
        // Precondition: the order must already be in runningOrders under event.orderId.
        Order order = CallMeDApplication.runningOrders.get(event.orderId);
        order.distance = 0;
        order.calDistance = 0;
        order.beginTime = System.currentTimeMillis();
        // The begin time and start coordinates are saved so that GetRunningOrdersTask can restore
        // them after a restart.
        editor.putLong("o_t_" + order.orderId, order.beginTime);

        editor.putString("o_sla_" + order.orderId, Double.toString(order.sLatitude));
        editor.putString("o_slo_" + order.orderId, Double.toString(order.sLongitude));

        editor.commit();
    }

    /**
     * Writes msg with the platform default charset and adds no delimiter. Returns false when there
     * is no socket, the socket is closed or its output is shut down, or the write fails. A success
     * updates sendTime, which pushes the next heartbeat back.
     */
    public boolean sendMsg(String msg) {
        boolean sending = false;
        Socket s = so;
        if (null == s)
            return sending;
        try {
            if (!s.isClosed() && !s.isOutputShutdown()) {
                OutputStream os = s.getOutputStream();
                os.write(msg.getBytes());
                os.flush();
                sendTime = System.currentTimeMillis();
                sending = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sending;
    }

    /**
     * Runs on InitSocketThread because connect blocks for up to 10 s. The first beat is posted 15
     * s after a successful connect. On any exception no beat is posted and so keeps its
     * unconnected Socket.
     */
    private void initSocket() {
        try {
            SocketAddress sockaddr = new InetSocketAddress(HOST, PORT);
            so = new Socket();
            so.connect(sockaddr,  10 * 1000);//设置10秒连接超时

            mHandler.postDelayed(heartBeatRunnable,HEART_BEAT_RATE);
        } catch (SocketTimeoutException e1) {
            e1.printStackTrace();
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Does nothing when so is null; otherwise closes the socket and sets the field to null so that
     * sendMsg returns false.
     */
    private void releaseLastSocket() {
        try {
            if (null != so) {
                if (!so.isClosed()) {
                    so.close();
                }
                so = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class GetRunningOrdersTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... param) {
            return ServerAPI.runningOrders(1,100,"1");
        }
        @Override
        protected void onPostExecute(ServerResult result) {
            // Status 1 loads the orders. Status 2 repeats the same request at once, with no delay
            // or limit.
            if (result.status == 1) {
                if (result.entity != null){
                    ArrayList <Order> temps =  (ArrayList <Order>) result.entity;
                    if(temps != null && temps.size() > 0) {
                        for (Order temp : temps) {
                            // -1 is the sentinel for "not saved"; saved values replace the ones
                            // that came from the server.
                            float distance = prefs.getFloat("o_d_" + temp.orderId,-1);
                            if(distance!=-1){
                                temp.calDistance = distance;
                            }
                            long beginTime = prefs.getLong("o_t_" + temp.orderId,-1);
                            if(beginTime!=-1){
                                temp.beginTime = beginTime;
                            }
                            // The start coordinates are restored only when both the latitude and
                            // the longitude key exist.
                            String sLat = prefs.getString("o_sla_" + temp.orderId,null);
                            if(sLat!=null){
                                String sLong = prefs.getString("o_slo_" + temp.orderId,null);
                                if(sLong!=null) {
                                    temp.sLatitude = Double.parseDouble(sLat);
                                    temp.sLongitude = Double.parseDouble(sLong);
                                }
                            }
                            String tempLat = prefs.getString("o_lla_" + temp.orderId,null);
                            if(tempLat!=null){
                                String tempLong = prefs.getString("o_llo_" + temp.orderId,null);
                                if(tempLong!=null) {
                                    temp.lastLocation = new LatLng(Double.parseDouble(tempLat),Double.parseDouble(tempLong));
                                }
                            }
                            CallMeDApplication.runningOrders.put(temp.orderId, temp);
                        }
                        // The same switch into working mode as ServiceStartEvent performs,
                        // triggered when at least one order is loaded.
                        if(!working) {
                            working = true;
                            mLocationOption.setInterval(workingInterval);
                            mLocationClient.stopLocation();
                            mLocationClient.setLocationOption(mLocationOption);
                            mLocationClient.startLocation();
                            (new InitSocketThread()).start();
                        }
                    }
                }
            }else if(result.status == 2){
                new GetRunningOrdersTask().execute();
            }
        }
    }

    class ReadThread extends Thread {
        private boolean isStart = true;
        private WeakReference<Socket> mWeakSocket;

        public ReadThread(Socket socket) {
            mWeakSocket = new WeakReference<Socket>(socket);
        }

        public void release() {
            isStart = false;
            releaseLastSocket();
        }

        @Override
        public void run() {
            super.run();
            Socket socket = mWeakSocket.get();
            if (null != socket) {
                try {
                    InputStream is = socket.getInputStream();
                    byte[] buffer = new byte[4096];
                    int length = 0;
                    while (!socket.isClosed() && !socket.isInputShutdown() && isStart) {
                        length = is.read(buffer);
                        if(length == -1) {
                            return;
                        }
                        if (length > 0) {
                            String message = new String(Arrays.copyOf(buffer, length)).trim();
                            Log.e(TAG,message);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Moves the blocking initSocket call off the main thread.
     */
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }

    private class UpdateLocationTask extends AsyncTask<AMapLocation, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(AMapLocation... param) {
            // Stored before the request so that a status 2 retry sends the most recently recorded
            // fix.
            CallMeDApplication.currentLocation = param[0];
            return ServerAPI.dUpdateLocation(param[0].getLatitude(), param[0].getLongitude());
        }
        @Override
        protected void onPostExecute(ServerResult result) {
            if (result.status == 2) {
                new UpdateLocationTask().execute(CallMeDApplication.currentLocation);
            }
        }
    }
}
