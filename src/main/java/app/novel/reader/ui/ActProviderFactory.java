/*
 * Hands out a new NovelCommonUtils as the bridge relay on every createRelay call.
 */
package app.novel.reader.ui;

import app.novel.core.BaseBrowserInterface;
import app.novel.bridge3.BridgeRelay;

public final class ActProviderFactory implements BaseBrowserInterface {

    public BridgeRelay createRelay() {
        return new NovelCommonUtils();
    }
}
