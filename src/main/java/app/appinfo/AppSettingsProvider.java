/*
 * A settings provider type that extends PreloadListener and declares nothing else.
 */
package app.appinfo;

import app.bridge.PreloadListener;

public interface AppSettingsProvider extends PreloadListener {

}
