/*
 * Static debug hooks whose bodies are empty, so each call does nothing.
 */
package app.ads.splash;

public class DebugActions{

    public static void reset() {
    }

    public static void printState() {
    }

    public static void flushLogs() {

    }
}
