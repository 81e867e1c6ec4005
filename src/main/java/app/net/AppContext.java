/*
 * Holds process-wide static settings for the networking code: the application Context, base URL,
 * error handler, a ResponseParser service, and the first Retrofit instance built. Setters and init
 * store values, and getters return them unchanged, so each getter yields null until its setter has
 * run. buildRetrofit starts every later Retrofit from the first one's builder, so converter
 * factories added to that first instance carry over. Each method with a PatchProxy check returns
 * the patched result instead of its own body when isSupported is true.
 */
package app.net;

import android.app.Application;
import android.content.Context;

import app.net.error.ErrorHandler;
import app.net.task.ResponseParser;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

public class AppContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Context appContext;
    private static ErrorHandler errorHandler;
    private static Retrofit retrofit;
    private static ResponseParser service;
    private static String baseUrl;

    public static Context getContext() {
        return appContext;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public static ResponseParser getService() {
        return service;
    }

    /**
     * Only an Application instance is accepted. Any other Context, and null, throws
     * IllegalArgumentException, leaving the stored context unchanged.
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 425, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("context must application");
        }
        appContext = context;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void setErrorHandler(ErrorHandler handler) {
        errorHandler = handler;
    }

    public static void setService(ResponseParser impl) {
        service = impl;
    }

    /**
     * Default path that always supplies a fastjson Retrofit2ConverterFactory as the converter.
     */
    public static Retrofit createRetrofit(String url, OkHttpClient okHttpClient) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, okHttpClient}, null, changeQuickRedirect, true, 423, new Class[]{String.class, OkHttpClient.class}, Retrofit.class);
        if (proxyResult.isSupported) {
            return (Retrofit) proxyResult.result;
        }
        return buildRetrofit(url, okHttpClient, new Retrofit2ConverterFactory());
    }

    public static Retrofit buildRetrofit(String url, OkHttpClient okHttpClient, Converter.Factory factory) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, okHttpClient, factory}, null, changeQuickRedirect, true, 424, new Class[]{String.class, OkHttpClient.class, Converter.Factory.class}, Retrofit.class);
        if (proxyResult.isSupported) {
            return (Retrofit) proxyResult.result;
        }
        // Reuse the first built instance's configuration as the base
        Retrofit firstRetrofit = retrofit;
        Retrofit.Builder builder = firstRetrofit == null ? new Retrofit.Builder() : firstRetrofit.newBuilder();
        builder.baseUrl(url);
        builder.client(okHttpClient);
        // A null factory adds nothing, so the result relies on converters inherited from the
        // cached base, or has none on the very first build.
        if (factory != null) {
            builder.addConverterFactory(factory);
        }
        Retrofit newRetrofit = builder.build();
        // Only the first successful build is cached, and later calls never replace it. Example:
        // build with URL A and factory F1 caches that instance; a second build with URL B and F2
        // starts from A's builder, switches the base URL to B and the client, keeps F1 and adds
        // F2.
        if (retrofit == null) {
            retrofit = newRetrofit;
        }
        return newRetrofit;
    }
}
