package app.debug;

import android.os.Handler;

import com.tt.miniapphost.entity.AppInfoEntity;

import java.util.ArrayList;
import java.util.List;

import app.bridge.PkgRepository;

/**
 * The debug session's data: the pages' data and the messages for the debugger, handed to the
 * debug handler once it runs (kept until then).
 */
public class BaseListener {

    private final PkgRepository repository = new PkgRepository();
    private final List<String> pending = new ArrayList<>();
    private Handler handler;

    public PkgRepository getRepository() {
        return repository;
    }

    // A preview opened from the developer tools is debugged remotely.
    public boolean checkRemoteDebug(AppInfoEntity appInfo) {
        return appInfo != null && appInfo.isPreviewVersion();
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
        for (String message : pending) {
            handler.obtainMessage(DebugHandler.MSG_SEND, message).sendToTarget();
        }
        pending.clear();
    }

    // A message from the debugger for the program.
    public synchronized void dispatch(String message) {
        if (handler != null) {
            handler.obtainMessage(DebugHandler.MSG_RECEIVE, message).sendToTarget();
        }
    }

    // A message of the program for the debugger.
    public synchronized void handle(String data) {
        if (handler != null) {
            handler.obtainMessage(DebugHandler.MSG_SEND, data).sendToTarget();
        } else {
            pending.add(data);
        }
    }
}
