/*
 * Reports a fixed app id string; ServiceRegistry creates it lazily.
 */
package app.host.runtime;

public class HostAppIdProvider {
	public String getAppId() { return "baiduboxapp"; }
}
