/*
 * Fluent builder for ImageInfo: each setter stores one field and returns the same builder so calls
 * chain, and build passes all four values to the constructor.
 */
package app.bridge;

import android.graphics.Bitmap;

public class ImageInfo {

    public ImageInfo(String url, ConfigItem source, Bitmap bitmap, String description) {

    }

    /**
     * Fields start out null, so any setter left uncalled passes null to the constructor; calling a
     * setter twice keeps the last value.
     */
    public static final class Builder {
        public String url;
        public ConfigItem source;
        public Bitmap bitmap;
        public String description;

        public ImageInfo.Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ImageInfo.Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public ImageInfo.Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ImageInfo.Builder setSource(ConfigItem source) {
            this.source = source;
            return this;
        }

        public ImageInfo build() {
            return new ImageInfo(url, source, bitmap, description);
        }
    }
}
