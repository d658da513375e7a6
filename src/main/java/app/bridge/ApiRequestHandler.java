package app.bridge;

// Handles an old-style API request the host's extension factory makes for a method.
public interface ApiRequestHandler {
}
