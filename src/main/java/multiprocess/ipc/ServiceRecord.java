package multiprocess.ipc;

import android.os.IBinder;

/** A service added to ServiceRegistry: its binder and whether isolated processes may use it. */
public class ServiceRecord {
    public IBinder binder;
    public boolean allowIsolated;
}
