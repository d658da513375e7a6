package novel.reader.config;

/** A book's reader config: whether its special handling is on. */
public class BookConfig {
    public boolean enabled;
}
