/*
 * Holds a RouteDispatcher in a public mutable field that the constructor sets, with no logic of
 * its own.
 */
package app.novel.bridge.request;

import app.novel.core.BaseBrowserInterface;
import app.route.RouteDispatcher;

public class CommandHolder implements BaseBrowserInterface {

    public RouteDispatcher dispatcher;

    public CommandHolder(RouteDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
