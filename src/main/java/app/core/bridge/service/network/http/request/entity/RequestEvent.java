package app.core.bridge.service.network.http.request.entity;

/** The steps of a program's request the request service reports. */
public enum RequestEvent {
    START, COMPLETE, FAIL
}
