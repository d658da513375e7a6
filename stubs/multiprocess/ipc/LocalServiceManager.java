package multiprocess.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import multiprocess.ipc.aidl.IServiceManager;
import multiprocess.ipc.aidl.ServiceManagerProxy;

/**
 * Stand-in for the cross-process service manager of the pyramid IPC runtime (not rebuilt): the
 * services of this process, kept in ServiceRegistry, answered locally and over the binder codes
 * that ServiceManagerProxy sends (1 get, 3 add).
 */
public class LocalServiceManager extends Binder implements IServiceManager {
    static final String DESCRIPTOR = "com.baidu.pyramid.runtime.multiprocess.internal.IPCServiceManagerAidl";

    public static IServiceManager create(ServiceManagerFactory factory) {
        if (ServiceManager.localBinder == null) {
            ServiceManager.localBinder = new LocalServiceManager();
        }
        ServiceManagerProxy.defaultServiceManager = ServiceManager.localBinder;
        return ServiceManager.localBinder;
    }

    public static IBinder getBinder() {
        return ServiceManager.localBinder;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public IBinder getService(String name) {
        ServiceRecord record = ServiceRegistry.records.get(name);
        return record == null ? null : record.binder;
    }

    @Override
    public void addService(String name, IBinder binder, boolean allowIsolated) {
        ServiceRegistry.addService(name, binder, allowIsolated);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 3) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String name = data.readString();
        if (code == 1) {
            IBinder binder = getService(name);
            reply.writeNoException();
            reply.writeStrongBinder(binder);
        } else {
            addService(name, data.readStrongBinder(), data.readInt() != 0);
            reply.writeNoException();
        }
        return true;
    }
}
