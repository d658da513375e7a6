/*
 * Switch with fixed answers: always ready, never active, and reset does nothing.
 */
package app.host.runtime;

public class StubSwitch {
	public StubSwitch() {}

	public boolean isReady() {
		return true;
	}

	public boolean isActive() { return false; }
	public void reset() {}
}
