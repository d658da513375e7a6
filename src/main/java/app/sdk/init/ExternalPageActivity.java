/*
 * Marker interface that adds no members to SdkListener.
 */
package app.sdk.init;

public interface ExternalPageActivity extends SdkListener {
}
