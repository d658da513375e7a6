/*
 * Holds the storage key, entity tag, pixel width and height, and access URL of one uploaded image.
 * Gson maps each field to the JSON name in its annotation, and the class is Serializable so an
 * instance can be passed whole.
 */
package com.pribeza.board.function.cos;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class S3ImageInfo implements Serializable {

    @SerializedName(value = "key")
    public String mKey;

    @SerializedName(value = "etag")
    public String mETag;

    @SerializedName(value = "image_width")
    public int mWidth;

    @SerializedName(value = "image_height")
    public int mHeight;

    @SerializedName(value ="accessUrl")
    public String mAccessUrl;

    public S3ImageInfo(String accessUrl, String key, String eTag, int width, int height) {
        this.mAccessUrl = accessUrl;
        this.mKey = key;
        this.mETag = eTag;
        this.mWidth = width;
        this.mHeight = height;
    }
}
