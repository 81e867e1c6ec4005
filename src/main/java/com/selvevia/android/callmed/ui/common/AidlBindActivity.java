/*
 * Abstract activity base that starts and binds GMSService and receives locations from it over
 * AIDL. bindLocationService builds a fresh PushCallback and ServiceConnection. On connect the
 * callback is registered with the IPushAidl proxy, and its calls reach onAMapLocation and
 * onRawLocation, empty hooks for subclasses. onCreate binds when shouldBindService allows,
 * onDestroy stops pushing and unbinds, and an unexpected disconnect rebinds while the activity is
 * alive. Each method first defers to PatchProxy if a replacement is installed.
 */
package com.selvevia.android.callmed.ui.common;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.evriza.base.ui.AppThemeActivity;
import com.evriza.push.gms.GMSService;
import com.selvevia.android.callmed.AidlAMapLocation;
import com.selvevia.android.callmed.IPushAidl;
import com.selvevia.android.callmed.PushCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 连接 AIDL
 */
public abstract class AidlBindActivity extends AppThemeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in onServiceConnected; until then it is null, which isLocating reports as not
     * locating.
     */
    protected IPushAidl locationService = null;

    private PushCallback locationCallback;
    /**
     * Non-null while bound; unbindLocationService sets it to null so that a later bind does not
     * unbind the same connection twice.
     */
    private ServiceConnection serviceConnection;

    private void createLocationCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        locationCallback = new PushCallback.Stub() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocation(AidlAMapLocation location) throws RemoteException {
                if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4974, new Class[]{AidlAMapLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                onAMapLocation(location);
            }

            @Override
            public void onUpdate(float bearing, double longitude, double latitude) throws RemoteException {
                if (PatchProxy.proxy(new Object[]{new Float(bearing), new Double(longitude), new Double(latitude)}, this, changeQuickRedirect, false, 4973, new Class[]{Float.TYPE, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onRawLocation(bearing, longitude, latitude);
            }
        };
    }

    private void createServiceConnection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        serviceConnection = new ServiceConnection() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                if (PatchProxy.proxy(new Object[]{className, service}, this, changeQuickRedirect, false, 4971, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // asInterface wraps the binder as an IPushAidl proxy before the callback is
                // registered; a RemoteException is only printed, leaving the service bound with no
                // callback.
                locationService = IPushAidl.Stub.asInterface(service);
                if (locationService != null) {
                    try {
                        locationService.registerCallback(locationCallback);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                if (PatchProxy.proxy(new Object[]{className}, this, changeQuickRedirect, false, 4972, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On a lost connection, pushing is stopped on the old proxy and, unless the
                // activity is destroyed, bindLocationService rebinds after unbinding the stale
                // connection. A RemoteException from stopPushing skips the rebind.
                try {
                    if (locationService != null) {
                        locationService.stopPushing();
                    }
                    if (!isDestroyed()) {
                        bindLocationService();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public void bindLocationService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unbinding the previous connection first means this method leaves only one of its
        // connections bound.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        createLocationCallback();
        createServiceConnection();
        Intent service = new Intent();
        service.setClass(this, GMSService.class);
        // startService comes before bindService so the service keeps running beyond this binding;
        // BIND_AUTO_CREATE creates it when needed.
        startService(service);
        bindService(service, serviceConnection, BIND_AUTO_CREATE);
    }

    public boolean isLocating() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4970, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // not yet connected to the service
        if (locationService == null) {
            return false;
        }
        try {
            // A RemoteException from the service is counted as not locating.
            return locationService.isPushEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void unbindLocationService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stopPushing runs before the unbind; if it fails, the failure is printed and the unbind
        // still happens.
        try {
            if (locationService != null) {
                locationService.stopPushing();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4964, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (shouldBindService()) {
            bindLocationService();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        unbindLocationService();
    }


    /**
     * Subclasses return false to skip binding in onCreate; they can still call bindLocationService
     * later.
     */
    public boolean shouldBindService() {
        return true;
    }

    /**
     * Hook called for each location the service delivers; empty by default.
     */
    public void onAMapLocation(AidlAMapLocation location) {

    }

    public void onRawLocation(float bearing, double longitude, double latitude) {

    }
}
