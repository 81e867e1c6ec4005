package app.net.task;

import com.evriza.platform.util.thread.FutureCallback;
import com.evriza.platform.util.thread.ResultFuture;

import h.l;

/**
 * Bridges the background write result back to the owner's handler.
 */
public class Future implements FutureCallback<Boolean> {

    final FileDownloadCallback owner;
    final boolean nullResponse;
    final h.b call;
    final l response;

    Future(FileDownloadCallback owner, boolean isNull, h.b call, l response) {
        this.owner = owner;
        this.nullResponse = isNull;
        this.call = call;
        this.response = response;
    }

    @Override
    public void onFutureDone(final ResultFuture<Boolean> result) {
        // With a result but no handler or callback, nothing is posted, so neither failure nor
        // completion is reported.
        if (owner.handler != null && owner.callback != null && result != null) {
            owner.handler.post(new Completion(this, result));
        } else if (result == null) {
            owner.notifyComplete();
        }
    }

}
