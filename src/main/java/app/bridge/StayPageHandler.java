/*
 * Interceptor that claims only stay_page requests.
 */
package app.bridge;

import androidx.annotation.NonNull;

public class StayPageHandler extends BaseInterceptor {
    public StayPageHandler(WebHost host) {
        super(host);
    }

    @Override
    public boolean handle(@NonNull JsRequest request) {
        if (!"stay_page".equals(request.name)) {
            return false;
        } else if (request.sync) {
            sendResult(buildResult(request));
            return true;
        } else {
            return !shouldBlock(request);
        }
    }
}
