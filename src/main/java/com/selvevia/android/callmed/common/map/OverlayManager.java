/*
 * Keeps one shared, ordered list of DriverRouteController objects, keyed by the string each one
 * returns from getOrderId. Lookups scan the list in order and compare ids with TextUtils.equals,
 * so a null id matches a null key. add appends a controller only when no entry has the same id, so
 * last gives the newest distinct controller. The destroy methods call destroy on controllers and
 * drop them from the list, while remove only detaches one and leaves destroying it to the caller.
 * Only getInstance is synchronized; the list methods take no lock.
 */
package com.selvevia.android.callmed.common.map;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class OverlayManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static OverlayManager instance;
    /**
     * This list is public and mutable, so code that adds to it directly bypasses the duplicate-id
     * check in add.
     */
    public List<DriverRouteController> overlays = new ArrayList();

    private OverlayManager() {
    }

    public static synchronized OverlayManager getInstance() {
        // When PatchProxy.proxy reports the call as supported, its result is returned and the code
        // below is skipped; every method here starts with the same check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4309, new Class[0], OverlayManager.class);
        if (proxyResult.isSupported) {
            return (OverlayManager) proxyResult.result;
        } else {
            if (instance == null) {
                instance = new OverlayManager();
            }

            return instance;
        }
    }

    private int indexOfOverlay(DriverRouteController overlay) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{overlay}, this, changeQuickRedirect, false, 4318, new Class[]{DriverRouteController.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            return overlay == null ? -1 : this.indexOfKey(overlay.getOrderId());
        }
    }

    private int indexOfKey(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4319, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            if (this.overlays != null) {
                for (int i = 0; i < this.overlays.size(); ++i) {
                    if (TextUtils.equals(this.overlays.get(i).getOrderId(), key)) {
                        return i;
                    }
                }
            }

            return -1;
        }
    }

    public void add(DriverRouteController overlay) {
        if (!PatchProxy.proxy(new Object[]{overlay}, this, changeQuickRedirect, false, 4311, new Class[]{DriverRouteController.class}, Void.TYPE).isSupported) {
            if (this.overlays != null && overlay != null) {
                // Example: if controllers for ids "A" and "B" are listed, adding another "B"
                // leaves the list unchanged, while adding "C" makes it [A, B, C].
                boolean exists = this.indexOfOverlay(overlay) > -1;
                if (!exists) {
                    this.overlays.add(overlay);
                }

            }
        }
    }

    public DriverRouteController get(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4313, new Class[]{String.class}, DriverRouteController.class);
        if (proxyResult.isSupported) {
            return (DriverRouteController) proxyResult.result;
        } else if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            int index = this.indexOfKey(key);
            // If several entries share the id, the first one in list order is returned.
            return index < 0 ? null : this.overlays.get(index);
        }
    }

    public DriverRouteController last() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4321, new Class[0], DriverRouteController.class);
        if (proxyResult.isSupported) {
            return (DriverRouteController) proxyResult.result;
        } else {
            // Because add appends, this is the most recently added controller still listed, or
            // null when the list is empty.
            return this.overlays != null && this.overlays.size() != 0 ? this.overlays.get(this.overlays.size() - 1) : null;
        }
    }

    public boolean hasOverlays() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4320, new Class[0], Boolean.TYPE);
        return proxyResult.isSupported ? (Boolean) proxyResult.result : this.overlays != null && this.overlays.size() != 0;
    }

    public void destroyAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4316, new Class[0], Void.TYPE).isSupported) {
            if (this.overlays != null) {
                for (int i = 0; i < this.overlays.size(); ++i) {
                    DriverRouteController overlay = this.overlays.get(i);
                    // Each controller is destroyed before the list is emptied, so afterwards get
                    // finds none of them.
                    overlay.destroy();
                }

                this.overlays.clear();
            }

        }
    }

    public void destroy(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4314, new Class[]{String.class}, Void.TYPE).isSupported) {
            // remove already returns null for empty keys and unknown ids, so in those cases
            // nothing happens here.
            DriverRouteController overlay = this.remove(key);
            if (overlay != null) {
                overlay.destroy();
            }
        }
    }

    /**
     * Destroys every controller whose order id differs from key and removes it from the list.
     * The kept controller stays registered, so get(key) still returns it afterwards.
     */
    public void destroyExcept(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4315, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (this.overlays != null) {
                // Survivors are collected in a copy and the list is then refilled. This avoids
                // removing entries while indexing, which would skip the element after each
                // removal.
                List<DriverRouteController> kept = new ArrayList();
                for (int i = 0; i < this.overlays.size(); ++i) {
                    DriverRouteController overlay = this.overlays.get(i);
                    // A null key keeps the controllers whose id is null and destroys the rest.
                    if (!TextUtils.equals(key, overlay.getOrderId())) {
                        overlay.destroy();
                    } else {
                        kept.add(overlay);
                    }
                }

                this.overlays.clear();
                this.overlays.addAll(kept);
            }

        }
    }

    public DriverRouteController remove(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4312, new Class[]{String.class}, DriverRouteController.class);
        if (proxyResult.isSupported) {
            return (DriverRouteController) proxyResult.result;
        } else if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            int index = this.indexOfKey(key);
            // The controller is removed but not destroyed; the caller takes over calling destroy
            // on it.
            return index < 0 ? null : this.overlays.remove(index);
        }
    }
}
