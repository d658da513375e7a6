/*
 * Wraps a list of tag strings; the empty constructor leaves the list null.
 */
package app.media.model.config;

import java.util.List;

public class TagGroup {
    public List<String> tags;

    public TagGroup() {

    }
}
