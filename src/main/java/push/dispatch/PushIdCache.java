/*
 * Keeps a bounded set of recent string keys with Long values, which PushDispatcher uses to spot
 * repeated messages. The LinkedHashMap is in access order, so get and put move a key to the end,
 * and the first entry is the least recently used. put adds sizeOf, a fixed 8, to size and then
 * calls trimToSize, which drops entries from the front until size is at most maxSize. get, put and
 * remove update the map and size under the instance lock.
 */
package push.dispatch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class PushIdCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final LinkedHashMap<String, Long> map;

    /**
     * Running total of sizeOf over all entries, which works out to 8 times the entry count.
     */
    private int size;

    /**
     * At 8 per entry, a maxSize of 400 allows 50 entries; a maxSize below 8, such as 5, leaves no
     * entries after a put.
     */
    private final int maxSize;

    public PushIdCache(int maxSize) {

        if (maxSize <= 0) {
            throw new IllegalArgumentException("mMaxSize <= 0");
        }

        this.maxSize = maxSize;
        // The third argument true selects access order; with an initial capacity of 0 the map
        // simply grows as needed.
        map = new LinkedHashMap<String, Long>(0, 0.75f, true);
    }

    private int sizeOf(String key, Long value) {
        return 8;
    }

    private void trimToSize(int maxSize) {

        if(PatchProxy.proxy(new Object[]{new Integer(maxSize)}, this, changeQuickRedirect, false, 3976, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        while (true) {
            String key;
            Long value;
            // The lock is taken per eviction step, so other threads can get in between removals.
            synchronized (this) {
                // A negative size, or an empty map with a nonzero size, means size and the map
                // have diverged.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                // The iterator's first entry is the least recently accessed one, so it is evicted
                // first.
                Map.Entry<String, Long> toEvict = map.entrySet().iterator().next();
                if (toEvict == null) {
                    break;
                }
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                size -= sizeOf(key, value);
            }

        }

    }


    public final Long get(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3974, new Class[]{String.class}, Long.class);
        if(proxy.isSupported) {
            return (Long) proxy.result;
        }

        Objects.requireNonNull(key, "key == null");

        synchronized (this) {
            return map.get(key);
        }
    }


    public final boolean put(String key, Long value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3975, new Class[]{String.class, Long.class}, Boolean.TYPE);
        if(proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }


        synchronized (this) {
            size += sizeOf(key, value);
            // Putting an existing key adds 8 and then subtracts 8, so size stays the same and only
            // the value and access order change.
            Long previous = map.put(key, value);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }
        }

        // Runs after the lock is released; trimToSize takes the lock again for each step.
        trimToSize(maxSize);
        return true;
    }


    public final Long remove(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3977, new Class[]{String.class}, Long.class);
        if(proxy.isSupported) {
            return (Long) proxy.result;
        }

        Objects.requireNonNull(key, "key == null");

        synchronized (this) {
            Long previous = map.remove(key);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }
            return previous;
        }
    }


    @Override
    public final synchronized String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3980, new Class[0], String.class);
        if(proxy.isSupported){
            return (String) proxy.result;
        }
        return String.format("PushIDCache[mMaxSize=%d]", maxSize);
    }

}
