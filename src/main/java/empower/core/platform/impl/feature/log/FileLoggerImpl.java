/*
 * Routes each of the four log levels to one synchronized writer that appends a line to a text
 * file. It writes only while setEnabled(true) is in effect and the mini-program context has an
 * application context. The file is opened and closed for every line, so no handle is held between
 * writes.
 */
package empower.core.platform.impl.feature.log;

import android.content.Context;

import com.tt.miniapphost.AppbrandContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.core.bridge.host.log.file.Logger;

/**
 * Appends the mini-program layer's log lines ("level/tag: message") to appbrand_log/log.txt under
 * the app's files, while enabled.
 */
public class FileLoggerImpl implements Logger {

    /**
     * Volatile, so a change made on any thread is seen by the next write. It starts false, so
     * nothing is logged until logging is enabled.
     */
    private volatile boolean enabled;

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void d(String tag, String msg) {
        write("D", tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        write("I", tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        write("W", tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        write("E", tag, msg);
    }

    /**
     * Synchronized so that lines written through this logger from different threads are not
     * interleaved in the file.
     */
    private synchronized void write(String level, String tag, String msg) {
        Context context = AppbrandContext.getInst().getApplicationContext();
        if (!enabled || context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "appbrand_log");
        // The result of mkdirs is ignored; if the folder is missing, FileWriter throws and the
        // line is dropped.
        dir.mkdirs();
        // Opens the file in append mode so earlier lines are kept. Any IOException is swallowed
        // and the line is lost.
        try (FileWriter writer = new FileWriter(new File(dir, "log.txt"), true)) {
            writer.write(level + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
