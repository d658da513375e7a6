package ud264.ud248.ud6e0.uafd4.ucdcc.shelf;

import app.novel.delegate.TypedBridgeApi;
import reader.manager.ReaderManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public final class ShelfReloadHandler implements TypedBridgeApi {

    @Override
    public void onEvent(Object o) {
        // A null payload passes the cast and only skips the reader's reload.
        if ((ShelfReloadEvent) o != null) {
            ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("reload", "");
        }
    }
}
