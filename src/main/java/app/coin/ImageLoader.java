/*
 * Contract for loading an image by URL after a radius has been set.
 */
package app.coin;

public interface ImageLoader {

    void setRadius(float radius);

    void loadImage(String url);
}
