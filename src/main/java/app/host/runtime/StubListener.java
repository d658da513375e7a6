/*
 * Lifecycle callbacks that do nothing, and isEnabled always returns false.
 */
package app.host.runtime;

public class StubListener {
	public void onCreate() {}
	public void onResume() {}
	public void onPause() {}
	public void onDestroy() {}
	public boolean isEnabled() { return false; }
}
