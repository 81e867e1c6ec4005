package app.livedata;

import android.util.Log;

import androidx.lifecycle.k;
import androidx.lifecycle.q;
import androidx.lifecycle.r;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each value passed to o at most once across its wrapped observers, even when several are
 * registered.
 */
public class SingleLiveEvent<T> extends q<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True from an o call until one wrapped observer consumes it.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void i(k owner, final r<? super T> observer) {
        if (PatchProxy.proxy(new Object[]{owner, observer}, this, changeQuickRedirect, false, 1208, new Class[]{k.class, r.class}, Void.TYPE).isSupported) {
            return;
        }

        if (h()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        // Wrap the observer so each value set is delivered only once
        super.i(owner, new r<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(T t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 1211, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Only the first wrapper to see the flag set forwards the value. Other wrappers
                // are skipped, and so are repeat calls with no new o.
                if (pending.compareAndSet(true, false)) {
                    observer.a(t);
                }
            }
        });
    }


    @Override
    public void o(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 1209, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // Set before super.o, so any wrapper call it triggers already sees the flag.
        pending.set(true);
        super.o(t);
    }


}
