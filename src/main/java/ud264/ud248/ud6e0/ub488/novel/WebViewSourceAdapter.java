/*
 * A source provider that reports the wrapped module's type as the web-view source. NovelBridge
 * builds it only with a non-null module, which getSource reads from.
 */
package ud264.ud248.ud6e0.ub488.novel;

import app.novel.module.NamedModule;
import app.novel.sdk.web.source.WebViewContract;

public class WebViewSourceAdapter
        extends WebViewContract.SourceProvider {
    public final NamedModule source;

    public WebViewSourceAdapter(NovelBridge mCoreBridge, NamedModule source) {
        super();
        this.source = source;
    }

    @Override
    public String getSource() {
        return source.getType();
    }
}
