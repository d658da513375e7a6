/*
 * Empty marker type passed as extra options when an account is bound.
 */
package app.sdk.login.api;

public interface LoginOptions {
}
