package core.page;

/**
 * The page an ad config belongs to, as app.media.model.ConfigLoader is given it. Its callers read
 * nothing from it.
 */
public class PageModel {
}
