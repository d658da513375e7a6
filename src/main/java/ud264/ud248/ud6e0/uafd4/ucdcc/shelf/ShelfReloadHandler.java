package ud264.ud248.ud6e0.uafd4.ucdcc.shelf;

import app.novel.delegate.TypedBridgeApi;
import app.base.util.log.Logger;

public final class ShelfReloadHandler implements TypedBridgeApi {

    @Override
    public void onEvent(Object o) {
        // A null payload passes the cast and only skips the log line.
        if ((ShelfReloadEvent) o != null) {
            Logger.log("reload", "");
        }
    }
}
