package empower.core.platform.api.feature.extension;

import app.bridge.PreloadListener;

/**
 * The host's extensions to the mini-program layer, registered with ServiceLocator under this type.
 */
public interface ExtensionService extends PreloadListener {
}
