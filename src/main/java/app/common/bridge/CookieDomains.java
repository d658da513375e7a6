package app.common.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * The domains whose cookies the runtime sends and keeps: the whitelist of the runtime's own
 * services and the default list a host may replace (option 2001). Both start empty.
 */
public final class CookieDomains {

    private CookieDomains() {
    }

    public static final List<String> whitelistDomains = new ArrayList<>();
    public static final List<String> cookieDomains = new ArrayList<>();
}
