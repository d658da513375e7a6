package app.bridge;

/**
 * An event a host API handler (BaseApiHandler2) is handed.
 */
public class ApiEvent {
}
