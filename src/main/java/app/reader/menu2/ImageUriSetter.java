/*
 * Receives an image URI as a string and leaves what to do with it to the implementer.
 */
package app.reader.menu2;

public interface ImageUriSetter {
    void setImageURI(String uri);
}
