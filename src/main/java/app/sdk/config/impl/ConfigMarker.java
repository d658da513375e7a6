/*
 * Declares the source IdentityProvider asks for the raw id.
 */
package app.sdk.config.impl;

public interface ConfigMarker {
    String getCUid();
}
