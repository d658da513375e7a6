package app.base.bridge;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

import app.bridge.ParamsCallback;

/**
 * The host takes no extra parameters from the runtime.
 */
public class DefaultParamsCallback implements ParamsCallback {

    @Override
    public void deliver(@NotNull Map<String, Object> map) {
    }
}
