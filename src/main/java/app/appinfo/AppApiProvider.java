/*
 * Extends PreloadListener without adding any methods of its own.
 */
package app.appinfo;

import app.bridge.PreloadListener;

public interface AppApiProvider extends PreloadListener{
}
