package empower.core.platform.impl.feature.log;

import com.tt.miniapphost.AppBrandLogger;

import app.mini.core.api.service.log.Logger;

/**
 * Writes the mini-program layer's errors to the AppBrandLogger log.
 */
public class LoggerImpl implements Logger {
    private volatile boolean enabled = true;

    @Override
    public void e(String tag, String msg) {
        if (enabled) {
            AppBrandLogger.e(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg) {
        if (enabled) {
            AppBrandLogger.d(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (enabled) {
            AppBrandLogger.i(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (enabled) {
            AppBrandLogger.w(tag, msg);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
