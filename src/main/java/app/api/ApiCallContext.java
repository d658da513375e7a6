package app.api;

import app.bridge.ApiResponder;

/**
 * An API call in progress that answers the page through ApiResponder; ApiCallbackAdapter turns
 * the host's result code into its answer.
 */
public abstract class ApiCallContext extends ApiResponder {
}
