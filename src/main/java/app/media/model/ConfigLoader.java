/*
 * The constructor accepts a series string, a page model and a filter item, but stores none of
 * them.
 */
package app.media.model;

import core.ad.data.FilterItem;
import core.page.PageModel;

public class ConfigLoader {

    public ConfigLoader(
        String series,
        PageModel series2,
        FilterItem filterItem
    ) {

    }
}
