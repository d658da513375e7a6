package app.base.bridge;

/**
 * The host's router for mini-program pages, when it has one; declares no members.
 */
public interface PageRouter {
}
