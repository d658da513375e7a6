/*
 * Static entry point for registering and looking up named binders. createServiceBundle wraps a
 * lazily created LocalServiceManager in a Bundle, which ServiceContentProvider.query returns
 * inside a ServiceCursor. getServiceManager caches the IServiceManager built by
 * LocalServiceManager.create from the shared factory. getService and addService go through that
 * manager and swallow RemoteException, so a failure yields a null binder or nothing at all.
 */
package multiprocess.ipc;

import android.content.ContentProviderClient;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.pyramid.runtime.multiprocess.BindlerHolder;

import multiprocess.ipc.aidl.IServiceManager;

public abstract class ServiceManager {
    public static final ServiceManagerFactory holder
            = new ServiceManagerFactory();

    public static volatile IServiceManager serviceCenter;

    public static LocalServiceManager localBinder;

    public static ContentProviderClient providerClient;

    public static Bundle createServiceBundle() {
        Bundle serviceBundle = new Bundle();
        // Bundle.putBinder exists only from API 18, so older releases carry the binder inside a
        // parcelable holder under the same "service" key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (localBinder == null) {
                localBinder = new LocalServiceManager();
            }
            serviceBundle.putBinder("service", localBinder);
        } else {
            if (localBinder == null) {
                localBinder = new LocalServiceManager();
            }

            serviceBundle.putParcelable("service", new BindlerHolder(localBinder));
        }
        return serviceBundle;
    }

    public static IServiceManager getServiceManager() {
        IServiceManager cache = serviceCenter;
        if (cache != null) {
            return cache;
        }
        // The first call builds the manager and stores it in the volatile field for later calls.
        return serviceCenter = LocalServiceManager.create(holder);
    }

    public static IBinder getService(final String name, boolean createRemoteBinder) {
        // No lookup happens now; the returned RemoteServiceBinder resolves the name each time its
        // binder is requested.
        if (createRemoteBinder) {
            return new RemoteServiceBinder(name);
        }
        IBinder b = null;
        try {
            b = getServiceManager().getService(name);
        } catch (RemoteException e) {
        }
        return b;
    }

    public static void addService(final String name, IBinder binder, boolean isolated) {
        try {
            getServiceManager().addService(name, binder, isolated);
        } catch (RemoteException e) {
        }
    }

    public static void reportError(String message, Exception e) {
    }
}
