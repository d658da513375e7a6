/*
 * Builds the JSON answer of a mini-program API call. A Builder is created as failed or ok for an
 * API name and collects an optional reason, error code and data. build() merges these into one
 * JSONObject, which the result wraps. toString gives that JSON as text.
 */
package com.tt.frontendapiinterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of one mini-program API call as the page receives it: a JSON object whose errMsg is
 * "name:ok" or "name:fail" followed by the reason, with the call's data fields beside it.
 */
public class ApiCallResult {

    private final JSONObject json;

    /**
     * Package-private, so code outside the package gets a result only from Builder.build().
     */
    ApiCallResult(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {

        private final String apiName;
        private final boolean ok;
        private String extraInfo;
        private JSONObject responseData;
        /**
         * Boxed so that null means the answer carries no errCode field.
         */
        private Integer errCode;

        private Builder(String apiName, boolean ok) {
            this.apiName = apiName;
            this.ok = ok;
        }

        /** A failed call. */
        public static Builder create(String apiName) {
            return new Builder(apiName, false);
        }

        /** A failed call with its reason and error code (errCode in the answer). */
        public static Builder create(String apiName, String extraInfo, int errCode) {
            Builder builder = new Builder(apiName, false);
            builder.extraInfo = extraInfo;
            builder.errCode = errCode;
            return builder;
        }

        public static Builder createOk(String apiName) {
            return new Builder(apiName, true);
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setResponseData(JSONObject responseData) {
            this.responseData = responseData;
            return this;
        }

        /**
         * Replaces any reason set before with the throwable's text; a null throwable clears the
         * reason.
         */
        public Builder setThrowable(Throwable throwable) {
            this.extraInfo = throwable == null ? null : throwable.toString();
            return this;
        }

        public ApiCallResult build() {
            JSONObject json = new JSONObject();
            try {
                if (responseData != null) {
                    // Data keys are copied first, so errMsg and errCode, written after them, win
                    // over data fields of the same name.
                    for (java.util.Iterator<String> keys = responseData.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        json.put(key, responseData.get(key));
                    }
                }
                // For example, API "getLocation", failed, with reason "timeout" gives errMsg
                // "getLocation:fail timeout".
                String errMsg = apiName + (ok ? ":ok" : ":fail");
                // An empty reason adds nothing, so no trailing space appears.
                if (extraInfo != null && !extraInfo.isEmpty()) {
                    errMsg = errMsg + " " + extraInfo;
                }
                json.put("errMsg", errMsg);
                if (errCode != null) {
                    json.put("errCode", errCode.intValue());
                }
            } catch (JSONException ignored) {
            }
            // A failing put is swallowed: the fields written until then stay, and a result is
            // still returned.
            return new ApiCallResult(json);
        }
    }
}
