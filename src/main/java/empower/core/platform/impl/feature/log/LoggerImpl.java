package empower.core.platform.impl.feature.log;

import com.tt.miniapphost.AppBrandLogger;

import app.mini.core.api.service.log.Logger;

/**
 * Writes the mini-program layer's errors to the AppBrandLogger log.
 */
public class LoggerImpl implements Logger {

    @Override
    public void e(String tag, String msg) {
        AppBrandLogger.e(tag, msg);
    }
}
