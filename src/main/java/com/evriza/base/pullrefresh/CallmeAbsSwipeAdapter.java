/*
 * Base adapter for a pull-to-refresh swipe list whose network listener advances mCurrentPage on
 * success and clears mRequestId on both outcomes. It treats any non-null bean.data as a page,
 * whatever its contents, and sends it through mHandler. onHandleDataResposeMsg then dispatches
 * each message: one carrying a ResultBean goes to the abstract onSuccess that subclasses
 * implement, and any other is handled as the end of the list. Failures change the request status
 * according to mCurrentState before reaching the overridable onFailure.
 */
package com.evriza.base.pullrefresh;

import android.content.Context;
import android.os.Message;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.widget.pulltorefresh.AbsSwipeAdapter;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

import app.net.callback.ResultCallback;

import java.util.List;

public abstract class CallmeAbsSwipeAdapter<B, H> extends AbsSwipeAdapter {
    @Override
    public ResultCallback getListener() {
        return new ResultCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                mCurrentPage++;
                mRequestId = null;
                Object data = bean.data;
                Message msg = Message.obtain();
                // Only null data ends paging; an empty collection in data is still non-null, so
                // the bean is posted as a payload.
                if (data != null) {
                    msg.obj = bean;
                } else {
                    isLastPage = true;
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mRequestId = null;
                // move to the failure state that matches the running request state
                if (mCurrentState == 101) {
                    changeRequestStatus(103);
                } else if (mCurrentState == 100) {
                    changeRequestStatus(102);
                } else {
                    changeRequestStatus(108);
                }
                // Qualified with the outer class so the call does not recurse into this callback's
                // own onFailure.
                CallmeAbsSwipeAdapter.this.onFailure(errCode, msg);
            }
        };
    }

    @Override
    public void onHandleDataResposeMsg(Message msg) {
        Object payload = msg.obj;
        // A message posted after isLastPage was set has a null obj and takes the else branch.
        if (payload != null && payload instanceof ResultBean) {
            onSuccess((ResultBean) payload);
        } else {
            // Passing null to addListData and then calling onResponse lets the last-page case
            // still reach the list and response steps.
            addListData(null);
            onResponse();
        }
    }

    /**
     * Called from onHandleDataResposeMsg with each bean whose data was non-null.
     */
    public abstract void onSuccess(ResultBean bean);

    @Override
    public void onFailure(int errCode, String msg) {

    }

    public CallmeAbsSwipeAdapter(Context context) {
        super(context);
    }

    public CallmeAbsSwipeAdapter(Context context, PullToRefreshSwipeListView listView) {
        super(context, listView);
    }

    public CallmeAbsSwipeAdapter(Context context, PullToRefreshSwipeListView listview, List list) {
        super(context, listview, list);
    }
}
