package app.media.model;

import java.util.List;

import app.media.model.config.ResultBundle;
import app.media.model.detail.Reference2;

/**
 * A chapter's interaction data from the comment list request: the pages it was asked for, the
 * bullet-comment config and the chapter-comment header (count, text, list url).
 */
public class ScreenState {

    public List<CacheKey> entries;
    public ResultBundle config;
    public Reference2 header;

    public Reference2 getHeader() {
        return header;
    }
}
