/*
 * Declares an empty final class with no fields or methods.
 */
package ads.banner.sdk;

public final class BannerMarker {
}
