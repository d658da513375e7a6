package empower.core.platform.api.feature.host;

import app.bridge.PreloadListener;

/**
 * The host side of the mini-program layer, looked up through ServiceLocator; a web view bridge
 * activates it once its event handler is in place.
 */
public interface HostService extends PreloadListener {

    void activate();
}
