package app.debug;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tt.miniapphost.AppBrandLogger;

/**
 * The remote debug session's thread: the first message opens the session (the callback hears it),
 * then the messages for the debugger and from it pass through in order.
 */
public class DebugHandler extends Handler {

    static final int MSG_SEND = 1;
    static final int MSG_RECEIVE = 2;

    private final DebugManager manager;
    private DebugManager.OpenCallback callback;

    public DebugHandler(DebugManager manager, Looper looper, DebugManager.OpenCallback callback) {
        super(looper);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            DebugManager.setDebugStarted(manager, true);
            DebugManager.OpenCallback opened = callback;
            callback = null;
            opened.onOpened();
        }
        AppBrandLogger.d("DebugHandler", msg.what == MSG_SEND ? "to debugger " : "from debugger ", msg.obj);
    }
}
