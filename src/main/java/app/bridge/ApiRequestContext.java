/*
 * Carries the request service used while handling an API call. The Builder collects a context and
 * a request service, and build refuses to create the object unless both are set.
 */
package app.bridge;

import android.content.Context;

/**
 * 定义API处理的上下文信息
 */
public class ApiRequestContext {
    public MarkerInterface getRequestService() {
        return requestService;
    }

    public MarkerInterface requestService;

    public ApiRequestContext(Context context, MarkerInterface requestService) {
        this.requestService = requestService;
    }

    public static class Builder {

        public Context context;
        public MarkerInterface requestService;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setRequestService(MarkerInterface requestServiceImpl) {
            this.requestService = requestServiceImpl;
            return this;
        }

        /**
         * The context is checked first, so when both values are missing the exception message
         * names the context.
         */
        public ApiRequestContext build() {
            if (this.context == null) {
                throw new IllegalArgumentException("context 不能为空");
            }
            if (requestService == null) {
                throw new IllegalArgumentException("requestService 不能为空");
            }
            return new ApiRequestContext(context, requestService);
        }

    }


}
