package app.host.service.session;

import com.tt.miniapphost.AppbrandContext;

import app.miniapp.host.config.MiniAppConfig;

/**
 * Session ids start with the host's app id and an underscore (just the underscore before the
 * host is set up).
 */
public final class SessionPrefixProvider {

    private SessionPrefixProvider() {
    }

    public static String getSessionPrefix() {
        MiniAppConfig config = AppbrandContext.getInst().getInitParams();
        return (config != null && config.getAid() != null ? config.getAid() : "") + "_";
    }
}
