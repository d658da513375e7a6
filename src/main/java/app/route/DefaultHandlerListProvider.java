/*
 * Factory that builds the default handler list: each get call returns a new ArrayList holding five
 * freshly constructed handler objects in a fixed order.
 */
package app.route;

import java.util.ArrayList;
import java.util.List;

import app.core.common.factory.ObjectFactory;
import obnovik.scheme.EasyBrowseHandler;
import obnovik.scheme.LightBrowseHandler;
import app.core.feature.shelf.scheme.ShelfHandler;
import app.host.runtime.ThemeDispatcher;
import app.novel.bridge.host.NovelDispatcher;

public class DefaultHandlerListProvider implements ObjectFactory {
    @Override
    public Object get() {
        // A new list per call, so callers never share one list or see each other's changes.
        List mHandlers = new ArrayList<>();

        mHandlers.add(new ShelfHandler());
        mHandlers.add(new LightBrowseHandler());
        mHandlers.add(new EasyBrowseHandler());
        mHandlers.add(new NovelDispatcher());
        mHandlers.add(new ThemeDispatcher());
        return mHandlers;
    }
}
