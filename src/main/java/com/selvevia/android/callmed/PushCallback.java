/*
 * Binder IPC contract for a push and location callback, in the standard AIDL shape. Stub is the
 * receiving side: it unpacks transactions and calls the abstract methods. Its nested Proxy is the
 * calling side: it packs arguments into Parcels and sends them over an IBinder. Transaction 1
 * carries a distance and a latitude/longitude pair one way. Transaction 2 sends no arguments and
 * gets back in the reply an AidlAMapLocation that the receiver fills in. Both sides must use the
 * same descriptor and the same field order, or enforceInterface rejects the call and the values
 * are read into the wrong slots.
 */
package com.selvevia.android.callmed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface PushCallback extends IInterface {
    void onUpdate(float distance, double lat, double lng) throws RemoteException;

    void onLocation(AidlAMapLocation aidlAMapLocation) throws RemoteException;

    public static abstract class Stub extends Binder implements PushCallback {
        /**
         * Interface token that Proxy writes first and Stub checks on each call. It is also the key
         * for attachInterface and queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.selvevia.android.callmed.IPushCallback";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Fallback that Proxy uses when the remote binder does not handle a transaction. It is
         * null unless Proxy.sDefaultImpl has been set.
         */
        public static PushCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Registering the descriptor lets asInterface, when called in-process with this same
         * binder, return the Stub itself instead of wrapping it in a Proxy.
         */
        public Stub() {
            attachInterface(this, Stub.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when the binder lives in this
         * process and implements PushCallback. Otherwise it returns a Proxy that forwards calls
         * across processes.
         */
        public static PushCallback asInterface(IBinder binder) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{binder}, null, changeQuickRedirect, true, 4178, new Class[]{IBinder.class}, PushCallback.class);
            if (proxy.isSupported) {
                return (PushCallback) proxy.result;
            }
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(Stub.DESCRIPTOR);
            if (iin == null || !(iin instanceof PushCallback)) {
                return new Proxy(binder);
            }
            return (PushCallback) iin;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(code), data, reply, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 4179, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                // Arguments are evaluated left to right, so the float, the latitude and the
                // longitude are read in the order that Proxy.onUpdate wrote them.
                onUpdate(data.readFloat(), data.readDouble(), data.readDouble());
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                // The location is an out value: the request carries none, and the implementation
                // fills a fresh object. The reply then holds a 1 marker followed by the parcelled
                // location, written with the return-value flag, and Proxy.onLocation reads it back
                // into the caller's object.
                AidlAMapLocation location = new AidlAMapLocation();
                onLocation(location);
                reply.writeNoException();
                reply.writeInt(1);
                location.writeToParcel(reply, 1);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // INTERFACE_TRANSACTION: answer with the interface descriptor
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class Proxy implements PushCallback {
            public static ChangeQuickRedirect changeQuickRedirect;
            public static PushCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.selvevia.android.callmed.PushCallback
            public void onUpdate(float distance, double lat, double lng) throws RemoteException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(distance), Double.valueOf(lat), Double.valueOf(lng)}, this, changeQuickRedirect, false, 4180, new Class[]{Float.TYPE, Double.TYPE, Double.TYPE}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeFloat(distance);
                    _data.writeDouble(lat);
                    _data.writeDouble(lng);
                    // Flags 0 make a blocking two-way call. If the remote side did not handle code
                    // 1 and a default implementation exists, the call goes to that implementation
                    // instead. Otherwise readException rethrows any exception the remote side
                    // reported.
                    if (this.mRemote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onUpdate(distance, lat, lng);
                    }
                } finally {
                    // Both Parcels come from a shared pool and are returned to it in finally, even
                    // when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.selvevia.android.callmed.PushCallback
            public void onLocation(AidlAMapLocation location) throws RemoteException {
                if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4181, new Class[]{AidlAMapLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // A zero marker leaves the caller's location untouched, while a nonzero
                        // one overwrites its fields from the reply.
                        if (_reply.readInt() != 0) {
                            location.readFromParcel(_reply);
                        }
                        return;
                    }
                    Stub.getDefaultImpl().onLocation(location);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
