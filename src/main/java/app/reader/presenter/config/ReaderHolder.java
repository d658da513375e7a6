package app.reader.presenter.config;

/**
 * Holds the reader's switches; getConfig hands out the one in force.
 */
public class ReaderHolder {
    private static final Config config = new Config();

    /**
     * A reader switch; off until enabled is set.
     */
    public static class Config {
        public volatile boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static Config getConfig() {
        return config;
    }
}
