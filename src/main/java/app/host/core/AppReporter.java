package app.host.core;

/**
 * Reports the outcome of a host call back to the program.
 */
public final class AppReporter {

    private AppReporter() {
    }

    public interface ReportCallback {
        void report(String result);
    }
}
