package app.core.bridge.service.network.http.request.entity;

/** What kind of message a program's request service reports. */
public enum MessageType {
    INFO, WARNING, ERROR
}
