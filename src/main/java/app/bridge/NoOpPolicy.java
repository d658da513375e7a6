package app.bridge;

/**
 * This class implements a no-op policy.
 *
 */

public class NoOpPolicy implements Policy {

}
