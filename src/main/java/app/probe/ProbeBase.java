/*
 * Holds a base URL string in a mutable static field, empty until assigned.
 */
package app.probe;

public abstract class ProbeBase {
    public static String baseUrl = "";
}
