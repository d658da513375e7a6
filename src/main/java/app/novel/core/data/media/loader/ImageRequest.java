package app.novel.core.data.media.loader;

/**
 * The image an ImageLoadTask loads: its URL.
 */
public class ImageRequest {

    public final String url;

    public ImageRequest(String url) {
        this.url = url;
    }
}
