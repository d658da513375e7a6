/*
 * Groups a list of cache keys with a header reference and a result bundle. Only the header has an
 * accessor; the other fields are read directly.
 */
package app.media.model;

import java.util.List;

import app.media.model.config.ResultBundle;
import app.media.model.detail.Reference2;

public class BookDirectory {
    public List<CacheKey> entries;
    public Reference2 header;
    public ResultBundle config;

    public Reference2 getHeader() {
        return header;
    }
}
