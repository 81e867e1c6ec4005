/*
 * Handles responses whose body carries an application-level code and message. The service parses
 * them, and the callback gets onSuccess, onFailure or nothing. Every path reports to
 * ResultReporter and ends with notifyComplete, which also unregisters the request.
 */
package app.net.task;

import android.text.TextUtils;

import com.evriza.platform.api.request.Request;
import com.evriza.platform.api.request.RequestManager;

import app.net.AppContext;
import app.net.callback.ResultCallback;

import retrofit2.Call;
import retrofit2.Response;

public class ParsingCallback extends BaseRequestCallback {

    public ParsingCallback(Request request, ResultCallback<?> callback, RequestManager manager) {
        super(request, callback, manager);
    }

    public ParsingCallback(ResultCallback<?> callback) {
        super(callback);
    }


    @Override
    public void onFailure(Call call, Throwable throwable) {
        // A canceled call becomes onCancelled, not a failure, but is still reported as error -1.
        if (call.isCanceled()) {
            cancel();
        } else {
            notifyFailure(-1, defaultErrorMessage, true);
        }
        ResultReporter.reportError(call, -1, throwable);
        notifyComplete();
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public void onResponse(Call call, Response response) {
        // Only HTTP 200 reaches body parsing.
        if (response != null && response.code() == 200) {
            try {
                int code = AppContext.getService().parseCode(response);
                String message = AppContext.getService().parseMessage(response);
                Object result = response.body();
                // With a null callback, no success or failure is delivered, but the listener below
                // still receives the code.
                if (((ResultCallback<Object>) callback) != null) {
                    // Code 0 means success; the whole body is passed through unchanged.
                    if (code == 0) {
                        ((ResultCallback<Object>) callback).onSuccess(result);
                        ResultReporter.reportSuccess(result);
                    } else if (code != 10) {//10，不做回调
                        // Raw exception text is not shown to the user, for example
                        // "NullPointerException at ..." lowercases to contain "exception" and
                        // becomes defaultErrorMessage.
                        if (TextUtils.isEmpty(message)) {
                            message = defaultErrorMessage;
                        } else {
                            String messageLower = message.toLowerCase();
                            if (messageLower.contains("exception") || messageLower.contains("throwable")) {
                                message = defaultErrorMessage;
                            }
                        }
                        notifyFailure(code, message, false);
                        ResultReporter.reportFailure(call, response);
                    }
                }
                // The listener gets every parsed code, including 0 and 10.
                if (listener != null) {
                    listener.onResultCode(code);
                }

            } catch (ClassCastException e) {
                notifyFailure(-2, defaultErrorMessage, false);
                ResultReporter.reportError(call, -2, e);
            } catch (Exception e) {
                notifyFailure(-1000000, "获取数据失败，请稍后重试！", false);
                ResultReporter.reportError(call, -1000000, e);
            }
        } else {
            // A null response reports -1 and any other non-200 response reports its code().
            // Both are flagged as network errors.
            notifyFailure(response == null ? -1 : response.code(), defaultErrorMessage, true);
            ResultReporter.reportFailure(call, response);
        }
        // Runs after every branch, including exceptions.
        notifyComplete();
    }
}
