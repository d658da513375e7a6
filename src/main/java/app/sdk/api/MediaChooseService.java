package app.sdk.api;

import app.bridge.ActivityResultListener;

/**
 * The mini program's service told when media chosen through the host arrive.
 */
public interface MediaChooseService {
    void onMediaChosen(ActivityResultListener result);
}
