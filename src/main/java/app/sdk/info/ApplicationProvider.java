/*
 * Returns the Android Application object on request.
 */
package app.sdk.info;

import android.app.Application;

import app.bridge.PreloadListener;

public interface ApplicationProvider extends PreloadListener {

    Application getApplication();
}
