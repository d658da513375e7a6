// Stand-in for com.cgfay.picker.model.MediaData (the media picker library is not served by Maven
// Central): one picked item, by its file path.
package com.cgfay.picker.model;

public class MediaData {

    public final String path;

    public MediaData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
