/*
 * One link in a handler chain; it reacts only to load_detail events and reports through its return
 * value whether it handled them.
 */
package app.bridge;

import androidx.annotation.NonNull;

/**
 * 处理 load_detail 事件的 Handler
 */
public class LoadDetailHandler extends ChainHandler {

    public LoadDetailHandler(HandlerContext handlerContext) {
        super(handlerContext);
    }

    /**
     * Returns true for sync load_detail events after sending the built result, or for load_type 0
     * events that are not skipped. A missing load_type counts as 1, so such events return false.
     */
    @Override
    public boolean handle(@NonNull LoadEvent loadEvent) {
        if ("load_detail".equals(loadEvent.type)) {
            if (loadEvent.sync) {
                sendResult(buildResult(loadEvent));
                return true;
            }
            boolean skipIfNeed = shouldSkip(loadEvent);
            int loadType = loadEvent.params.optInt("load_type", 1);
            if (loadType == 0) {
                return !skipIfNeed;
            }
        }
        return false;
    }
}
