/*
 * Defines a binder interface with three calls: register a PushCallback, ask whether pushing is
 * enabled, and stop pushing. Stub is the service side: onTransact checks the interface token and
 * dispatches codes 1, 2 and 3. Proxy is the client side: it writes the same token and code, then
 * reads the reply in the same order. asInterface returns the local object when the binder is in
 * the same process and wraps it in a Proxy otherwise. Codes and the descriptor string must match
 * on both sides, and each transaction method first lets PatchProxy take over the call.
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

public interface IPushAidl extends IInterface {
    void registerCallback(PushCallback pushCallback) throws RemoteException;

    boolean isPushEnabled() throws RemoteException;

    void stopPushing() throws RemoteException;

    abstract class Stub extends Binder implements IPushAidl {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface find this object
            // for callers in the same process.
            attachInterface(this, "com.selvevia.android.callmed.IPushAidl");
        }

        public static IPushAidl asInterface(IBinder binder) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{binder}, null, changeQuickRedirect, true, 4173, new Class[]{IBinder.class}, IPushAidl.class);
            if (result.isSupported) {
                return (IPushAidl) result.result;
            } else if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface("com.selvevia.android.callmed.IPushAidl");
                // A binder from another process has no local interface, so calls go through a
                // Proxy that marshals them.
                if (iin == null || !(iin instanceof IPushAidl)) {
                    return new Proxy(binder);
                }
                return (IPushAidl) iin;
            }
        }

        public static IPushAidl getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, 4174, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Code 1 maps to isPushEnabled, 2 to registerCallback and 3 to stopPushing. Proxy must
            // send the same numbers.
            if (code != 1) {
                if (code != 2) {
                    if (code == 3) {
                        data.enforceInterface("com.selvevia.android.callmed.IPushAidl");
                        stopPushing();
                        reply.writeNoException();
                        return true;
                    } else if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    } else {
                        reply.writeString("com.selvevia.android.callmed.IPushAidl");
                        return true;
                    }
                } else {
                    data.enforceInterface("com.selvevia.android.callmed.IPushAidl");
                    // The callback arrives as a strong binder and is turned back into a
                    // PushCallback before registerCallback runs.
                    registerCallback(PushCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
            } else {
                data.enforceInterface("com.selvevia.android.callmed.IPushAidl");
                boolean _result = isPushEnabled();
                reply.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false, and Proxy treats any
                // nonzero value as true.
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
        }

        private static class Proxy implements IPushAidl {
            /**
             * Fallback used by the proxy methods when transact returns false and this field is
             * non-null.
             */
            public static IPushAidl defaultImpl;
            public static ChangeQuickRedirect changeQuickRedirect;
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerCallback(PushCallback callback) throws RemoteException {
                if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 4176, new Class[]{PushCallback.class}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.selvevia.android.callmed.IPushAidl");
                        _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                        // When transact succeeds, or fails with no default implementation,
                        // readException rethrows any exception the service wrote. Only a failed
                        // transact with a default set calls defaultImpl instead.
                        if (this.remote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                            _reply.readException();
                            return;
                        }
                        Stub.getDefaultImpl().registerCallback(callback);
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }
            }

            @Override
            public boolean isPushEnabled() throws RemoteException {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4175, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken("com.selvevia.android.callmed.IPushAidl");
                    // Uses the same fallback rule as registerCallback. The reply is read in the
                    // order the stub wrote it: the exception header, then the int.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    return Stub.getDefaultImpl().isPushEnabled();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopPushing() throws RemoteException {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4177, new Class[0], Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.selvevia.android.callmed.IPushAidl");
                        // Code 3 must match the stub's stopPushing branch. The reply carries only
                        // the exception header.
                        if (this.remote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                            _reply.readException();
                            return;
                        }
                        Stub.getDefaultImpl().stopPushing();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }
            }
        }
    }
}
