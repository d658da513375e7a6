/*
 * Four constants, whose ordinals follow their declaration order.
 */
package app.searchbox.download.model;

public enum DownloadLocation {
    AUTO,
    INTERNAL_ONLY,
    EXTERNAL_ONLY,
    CUSTOM
}
