package core.ad.data;

/**
 * The filter an ad config is loaded with, as app.media.model.ConfigLoader is given it. Its callers
 * read nothing from it.
 */
public class FilterItem {
}
