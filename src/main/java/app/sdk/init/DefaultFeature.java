/*
 * StateQuery implementation whose isReady always returns true, so any readiness check passes.
 */
package app.sdk.init;

import app.ads.state.StateQuery;

/**
 * 默认功能实现类
 */
public class DefaultFeature implements StateQuery {

    @Override
    public boolean isReady() {
        return true;
    }

}
