/*
 * Holds the one IdentityProvider that ConfigReader reads, built with a null config.
 */
package app.sdk.config.impl;

public abstract class ConfigHolder {

    public static final IdentityProvider config = new IdentityProvider(null);
}
