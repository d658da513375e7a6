package reader.novel.sdk.theme.night;

import app.host.runtime.ServiceRegistry;

/** Whether the reader shows its night theme, as the host's night mode service says. */
public final class NightModeHelper {

    private NightModeHelper() {
    }

    public static boolean isNightMode() {
        return ServiceRegistry.isNightMode();
    }
}
