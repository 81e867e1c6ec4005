/*
 * Sets up the network layer once at startup: init stores the application context for getAppContext
 * and passes the client identifiers to ClientConfig. It then gives AppContext the base URL, the
 * error handler and a DefaultCallback before calling AppContext.init. If PatchProxy reports the
 * call as supported, init returns and none of this runs.
 */
package app.network;

import android.content.Context;

import com.evriza.network.callback.DefaultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.net.AppContext;
import app.net.error.ErrorHandler;

public class AppBootstrap {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void init(Context context, String baseUrl, String clientType, String clientChannel, String clientSubType, ErrorHandler errorHandler) {
        if (PatchProxy.proxy(new Object[]{context, baseUrl, clientType, clientChannel, clientSubType, errorHandler}, null, changeQuickRedirect, true, 372, new Class[]{Context.class, String.class, String.class, String.class, String.class, ErrorHandler.class}, Void.TYPE).isSupported) {
            return;
        } else {
            appContext = context.getApplicationContext();
            // Throws on an empty sub type before AppContext gets any setting.
            ClientConfig.init(context, clientType, clientChannel, clientSubType);
            AppContext.setBaseUrl(baseUrl);
            AppContext.setErrorHandler(errorHandler);
            AppContext.setService(new DefaultCallback());
            AppContext.init(context);
        }
    }
}
