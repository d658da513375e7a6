/*
 * Host page contract: reports its current URL and receives callback results.
 */
package app.route;

public interface PageHost {
    String getCurrentPageUrl();

    void handleSchemeDispatchCallback(String callback, String result);
}
