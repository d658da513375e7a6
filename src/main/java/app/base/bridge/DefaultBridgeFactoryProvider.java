package app.base.bridge;

import app.bridge.BridgeFactoryProvider;

/**
 * The host adds no old-style bridges of its own.
 */
public class DefaultBridgeFactoryProvider implements BridgeFactoryProvider {

    @Override
    public BridgeFactory getBridgeFactory() {
        return null;
    }
}
