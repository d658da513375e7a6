/*
 * Enumerates five logging severity levels, listed alphabetically rather than by severity.
 */
package app.novel.shelf;

public enum LogLevel {
    DEBUG,
    ERROR,
    INFO,
    VERBOSE,
    WARN;

    private LogLevel() {
    }
}
