/*
 * Shared base for Retrofit callbacks that fans results out to a ResultCallback and an optional
 * NetCall listener, and unregisters the request from its RequestManager on completion. Subclasses
 * call notifyFailure or cancel first, then notifyComplete.
 */
package app.net.task;

import com.evriza.platform.api.request.Request;
import com.evriza.platform.api.request.RequestManager;

import app.net.callback.NetCall;
import app.net.callback.ResultCallback;

import retrofit2.Callback;

public abstract class BaseRequestCallback implements Callback {
    public BaseRequestCallback(Request request, ResultCallback<?> callback, RequestManager manager) {
        this.request = request;
        this.callback = callback;
        this.requestManager = manager;
    }

    /**
     * With this constructor, request and requestManager stay null, so notifyComplete never removes
     * anything.
     */
    public BaseRequestCallback(ResultCallback<?> callback) {
        this.callback = callback;
    }


    protected Request request;
    protected ResultCallback<?> callback;

    protected RequestManager requestManager;

    /**
     * Fallback message that subclasses pass to notifyFailure when no usable text exists.
     */
    protected String defaultErrorMessage = "获取数据失败，请检查您的网络连接！";

    protected NetCall listener;

    /**
     * 任务取消
     */
    public void cancel() {
        // Cancellation does not call notifyComplete, so the request stays registered until the
        // caller completes it.
        if (this.listener != null) {
            this.listener.onCancel();
        }
        if (this.callback != null) {
            this.callback.onCancelled();
        }
    }

    /**
     * 通知执行失败
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     * @param networkError 是否网络问题
     */
    public void notifyFailure(int errorCode, String errorMessage, boolean networkError) {
        // The callback never sees networkError; only the listener receives that flag.
        if (callback != null) {
            callback.onFailure(errorCode, errorMessage);
        }
        if (listener != null) {
            listener.onFailure(errorCode, errorMessage, networkError);
        }
    }

    /**
     * 完成任务
     */
    public void notifyComplete() {
        if (callback != null) {
            callback.onLoadComplete();
        }
        // Removal needs both the manager and the request set.
        if (requestManager != null && this.request != null) {
            requestManager.removeRequest(this.request);
        }
    }

    public void setListener(NetCall listener) {
        this.listener = listener;
    }
}
