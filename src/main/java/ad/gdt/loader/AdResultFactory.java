/*
 * Builds an AdTraceInfo whose trace id is the given request id and whose scene is the given
 * result, with both source fields left empty.
 */
package ad.gdt.loader;

import app.ads.core.AdTraceInfo;

public class AdResultFactory {

    public static AdTraceInfo create(String requestId, String result) {
        return new AdTraceInfo.Builder()
                .source("")
                .traceId(requestId)
                .sourceAdId("")
                .scene(result)
                .build();
    }
}
