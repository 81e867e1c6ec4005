package app.livedata;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each value passed to setValue at most once across its wrapped observers, even when several are
 * registered.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True from a setValue call until one wrapped observer consumes it.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (PatchProxy.proxy(new Object[]{owner, observer}, this, changeQuickRedirect, false, 1208, new Class[]{LifecycleOwner.class, Observer.class}, Void.TYPE).isSupported) {
            return;
        }

        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        // Wrap the observer so each value set is delivered only once
        super.observe(owner, new Observer<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(T t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 1211, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Only the first wrapper to see the flag set forwards the value. Other wrappers
                // are skipped, and so are repeat calls with no new setValue.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }


    @Override
    public void setValue(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 1209, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // Set before super.setValue, so any wrapper call it triggers already sees the flag.
        pending.set(true);
        super.setValue(t);
    }


}
