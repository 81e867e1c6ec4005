/*
 * Keeps client identifiers and a location in public static fields shared by the whole process;
 * init stores the three identifiers, rejects an empty sub type, and only then initializes
 * DeviceInfo.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.net.DeviceInfo;

public class ClientConfig extends DeviceInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static String clientType = "";
    public static String clientChannel = "";
    public static String clientSubType = "";
    /**
     * Start at 0.0; nothing in this class sets them.
     */
    public static double longitude;
    public static double latitude;

    public static void init(Context context, String clientType, String clientChannel, String clientSubType) {
        if(PatchProxy.proxy(new Object[]{context, clientType, clientChannel, clientSubType}, null, changeQuickRedirect, true, 371, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // The fields are assigned before the check, so after the exception below they already
            // hold the new values.
            ClientConfig.clientType = clientType;
            ClientConfig.clientChannel = clientChannel;
            ClientConfig.clientSubType = clientSubType;
            if(TextUtils.isEmpty(clientSubType)) {
                throw new IllegalArgumentException("client sub type is null!");
            } else {
                DeviceInfo.initDeviceInfo(context);
            }
        }
    }

}
