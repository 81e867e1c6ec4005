package com.evriza.platform.api.request;

import android.content.Context;
import android.os.Handler;

import app.net.callback.NetCall;
import app.net.callback.ResultCallback;
import app.net.task.ParsingCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs one call. Its outcome is parsed by ParsingCallback on the handler's thread, which tells the
 * ResultCallback and the NetCall; the NetCall then gets onFinish. The context is the caller's
 * screen, which the NetCall already holds.
 */
public class RequestExecutor<T> implements Request, Callback<T> {
    private final Handler handler;
    private final Call<T> call;
    private final ResultCallback<T> callback;
    private ParsingCallback parser;
    private NetCall listener;

    public RequestExecutor(Context context, Handler handler, Call<T> call, ResultCallback<T> callback) {
        this.handler = handler;
        this.call = call;
        this.callback = callback;
    }

    public void execute(NetCall listener) {
        this.listener = listener;
        parser = new ParsingCallback(this, callback, RequestManager.getInstance());
        parser.setListener(listener);
        RequestManager.getInstance().addRequest(this);
        call.enqueue(this);
    }

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                parser.onResponse(call, response);
                finish();
            }
        });
    }

    @Override
    public void onFailure(final Call<T> call, final Throwable throwable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                parser.onFailure(call, throwable);
                finish();
            }
        });
    }

    private void finish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
