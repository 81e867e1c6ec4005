/*
 * Retrofit callback that streams a successful response body into filePath on AsyncTaskRunner's
 * background thread. A non-200 code or transport failure reports failure and completes at once. On
 * success, Future and then Completion finish the work on the Handler thread.
 */
package app.net.task;

import android.os.Handler;

import com.evriza.platform.util.FileUtil;
import app.core.task.AsyncTaskRunner;

import app.net.callback.ResultCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class FileDownloadCallback implements Callback {

    public <T> FileDownloadCallback(Handler handler, String filePath, ResultCallback<T> callback) {
        this.handler = handler;
        this.filePath = filePath;
        this.callback = callback;
    }

    /**
     * Package-visible so Future and Completion can read them.
     */
    Handler handler;
    ResultCallback callback;
    String filePath;

    /**
     * networkError is accepted for signature parity but unused, since there is no listener here.
     */
    final void notifyFailure(int errorCode, String errorMessage, boolean networkError) {
        if (callback != null) {
            callback.onFailure(errorCode, errorMessage);
        }
    }

    final void notifyComplete() {
        if (callback != null) {
            callback.onLoadComplete();
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Transport-level failure: code -1, flagged as network error.
        notifyFailure(-1, "文件下载失败", true);
        ResultReporter.reportError(call, -1, throwable);
        notifyComplete();
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        boolean isNull = false;
        if (response == null) {
            isNull = true;
        }
        // Only code() equal to 200 starts the file write. Any other value, or a null response, fails
        // at once.
        if (response != null && response.code() == 200) {
            // Completion here is deferred; notifyComplete is called later through Future, not in
            // this method.
            AsyncTaskRunner.getInstance().execute(new AsyncTaskRunner.Job<Boolean>() {

                @Override
                public Boolean run(AsyncTaskRunner.TaskContext backgroundTaskContext) {
                    // The body is cast to ResponseBody, and the write result becomes the Boolean
                    // task result.
                    return FileUtil.writeToFile(filePath, ((ResponseBody) response.body()).byteStream());
                }
            }, new Future(this, isNull, call, response));
        } else {
            // A null response reports code -1. Otherwise the code() value is passed on as the error
            // code.
            notifyFailure(isNull ? -1 : response.code(), "文件下载失败", isNull);
            ResultReporter.reportFailure(call, response);
            notifyComplete();
        }

    }

}
