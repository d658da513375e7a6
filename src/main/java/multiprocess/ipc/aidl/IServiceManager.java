/*
 * Binder interface for looking up and registering named services; ServiceManagerProxy implements
 * it by sending transactions to a remote binder.
 */
package multiprocess.ipc.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IServiceManager extends IInterface {

    /**
     * 获取Service
     */
    IBinder getService(String name) throws RemoteException;

    /**
     * 注册Service
     */
    void addService(String name, IBinder binder, boolean allowIsolated) throws RemoteException;
}
