/*
 * Empty abstract class; IdentityProvider's constructor takes one as its argument.
 */
package app.sdk.config.impl;

public abstract class BaseConfig {

}
