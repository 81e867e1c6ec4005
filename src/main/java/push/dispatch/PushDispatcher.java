/*
 * Receives push messages as JSON, drops repeats, and hands each new one to the registered
 * PushListener. init must run first; it creates the process-wide instance once, under the class
 * lock. dispatchJson parses the text into a PushInfo and passes it to the synchronized dispatch.
 * dispatch hashes the message's id, messageId, type and timestamp into a key and looks it up in a
 * PushIdCache. A new key is stored and the message is forwarded; a key already present is logged,
 * removed and not forwarded. The instance also keeps the application context, an app id, an
 * enabled flag and a ServiceCallback for other code to read.
 */
package push.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evriza.platform.util.LogUtils;
import com.evriza.platform.util.Md5Utils;
import com.evriza.push.info.PushInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import push.dispatch.callback.PushListener;
import push.dispatch.callback.ServiceCallback;

public class PushDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static PushDispatcher instance;
    private PushIdCache idCache;
    private PushListener listener;
    private ServiceCallback serviceCallback;
    private Context context;
    private String appId;
    private boolean enabled;

    public PushDispatcher(Context context, String appId, boolean enabled) {
        // Keeps the application context rather than the one passed in, so the long-lived instance
        // does not hold on to an Activity.
        this.context = context.getApplicationContext();
        // Each key counts 8 toward 400, so the 50 most recently used keys are kept; a 51st put
        // evicts the least recently used one.
        this.idCache = new PushIdCache(400);
        this.appId = appId;
        this.enabled = enabled;
    }

    /**
     * Returns null until init has run.
     */
    public static PushDispatcher getInstance() {
        return instance;
    }

    private void notifyListener(PushInfo pushInfo) {
        if (PatchProxy.proxy(new Object[]{pushInfo}, this, changeQuickRedirect, false, 3985, new Class[]{PushInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Read into a local once, so a setListener call made between the null check and the call
        // cannot turn the call into a null dereference.
        PushListener listener = this.listener;
        if (listener != null) {
            listener.onPushMessage(pushInfo);
        }
    }


    public static void dispatchJson(String pushInfoJson) {
        if (PatchProxy.proxy(new Object[]{pushInfoJson}, null, changeQuickRedirect, true, 3983, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }


        // Empty input is ignored. Parse errors and any exception from dispatch are logged and the
        // message is dropped; before init, getInstance returns null and it is handled the same way.
        if (!TextUtils.isEmpty(pushInfoJson)) {
            try {
                PushInfo pushInfo = JSON.parseObject(pushInfoJson, PushInfo.class);
                PushDispatcher.getInstance().dispatch(pushInfo);
            } catch (Exception e) {
                LogUtils.debug("PushMsgDispatcher", "dispatch failed: " + e);
            }
        }
    }


    //分发
    private synchronized void dispatch(PushInfo pushInfo) {

        if (PatchProxy.proxy(new Object[]{pushInfo}, this, changeQuickRedirect, false, 3984, new Class[]{PushInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (pushInfo != null) {
            // The four fields are concatenated with no separator and then MD5-hashed, so the same
            // message delivered twice yields the same key.
            String key = Md5Utils.md5(pushInfo.getId() + pushInfo.getMessageId() + pushInfo.getType() + pushInfo.getTs());
            if (this.idCache.get(key) != null) {
                LogUtils.debug("PushMsgDispatcher", "already handled msg order id:" + pushInfo.getId() + "msgId:" + pushInfo.getMessageId() + " key:" + key);
                // The key is removed rather than kept: the first delivery is forwarded, the second
                // is dropped, and a third is treated as new and forwarded again.
                this.idCache.remove(key);
                return;
            }

            // The timestamp is stored as the value, but dispatch only checks whether the key is
            // present.
            this.idCache.put(key, pushInfo.getTs());
            notifyListener(pushInfo);
        }
    }

    public static PushDispatcher init(Context context, String appId, boolean enabled) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, appId, new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3982, new Class[]{Context.class, String.class, Boolean.TYPE}, PushDispatcher.class);
        if (proxy.isSupported) {
            return (PushDispatcher) proxy.result;
        }

        // The class lock makes concurrent first calls create one instance; later calls return that
        // instance and ignore their arguments.
        synchronized (PushDispatcher.class) {
            if (instance == null) {
                instance = new PushDispatcher(context, appId, enabled);
            }
            return instance;
        }
    }

    public String getAppId() {
        return appId;
    }

    public ServiceCallback getServiceCallback() {
        return serviceCallback;
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setServiceCallback(ServiceCallback serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    public void setListener(PushListener listener) {
        this.listener = listener;
    }
}
