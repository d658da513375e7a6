/*
 * Stores a service name and resolves it to a binder through ServiceManager's IServiceManager on
 * every getBinder call, not at construction.
 */
package multiprocess.ipc;

import android.os.IBinder;
import android.os.RemoteException;

public final class RemoteServiceBinder extends BinderSource {

    public final String serviceName;

    public RemoteServiceBinder(String name) {
        serviceName = name;
    }

    @Override
    public IBinder getBinder() throws RemoteException {
        return ServiceManager.getServiceManager().getService(serviceName);
    }
}
