package multiprocess.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.FileDescriptor;

/**
 * Stand-in for the pyramid IPC runtime's deferred binder (not rebuilt): a binder whose every call
 * goes to the one getBinder resolves at that moment.
 */
public abstract class BinderSource implements IBinder {
    public abstract IBinder getBinder() throws RemoteException;

    private IBinder target() {
        try {
            IBinder binder = getBinder();
            if (binder != null) {
                return binder;
            }
        } catch (RemoteException e) {
            ServiceManager.reportError("getBinder", e);
        }
        throw new IllegalStateException("service not found");
    }

    @Override
    public String getInterfaceDescriptor() throws RemoteException {
        return target().getInterfaceDescriptor();
    }

    @Override
    public boolean pingBinder() {
        try {
            IBinder binder = getBinder();
            return binder != null && binder.pingBinder();
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public boolean isBinderAlive() {
        return pingBinder();
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return target().queryLocalInterface(descriptor);
    }

    @Override
    public void dump(FileDescriptor fd, String[] args) throws RemoteException {
        target().dump(fd, args);
    }

    @Override
    public void dumpAsync(FileDescriptor fd, String[] args) throws RemoteException {
        target().dumpAsync(fd, args);
    }

    @Override
    public boolean transact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return target().transact(code, data, reply, flags);
    }

    @Override
    public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
                             android.os.ShellCallback callback, android.os.ResultReceiver resultReceiver) throws RemoteException {
        target().shellCommand(in, out, err, args, callback, resultReceiver);
    }

    @Override
    public void linkToDeath(DeathRecipient recipient, int flags) throws RemoteException {
        target().linkToDeath(recipient, flags);
    }

    @Override
    public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
        return target().unlinkToDeath(recipient, flags);
    }
}
