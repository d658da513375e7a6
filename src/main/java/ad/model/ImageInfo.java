/*
 * Wraps a single image string read from the "image" key.
 */
package ad.model;

import app.novel.base.json.mapping.annotation.JsonField;

public class ImageInfo {

    @JsonField("image")
    public String image;
}
