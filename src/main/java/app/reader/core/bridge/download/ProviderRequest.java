/*
 * Keeps only the callback and the string key passed to the constructor, as final public fields.
 */
package app.reader.core.bridge.download;

public class ProviderRequest {
    public final ProviderCallback listener;
    public final String key;

    public ProviderRequest(ProviderHolder downloadTaskHolder, ProviderCallback downloadListener,  String downloadId) {
        this.listener = downloadListener;
        this.key = downloadId;
    }
}
