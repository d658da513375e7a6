package app.base.host;

/**
 * A mini program running in this host.
 */
public interface RunningApp {
}
