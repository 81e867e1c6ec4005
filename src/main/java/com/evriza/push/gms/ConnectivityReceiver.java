/*
 * Listens for connectivity broadcasts. When the network is up, it tells GmsServiceHelper about the
 * change and re-arms a pending heartbeat alarm for whatever time it still had left. The two
 * private flags record the move from connected to disconnected and are cleared again on reconnect.
 */
package com.evriza.push.gms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evriza.platform.util.LogUtils;
import com.evriza.platform.util.NetworkUtil;

public class ConnectivityReceiver extends BroadcastReceiver {
    /** 当前是否已经连接网络 */
    private boolean isConnected = true;
    /** 当前之前是否已经断开网络 */
    private boolean wasDisconnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (NetworkUtil.isNetworkConnected(context)) {
                isConnected = true;
                onReconnected(context);

                // The stored heartbeat time is compared with the current clock, so it is an
                // absolute time in milliseconds. The exception from sendNetworkChanged is caught
                // so this reschedule still runs. Example: pendingTime = now + 20000 schedules a
                // heartbeat 20000 ms from now; a time already past schedules nothing.
                long pendingTime = GmsServiceHelper.getHeartbeatTime(context);
                long currentTimeMillis = System.currentTimeMillis();

                try {
                    GmsServiceHelper.sendNetworkChanged(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 连接恢复 重新设置心跳时间
                if (pendingTime > currentTimeMillis) {
                    GmsServiceHelper.scheduleHeartbeat(context,
                            pendingTime - currentTimeMillis);
                }

            } else {
                onDisconnected(context);
                LogUtils.debug("ConnectivityReceiver", "Network is not available");
            }
        }
    }

    /**
     * 网络断开
     */
    private void onDisconnected(Context context) {
        // Flags change only on the first offline broadcast after being connected, so repeated
        // offline broadcasts leave them as they are.
        if (isConnected) {
            isConnected = false; // 设置断开标志
            wasDisconnected = true; // 设置断开标志
        }
    }

    /**
     * 网络恢复
     */
    private void onReconnected(Context context) {
        if (wasDisconnected) {
            wasDisconnected = false;
        }

    }
}
