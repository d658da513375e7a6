package app.novel.main.host.runtime;

/**
 * The host app's runtime as the novel pages see it; obtain() hands out the process's one.
 */
public final class HostRuntime {
    private static final HostRuntime INSTANCE = new HostRuntime();

    private HostRuntime() {
    }

    public static HostRuntime obtain() {
        return INSTANCE;
    }
}
