/*
 * Holds a list of section configs and a count field that is not derived from the list.
 */
package app.media.model.config;

import java.util.List;

public class SectionList {
    public List<ModeConfig> sections;

    public int count;

    public SectionList() {

    }
}
