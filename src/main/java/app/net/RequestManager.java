/*
 * Singleton that submits Retrofit calls along three paths. requestWithFlags, and request, which
 * passes flags 0, calls onPreStart, builds a RequestCallback bound to the Context, applies the
 * flags, shows any loading dialog, then passes the call to a RequestExecutor.
 * requestWithoutContext and requestString skip the UI handling and enqueue the call directly with
 * ParsingCallback or FileDownloadCallback. One main-looper Handler is shared by every request that
 * needs it.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.net.callback.ResultCallback;
import app.net.task.FileDownloadCallback;
import app.net.task.ParsingCallback;

import retrofit2.Call;

import com.evriza.platform.api.request.RequestExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RequestManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Handler mainHandler;
    private static final RequestManager INSTANCE = new RequestManager();

    private RequestManager() {
        // Bound to the main looper, so work posted through this Handler runs on the UI thread no
        // matter which thread first loads the class.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public <T> void request(Context context, Call call, ResultCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{context, call, callback}, this, changeQuickRedirect, false, 389, new Class[]{Context.class, Call.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestWithFlags(context, 0, call, callback);
    }

    public <T> void requestWithFlags(Context context, int flags, Call call, ResultCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(flags), call, callback}, this, changeQuickRedirect, false, 390, new Class[]{Context.class, Integer.TYPE, Call.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            // onPreStart runs on the caller's thread, before the dialog appears and before the
            // call executes.
            callback.onPreStart();
        }
        RequestCallback netCallback = new RequestCallback(context, call, callback);
        // Flags are set before showLoading because showLoading reads them to decide whether to
        // open the dialog.
        netCallback.setFlags(flags);
        netCallback.showLoading();
        new RequestExecutor(context, this.mainHandler, call, callback).execute(netCallback);
    }

    public <T> void requestWithoutContext(Call call, ResultCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{call, callback}, this, changeQuickRedirect, false, 396, new Class[]{Call.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onPreStart();
        }
        // A null callback is passed to ParsingCallback as is.
        call.enqueue(new ParsingCallback(callback));
    }

    public void requestString(Call call, String path, ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{call, path, callback}, this, changeQuickRedirect, false, 398, new Class[]{Call.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onPreStart();
        }
        // The path and the main-thread Handler go to FileDownloadCallback, which receives the
        // enqueued response.
        call.enqueue(new FileDownloadCallback(this.mainHandler, path, callback));
    }


}
