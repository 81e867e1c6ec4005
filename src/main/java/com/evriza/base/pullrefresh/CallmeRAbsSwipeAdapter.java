/*
 * Retrofit-based swipe-list adapter in which doRequest advances the page and then asks subclasses
 * for one of two calls. initCall targets an interface that returns the list in data with status in
 * code, and initOldCall targets one that returns rows with status in error. A response counts as a
 * success only with HTTP 200, a non-null body and a zero status. A success resets the list when
 * mCurrentState is 100, then runs afterData, addListData and the onSuccess hook. Any other outcome
 * rolls the page back and calls onFailure(-1, "error"), and onLoadComplete runs after every
 * response or failure.
 */
package com.evriza.base.pullrefresh;

import android.content.Context;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.evriza.platform.widget.pulltorefresh.RAbsSwipeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public abstract class CallmeRAbsSwipeAdapter<B, H> extends RAbsSwipeAdapter<B, H> {

    /**
     * 实现你的 network 请求
     */
    public abstract Call<ResultBean<List<B>>> initCall();

    /**
     * Returns null by default, so unless a subclass overrides it, doRequest sends the call from
     * initCall.
     */
    public Call<ResultBean<B>> initOldCall() {
        return null;
    }

    /**
     * Empty hook called after each successful page has been appended.
     */
    public void onSuccess(ResultBean bean) {
    }

    /**
     * Empty hook that both callbacks invoke after every response or failure.
     */
    @Override
    public void onLoadComplete() {
    }

    public CallmeRAbsSwipeAdapter(Context context) {
        super(context);
    }

    public CallmeRAbsSwipeAdapter(Context context, PullToRefreshSwipeListView listView) {
        super(context, listView);
    }

    public CallmeRAbsSwipeAdapter(Context context, PullToRefreshSwipeListView listview, List<B> list) {
        super(context, listview, list);
    }


    /**
     * 老服务器接口
     */
    private final void makeOldCall(Call<ResultBean<B>> call) {
        if (call != null) {
            call.enqueue(new Callback<ResultBean<B>>() {
                @Override
                public void onResponse(Call<ResultBean<B>> oldCall, Response<ResultBean<B>> response) {
                    // Example: page 3 becomes 4 in doRequest; a non-200 code, a null body or a
                    // non-zero error brings it back to 3, so the next doRequest asks for the same
                    // page again.
                    if (response != null && response.code() == 200) {
                        ResultBean<B> bean = response.body();
                        if (bean != null && bean.error == 0) {
                            List<B> t = bean.rows;
                            // state 100 starts the list over: drop the old rows
                            if (100 == mCurrentState) {
                                mBeanList.clear();
                                // The view is told about the emptied list before the new rows are
                                // passed to afterData and addListData.
                                notifyDataSetChanged();
                            }
                            // afterData receives the rows before they are appended; rows are not
                            // checked for null here.
                            afterData(t);
                            addListData(t);
                            onSuccess(bean);
                        } else {
                            mCurrentPage--;
                            CallmeRAbsSwipeAdapter.this.onFailure(-1, "error");
                        }
                    } else {
                        mCurrentPage--;
                        CallmeRAbsSwipeAdapter.this.onFailure(-1, "error");
                    }
                    // Placed after both branches so completion is signalled whether the response
                    // succeeded or not.
                    onLoadComplete();
                }

                @Override
                public void onFailure(Call<ResultBean<B>> oldCall, Throwable throwable) {
                    // A transport failure gets the same page rollback and error report as a bad
                    // response.
                    mCurrentPage--;
                    CallmeRAbsSwipeAdapter.this.onFailure(-1, "error");
                    onLoadComplete();
                }
            });
        }
    }


    private final void makeCall(Call<ResultBean<List<B>>> call) {
        if (call != null) {
            call.enqueue(new Callback<ResultBean<List<B>>>() {
                @Override
                public void onResponse(Call<ResultBean<List<B>>> call, Response<ResultBean<List<B>>> response) {
                    if (response != null && response.code() == 200) {
                        ResultBean<List<B>> bean = response.body();
                        // The newer interface signals success with code 0 and carries the list in
                        // data, rather than using error and rows.
                        if (bean != null && bean.code == 0) {
                            List<B> t = bean.data;
                            // state 100 starts the list over: drop the old rows
                            if (100 == mCurrentState) {
                                mBeanList.clear();
                                notifyDataSetChanged();
                            }
                            afterData(t);
                            addListData(t);
                            onSuccess(bean);
                        } else {
                            mCurrentPage--;
                            CallmeRAbsSwipeAdapter.this.onFailure(-1, "error");
                        }
                    } else {
                        mCurrentPage--;
                        CallmeRAbsSwipeAdapter.this.onFailure(-1, "error");
                    }
                    onLoadComplete();
                }

                @Override
                public void onFailure(Call<ResultBean<List<B>>> call, Throwable t) {
                    mCurrentPage--;
                    CallmeRAbsSwipeAdapter.this.onFailure(-1, "error");
                    onLoadComplete();
                }
            });
        }
    }


    @Override
    public void doRequest() {
        // The page is advanced before the request is made; every failure path in the callbacks
        // decrements it again.
        mCurrentPage++;
        Call<ResultBean<List<B>>> listCall = initCall();
        Call<ResultBean<B>> call = initOldCall();
        // A request is sent only when exactly one of the two factories returns a call.
        if (listCall != null && call == null) {
            makeCall(listCall);
        } else if (call != null && listCall == null) {
            makeOldCall(call);
        }
    }

    @Override
    public void onFailure(int errCode, String msg) {
        // The callbacks reach this method through the outer-class qualified call, and it hands the
        // error straight to the inherited handling.
        super.onFailure(errCode, msg);
    }
}
