/*
 * Supplies the access key and the secret key as plain strings.
 */
package app.sdk.credential;

import app.bridge.PreloadListener;

public interface CredentialProvider extends PreloadListener {
    String getAccessKey();

    String getSecretKey();
}
