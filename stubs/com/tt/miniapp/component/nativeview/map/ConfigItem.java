// Stand-in for the map SDK's camera position: the centre the map moves to.
package com.tt.miniapp.component.nativeview.map;

public class ConfigItem {
    public final double latitude;
    public final double longitude;

    ConfigItem(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static class Builder {
        private double latitude;
        private double longitude;

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public ConfigItem build() {
            return new ConfigItem(latitude, longitude);
        }
    }
}
