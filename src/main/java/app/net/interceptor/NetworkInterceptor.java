package app.net.interceptor;

import android.text.TextUtils;

import app.net.DeviceInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session token and the device's values to every request as headers.
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        header(builder, "token", DeviceInfo.getToken());
        header(builder, "deviceId", DeviceInfo.deviceId);
        header(builder, "brand", DeviceInfo.brand);
        header(builder, "model", DeviceInfo.model);
        header(builder, "osVersion", DeviceInfo.osVersion);
        header(builder, "channel", DeviceInfo.channel);
        return chain.proceed(builder.build());
    }

    /**
     * An empty value is left out; okhttp takes no null header.
     */
    public static void header(Request.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.header(name, value);
        }
    }
}
