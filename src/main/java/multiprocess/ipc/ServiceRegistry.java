/*
 * Keeps a process-wide map from service names to records that hold a binder and its
 * isolated-process flag. Both addService and removeService reject any caller whose Binder calling
 * uid differs from this process's uid.
 */
package multiprocess.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Process;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ServiceRegistry {

    public static final HashMap<String, ServiceRegistry> registry
            = new HashMap<String, ServiceRegistry>();

    public static final ConcurrentHashMap<String, ServiceRecord> records =
            new ConcurrentHashMap<String, ServiceRecord>();

    public static void addService(String name, IBinder binder, boolean allowIsolated) {
        // Outside an incoming transaction, getCallingUid returns this process's own uid, so local
        // calls pass.
        if (Binder.getCallingUid() != Process.myUid()) {
            throw new SecurityException();
        }
        ServiceRegistry e = registry.get(name);
        if (e != null) {
            throw new IllegalArgumentException();
        }
        ServiceRecord serviceRecord = new ServiceRecord();
        serviceRecord.binder = binder;
        serviceRecord.allowIsolated = allowIsolated;
        records.put(name, serviceRecord);
    }

    public static boolean removeService(String name) {
        if (Binder.getCallingUid() != Process.myUid()) {
            throw new SecurityException();
        }
        // True only when a record for the name existed and was removed.
        return records.remove(name) != null;
    }
}
