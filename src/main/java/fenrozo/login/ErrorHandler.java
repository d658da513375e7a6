/*
 * Forwards a bridge event to the processor's result callback, converting the event type through
 * AppBrandUtils.mapErrorCode and dropping the event message.
 */
package fenrozo.login;

import app.bridge.EventCallback;
import app.core.base.runtime.feature.permission.AppBrandUtils;

public class ErrorHandler implements EventCallback {

    public final FenroZoProcessor processor;

    public ErrorHandler(FenroZoProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onEvent(int type, String eventMsg) {
        // Nothing is reported when the processor has no callback.
        if (FenroZoProcessor.getCallback(processor) != null) {
            FenroZoProcessor.getCallback(processor)
                    .notifyResult(AppBrandUtils.mapErrorCode(type), "");
        }
    }
}
