package app.bridge;

/** A template's sending limit as the server gives it (kept as its JSON text). */
public class TemplateLimit {
    public final String json;

    public TemplateLimit(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
