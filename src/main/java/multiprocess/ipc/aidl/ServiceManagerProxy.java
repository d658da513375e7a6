/*
 * Client-side IServiceManager that marshals calls into Parcels under a fixed interface token and
 * sends them over a remote binder, using code 1 for lookup and code 3 for registration. When
 * transact returns false and LocalServiceManager.getBinder is non-null, it calls
 * defaultServiceManager instead. Otherwise it reads any exception, and for lookups the binder,
 * from the reply.
 */
package multiprocess.ipc.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import multiprocess.ipc.LocalServiceManager;

public class ServiceManagerProxy implements IServiceManager {
    public IBinder remote;
    /**
     * Static fallback shared by all instances, used when a transaction returns false.
     */
    public static IServiceManager defaultServiceManager;


    public ServiceManagerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public IBinder getService(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        IBinder result = null;
        try {
            data.writeInterfaceToken("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
            data.writeString(name);
            // The write order, token then name, must match what the receiving side reads for code
            // 1.
            if (!remote.transact(1, data, reply, 0) && LocalServiceManager.getBinder() != null) {
                result = defaultServiceManager.getService(name);
            } else {
                reply.readException();
                result = reply.readStrongBinder();
            }
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public void addService(String name, IBinder binder, boolean allowIsolated) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl");
            data.writeString(name);
            data.writeStrongBinder(binder);
            // The flag travels as 1 or 0; the receiver must read token, name, binder and flag in
            // this same order.
            data.writeInt(allowIsolated ? 1 : 0);
            if (!remote.transact(3, data, reply, 0) && LocalServiceManager.getBinder() != null) {
                defaultServiceManager.addService(name, binder, allowIsolated);
            } else {
                reply.readException();
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
