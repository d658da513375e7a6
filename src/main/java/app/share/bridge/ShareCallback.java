/*
 * Marker type for share callbacks; it declares no methods.
 */
package app.share.bridge;

public interface ShareCallback {
}
