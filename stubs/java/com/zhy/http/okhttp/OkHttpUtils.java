package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a thin wrapper over
 * OkHttp that builds a form POST (multipart when files are added), runs it on OkHttp's threads,
 * lets the callback parse the response there and hands the result or the error to the callback
 * on the main thread. Only the members the app calls.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
