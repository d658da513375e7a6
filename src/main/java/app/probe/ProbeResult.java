/*
 * Empty result type that JsonResponseParser returns for a non-empty JSON body.
 */
package app.probe;

public class ProbeResult {
}
