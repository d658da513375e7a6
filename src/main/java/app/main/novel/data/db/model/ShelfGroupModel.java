package app.main.novel.data.db.model;

import app.db.download.ShelfGroup;

/**
 * A bookshelf group as stored in the novelshelfgroup table; ShelfGroup.toModel and
 * ShelfGroup.fromModel convert between the two.
 */
public class ShelfGroupModel extends ShelfGroup {
}
