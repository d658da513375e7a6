/*
 * Empty abstract loader whose parameter interface is passed to AdBridge.createLoader.
 */
package app.ad;

public abstract class AdLoader {

    public interface AdLoaderParams {
    }
}
