package app.novel.discovery.ui;

import app.novel.blink.webview.SailorWebViewWrapper;
import app.novel.core.bridge.NovelBridgeListener;
import app.reader.novel.framework.core.NovelFramework;

/**
 * Loads the page bridge's plugin (the novel JS interface the framework makes) for the bridge it is
 * given; while no factory is registered the plugin stays absent.
 */
public class UserNameRequestHolder implements NovelBridgeListener {

    public final NovelJsBridge request;

    public UserNameRequestHolder(NovelJsBridge request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.pluginBridge == null && NovelFramework.Registry.jsInterfaceFactory != null) {
            request.pluginBridge = NovelFramework.Registry.jsInterfaceFactory.create(request.context,
                    new SailorWebViewWrapper(request.webView));
        }
    }
}
