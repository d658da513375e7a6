/*
 * Collects a config item, two doubles and two ints through chained setters, then passes them to
 * the Settings2 constructor.
 */
package app.bridge;

public class Settings2 {

    public Settings2(ConfigItem settingsItem, double firstPercent, int retry, double randomPercent, int threshold) {

    }


    public static final class Builder {
        public ConfigItem handler;
        public double interval;
        public int limit;
        public double ratio;
        public int retries;

        public Builder setRatio(double ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public Builder setInterval(double interval) {
            this.interval = interval;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setHandler(ConfigItem handler) {
            this.handler = handler;
            return this;
        }

        public Settings2 build() {
            // Arguments match by position, not by name: interval fills firstPercent, limit fills
            // retry, ratio fills randomPercent and retries fills threshold. Any setter left
            // uncalled passes null or zero.
            return new Settings2(handler, interval, limit, ratio, retries);
        }
    }
}
