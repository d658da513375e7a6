package app.lib.core.http;

import app.data.model.ApiClient;

/**
 * The app server client under the name the weather and matting requests use.
 */
public class HttpManager extends ApiClient {
}
