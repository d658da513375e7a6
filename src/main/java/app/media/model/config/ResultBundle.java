/*
 * Aggregates an item list, a section list, a tag group and a group index.
 */
package app.media.model.config;

public class ResultBundle {
    public ItemList itemList;
    public SectionList sectionList;
    public TagGroup tagGroup;
    public GroupIndex mapping;
}
