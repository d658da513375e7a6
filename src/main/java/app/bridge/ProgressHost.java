package app.bridge;

/**
 * The owner of a call whose completion SignalCallback and CompletionReportCallback report as a result code.
 */
public interface ProgressHost {
}
