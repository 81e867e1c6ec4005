package com.evriza.platform.widget.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AbsListView;

import app.net.callback.ResultCallback;

import java.util.List;

/**
 * Paged list adapter for requests that report through a ResultCallback: the subclass passes
 * getListener() to its request, and the reply comes back on the main thread through mHandler to
 * onHandleDataResposeMsg.
 */
public abstract class AbsSwipeAdapter<B, H> extends RAbsSwipeAdapter<B, H> {
    /**
     * Identifies the request in flight; null when none is.
     */
    protected Object mRequestId;
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandleDataResposeMsg(msg);
        }
    };

    public AbsSwipeAdapter(Context context) {
        super(context);
    }

    public AbsSwipeAdapter(Context context, PullToRefreshBase<? extends AbsListView> listView) {
        super(context, listView);
    }

    public AbsSwipeAdapter(Context context, PullToRefreshBase<? extends AbsListView> listView, List<B> list) {
        super(context, listView, list);
    }

    public abstract ResultCallback getListener();

    public abstract void onHandleDataResposeMsg(Message msg);

    /**
     * Ends the running load once its reply has been handled.
     */
    public void onResponse() {
        onLoadComplete();
        changeRequestStatus(STATE_IDLE);
    }
}
