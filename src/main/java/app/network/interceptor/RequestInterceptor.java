/*
 * Copies the client values held in ClientConfig's static fields into headers on each outgoing
 * request through NetworkInterceptor.header, which drops empty values; the fields are read on
 * every call, so a change reaches the next request.
 */
package app.network.interceptor;

import app.net.interceptor.NetworkInterceptor;
import app.network.ClientConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client's type, channel and last known position (ClientConfig) to every request as
 * headers.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        NetworkInterceptor.header(builder, "clientType", ClientConfig.clientType);
        NetworkInterceptor.header(builder, "clientChannel", ClientConfig.clientChannel);
        NetworkInterceptor.header(builder, "clientSubType", ClientConfig.clientSubType);
        // String.valueOf never gives an empty string, so longitude and latitude are sent on every
        // request, unlike the three headers above.
        NetworkInterceptor.header(builder, "longitude", String.valueOf(ClientConfig.longitude));
        NetworkInterceptor.header(builder, "latitude", String.valueOf(ClientConfig.latitude));
        return chain.proceed(builder.build());
    }
}
