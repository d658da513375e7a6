/*
 * Indexes catalog items by cid. addRecord stores each item's offset range in entriesByName and,
 * through appendRecord, joins it to blocks, where runs of adjacent offsets are merged into one
 * ChapterBlock. Merging only checks against the last block, so items must arrive in ascending
 * offset order to be grouped.
 */
package app.novel.reader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import app.promo.model.CatalogItem;

public class ChapterIndex {
    public LinkedHashMap<String, ChapterPosition> entriesByName = new LinkedHashMap<>();
    public LinkedHashMap<String, ChapterPosition> pendingByName = new LinkedHashMap<>();
    public ArrayList<String> orderedNames = new ArrayList<>();
    public LinkedList<ChapterBlock> blocks = new LinkedList<>();

    public final void appendRecord(CatalogItem catalogItem) {
        // Extend the last block when this item directly follows it
        if (!this.blocks.isEmpty()) {
            ChapterBlock chapterBlock = this.blocks.getLast();
            // Offsets are inclusive, so the next item must start at end + 1. For example, a block
            // ending at 99 takes an item starting at 100 and its end becomes that item's end,
            // while an item starting at 150 opens a new block.
            if (chapterBlock.end + 1 == catalogItem.getContentOffsetStart()) {
                String name = catalogItem.getCid();
                catalogItem.getContentOffsetStart();
                int end = catalogItem.getContentOffsetEnd();
                chapterBlock.names.add(name);
                chapterBlock.end = end;
                return;
            }
        }
        startBlock(catalogItem);
    }

    /**
     * Opens a new block holding only this cid and its own start and end.
     */
    public final void startBlock(CatalogItem catalogItem) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(catalogItem.getCid());
        ChapterBlock chapterBlock = new ChapterBlock(arrayList, catalogItem.getContentOffsetStart(), catalogItem.getContentOffsetEnd());
        this.blocks.add(chapterBlock);
    }

    public final void addRecord(CatalogItem catalogItem) {
        // A repeated cid replaces its entry in the map but is still added to blocks a second time.
        this.entriesByName.put(catalogItem.getCid(), new ChapterPosition(catalogItem.getContentOffsetStart(), catalogItem.getContentOffsetEnd()));
        appendRecord(catalogItem);
    }
}
