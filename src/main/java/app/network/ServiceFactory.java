/*
 * Creates Retrofit instances that share one lazily built OkHttpClient. Every public factory method
 * ends in buildClient, which builds the client once with request and network interceptors. When
 * logLevel is 1 or 2, it adds body logging ahead of them. Later it rebuilds the client only when a
 * different timeout is asked for, so setLogLevel counts only before the first build.
 */
package app.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.net.AppContext;
import app.net.interceptor.NetworkInterceptor;
import app.network.interceptor.RequestInterceptor;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ServiceFactory {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each rebuild replaces this reference; Retrofit instances made earlier keep the client they
     * were given.
     */
    private static OkHttpClient client;
    private static int logLevel;

    private static OkHttpClient buildClient(int timeout) {
        // When PatchProxy reports the call as supported, its result is returned instead of the
        // body below; every method here with this check follows the same rule.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(timeout)}, null, changeQuickRedirect, true, 380, new Class[]{Integer.TYPE}, OkHttpClient.class);
        if(result.isSupported) {
            return (OkHttpClient)result.result;
        }
        if(client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor loggingInterceptor = (new HttpLoggingInterceptor()).setLevel(HttpLoggingInterceptor.Level.BODY);
            // Levels 1 and 2 add the logger and fall into default, so it runs ahead of the other
            // two interceptors; other levels go straight to default.
            switch(logLevel) {
                case 1:
                case 2:
                    builder.addInterceptor(loggingInterceptor);
                    // fall through
                default:
                    client = builder.addInterceptor(new RequestInterceptor()).addInterceptor(new NetworkInterceptor()).connectTimeout((long)timeout, TimeUnit.MILLISECONDS).writeTimeout((long)timeout, TimeUnit.MILLISECONDS).readTimeout((long)timeout, TimeUnit.MILLISECONDS).build();
            }
        } else if(timeout != client.connectTimeoutMillis()) {
            // Only the connect timeout is compared, since all three are always set together here.
            // newBuilder keeps the interceptors, so a client at 30000 asked for 10000 becomes a
            // copy using 10000 ms for all three.
            client = client.newBuilder().connectTimeout((long)timeout, TimeUnit.MILLISECONDS).writeTimeout((long)timeout, TimeUnit.MILLISECONDS).readTimeout((long)timeout, TimeUnit.MILLISECONDS).build();
        }
        return client;
    }

    public static Retrofit createDefaultService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 376, new Class[0], Retrofit.class);
        if(result.isSupported) {
            return (Retrofit)result.result;
        }
        return createService(30000);
    }

    public static Retrofit createService(int timeout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(timeout)}, null, changeQuickRedirect, true, 379, new Class[]{Integer.TYPE}, Retrofit.class);
        if(result.isSupported) {
            return (Retrofit)result.result;
        }
        return AppContext.createRetrofit(AppContext.getBaseUrl(), buildClient(timeout));
    }

    public static Retrofit createServiceByFlag(Boolean flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flag}, null, changeQuickRedirect, true, 377, new Class[]{Boolean.class}, Retrofit.class);
        if(result.isSupported) {
            return (Retrofit)result.result;
        }
        return createService(30000);
    }

    public static Retrofit createServiceForHost(String baseUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl}, null, changeQuickRedirect, true, 378, new Class[]{String.class}, Retrofit.class);
        if(result.isSupported) {
            return (Retrofit)result.result;
        }
        // Uses the given host instead of AppContext's base URL, and resets the shared client to
        // 30000 ms if another timeout was set.
        return AppContext.createRetrofit(baseUrl, buildClient(30000));
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
