package ebook.base.content.builder.page;

import java.util.ArrayList;

import engine.text.layout.model.entry.PageEntry;

/**
 * One laid-out page of a chapter: its lines in order.
 */
public class PageInfo {
    public final ArrayList<PageEntry> entries = new ArrayList<>();
}
