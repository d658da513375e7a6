package app.bridge;

/**
 * The owner of a call whose completion SignalCallback and ResultCallback3 report as a result code.
 */
public interface ProgressHost {
}
