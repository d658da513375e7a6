package app.reader.novel.framework.js.web.view;

import android.content.Context;
import android.view.View;

/** The web view a novel JS interface is bound to. */
public interface BridgeWebView {
    Context getContext();

    View getView();

    void loadUrl(String url);
}
