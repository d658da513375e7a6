/*
 * Empty class; ServiceRegistry creates one shared instance on first request.
 */
package app.host.runtime;

public class EmptyHolder {
}
