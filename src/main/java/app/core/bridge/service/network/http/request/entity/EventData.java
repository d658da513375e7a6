package app.core.bridge.service.network.http.request.entity;

/** What a program's request service reports with a request event. */
public final class EventData {
    public final String content;

    public EventData(String content) {
        this.content = content;
    }
}
