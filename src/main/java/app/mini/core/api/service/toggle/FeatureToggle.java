package app.mini.core.api.service.toggle;

import app.bridge.PreloadListener;

/**
 * Whether the host switches the optional feature on; looked up through ServiceLocator.
 */
public interface FeatureToggle extends PreloadListener {

    boolean isEnabled();
}
