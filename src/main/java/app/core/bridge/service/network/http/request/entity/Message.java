package app.core.bridge.service.network.http.request.entity;

/** What a program's request service reports with a message of a request. */
public final class Message {
    public final String content;

    public Message(String content) {
        this.content = content;
    }
}
