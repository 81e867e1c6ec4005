/*
 * Holds three SingleLiveEvent channels that a view can observe so each posted value is delivered
 * once: a Boolean, a Void signal and a click listener. Each getter creates its event on the first
 * call and returns that same instance afterward. If the PatchProxy check on changeQuickRedirect
 * reports isSupported, the getter returns the proxy's result instead.
 */
package app.viewmodel;

import android.app.Application;
import android.view.View;

import app.livedata.SingleLiveEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EventViewModel extends androidx.lifecycle.AndroidViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until getBooleanEvent first runs, so read it only through that getter.
     */
    private SingleLiveEvent<Boolean> booleanEvent;
    /**
     * A Void event can only carry null, so callers post null just to signal.
     */
    private SingleLiveEvent<Void> voidEvent;
    private SingleLiveEvent<View.OnClickListener> clickEvent;

    public EventViewModel(Application application) {
        super(application);
    }

    public SingleLiveEvent<Void> getVoidEvent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1220, new Class[0], SingleLiveEvent.class);

        if (proxy.isSupported) {
            return (SingleLiveEvent) proxy.result;
        }

        if (voidEvent == null) {
            voidEvent = new SingleLiveEvent<Void>();
        }
        return voidEvent;
    }

    public SingleLiveEvent<View.OnClickListener> getClickEvent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1221, new Class[0], SingleLiveEvent.class);

        if (proxy.isSupported) {
            return (SingleLiveEvent) proxy.result;
        }

        if (clickEvent == null) {
            clickEvent = new SingleLiveEvent<View.OnClickListener>();
        }
        return clickEvent;
    }

    public SingleLiveEvent<Boolean> getBooleanEvent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1219, new Class[0], SingleLiveEvent.class);

        if (proxy.isSupported) {
            return (SingleLiveEvent) proxy.result;
        }

        if (booleanEvent == null) {
            booleanEvent = new SingleLiveEvent<Boolean>();
        }
        return booleanEvent;
    }
}
