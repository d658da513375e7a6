/*
 * Marker interface that declares no methods in the code shown.
 */
package app.sdk.init;

public interface SdkListener {

}
