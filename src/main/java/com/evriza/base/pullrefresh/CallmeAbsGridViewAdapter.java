/*
 * Base adapter for a pull-to-refresh grid whose network listener advances mCurrentPage on each
 * success and clears mRequestId on both success and failure. On success it posts a Message to
 * mHandler that carries the ResultBean only when its rows list is non-empty; a null or empty list
 * sets isLastPage instead. On failure it changes the request status according to mCurrentState and
 * then calls the adapter's own onFailure, which is empty here so subclasses can override it.
 */
package com.evriza.base.pullrefresh;

import android.content.Context;
import android.os.Message;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.widget.pulltorefresh.AbsSwipeAdapter;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshGridView;

import app.net.callback.ResultCallback;

import java.util.List;

public abstract class CallmeAbsGridViewAdapter<B, H> extends AbsSwipeAdapter {
    @Override
    public ResultCallback getListener() {
        return new ResultCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                // The page counts as consumed before the rows are checked, so an empty final page
                // still advances it.
                mCurrentPage++;
                mRequestId = null;
                List loadList = bean.rows;
                Message msg = Message.obtain();
                // Example: rows of size 3 puts the bean in msg.obj; rows that are null or of size
                // 0 leave msg.obj null.
                if (loadList != null && loadList.size() > 0) {
                    msg.obj = bean;
                } else {
                    isLastPage = true;
                }
                // The message is sent in both branches, so the handler must accept one whose obj
                // is null.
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
                // The outer-class qualifier is required because this anonymous callback has its
                // own onFailure with the same signature, and an unqualified call would recurse
                // into itself.
                CallmeAbsGridViewAdapter.this.onFailure(errCode, msg);
            }
        };
    }

    /**
     * Runs after the status change in the listener's failure path.
     */
    @Override
    public void onFailure(int errCode, String msg) {

    }


    public CallmeAbsGridViewAdapter(Context context) {
        super(context);
    }

    public CallmeAbsGridViewAdapter(Context context, PullToRefreshGridView gridView) {
        super(context, gridView);
    }

    public CallmeAbsGridViewAdapter(Context context, PullToRefreshGridView gridView, List list) {
        super(context, gridView, list);
    }
}
