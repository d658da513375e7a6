/*
 * Abstract base for a task with a running flag, a tag, a priority, a switch state and nested
 * metadata. The metadata type is itself abstract, so a concrete subclass is needed to create one.
 */
package app.media.model;

public abstract class Task {

    public boolean running;
    public String tag;
    public Metadata metadata;

    public int priority;
    public SwitchState state;

    public abstract static class Metadata {
        public String language;
        public String region;
        public String format;
        public String category;
        public String label;
        public String description;
        public String source;
        public String cover;
        public String author;

        public String title;
        public String url;
        public String key;

        public int level;
        public int rank;

        public boolean enabled;
        public boolean hidden;
    }
}
