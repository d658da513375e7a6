package app.novel.discovery.ui;

import app.novel.core.bridge.NovelBridgeListener;

/**
 * Only keeps the bridge it is given; it declares no methods of its own.
 */
public class UserNameRequestHolder implements NovelBridgeListener {

    public final NovelJsBridge request;

    public UserNameRequestHolder(NovelJsBridge request) {
        this.request = request;
    }
}
