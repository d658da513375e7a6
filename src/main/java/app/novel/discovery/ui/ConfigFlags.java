package app.novel.discovery.ui;

/**
 * The novel pages' scheme handler (NovelTaskFactory makes one per page; NovelDispatcher hands it
 * the page's requests). instance is the one the shelf's manager loads with its class.
 */
public class ConfigFlags {
    public static final ConfigFlags instance = new ConfigFlags();
}
