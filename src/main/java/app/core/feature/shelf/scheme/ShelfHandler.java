package app.core.feature.shelf.scheme;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.core.feature.route.util.UrlUtils;
import app.route.PageHost;
import app.route.SchemeDispatcher;
import app.route.SchemeHandler;
import app.route.SchemeRequest;

/**
 * Dispatcher for the "shelf" scheme host: the action "open" shows the novel home on its
 * bookshelf tab (the "from" parameter, if any, is the visit's source). An empty action gives 201,
 * any other action 302.
 */
public class ShelfHandler extends SchemeDispatcher {

    @Override
    public String getDispatcherName() {
        return "shelf";
    }

    @Override
    public Class<? extends SchemeHandler> findHandlerClass(String action) {
        return null;
    }

    @Override
    public boolean dispatchInternal(Context context, SchemeRequest request, PageHost pageHost) {
        String action = request.nextSegment(false);
        if (TextUtils.isEmpty(action)) {
            request.result = UrlUtils.createResult(null, 201);
            return false;
        }
        if (request.finished) {
            return true;
        }
        if ("open".equalsIgnoreCase(action)) {
            String from = request.params == null ? null : request.params.get("from");
            NovelHomeActivity.launch(context, TextUtils.isEmpty(from) ? NovelHomeActivity.fromAction : from,
                    NovelHomeActivity.Tab.BOOKSHELF);
            request.result = UrlUtils.createResult(pageHost, request, 0);
            return true;
        }
        request.result = UrlUtils.createResult(null, 302);
        return false;
    }
}
