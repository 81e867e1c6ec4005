/*
 * Receives the background write's result and hands it to the owner's Handler as a Completion,
 * carrying the call, response and null flag for reporting.
 */
package app.net.task;

import app.core.task.TaskCallback;
import app.core.task.TaskResult;

import retrofit2.Call;
import retrofit2.Response;

public class Future implements TaskCallback<Boolean> {

    final FileDownloadCallback owner;
    final boolean nullResponse;
    final Call call;
    final Response response;

    Future(FileDownloadCallback owner, boolean isNull, Call call, Response response) {
        this.owner = owner;
        this.nullResponse = isNull;
        this.call = call;
        this.response = response;
    }

    @Override
    public void onComplete(final TaskResult<Boolean> result) {
        // If result is present but handler or callback is null, neither branch runs and no
        // completion is sent; a null result completes directly on the current thread.
        if (owner.handler != null && owner.callback != null && result != null) {
            owner.handler.post(new Completion(this, result));
        } else if (result == null) {
            owner.notifyComplete();
        }
    }

}
