package app.core.novel.business.main.entity;

import java.util.ArrayList;
import java.util.List;

import app.novel.discovery.ui.NovelBookShelfItem;
import app.novel.discovery.ui.shelf.ShelfItem;

/**
 * A group on the shelf (row type 1): its id and name as stored in the group table, and its books.
 */
public class GroupItem extends ShelfItem {
    public String groupId;
    public String groupName;
    public List<NovelBookShelfItem> books = new ArrayList<>();

    public GroupItem(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.itemTitle = groupName;
    }

    @Override
    public int getType() {
        return 1;
    }
}
