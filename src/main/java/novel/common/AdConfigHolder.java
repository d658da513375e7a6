package novel.common;

import novel.entity.AdSwitchConfig;

/** Holds the novel ad config the app received last (none until one arrives). */
public final class AdConfigHolder {
    public static final AdConfigHolder INSTANCE = new AdConfigHolder();

    public volatile AdSwitchConfig switchConfig;
}
