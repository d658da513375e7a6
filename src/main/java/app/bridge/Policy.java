package app.bridge;

/**
 * A policy; NoOpPolicy is the one that changes nothing.
 */
public interface Policy {
}
