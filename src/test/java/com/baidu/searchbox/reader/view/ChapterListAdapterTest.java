/*
 * Checks ChapterListAdapter's row building and click handling on a catalog of three hand-made
 * chapters, shown in descending order with chapter 1 as the one being read. Rows are built through
 * getView into a plain FrameLayout and read through their chapter_name and chapter_free views. A
 * listener records the chapter index each row click hands over. The expected values show how a
 * row's position maps to a chapter's index in the book.
 */
package com.baidu.searchbox.reader.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.novel.chapter.cache.ChapterList;
import app.reader.menu.ReaderSettingMenuTest;

@RunWith(RobolectricTestRunner.class)
public class ChapterListAdapterTest {

    /** The chapter list's rows: newest first when descending, the chapter read in the selected colour,
     * an off-shelf one in its own with its tag, a long title cut; a tap hands over the chapter's index
     * in the book, not its row. */
    @Test
    public void rowsFollowTheOrderAndATapGivesTheChaptersIndex() throws Exception {
        FBReader reader = ReaderSettingMenuTest.openReader();
        ChapterListAdapter adapter = new ChapterListAdapter(reader);
        ChapterList catalog = new ChapterList();
        for (int i = 0; i < 3; i++) {
            ChapterList.ChapterItem item = new ChapterList.ChapterItem();
            // Only chapter 2 gets a title long enough to be cut.
            item.chapterName = i == 2 ? "第三章 很久很久以前山里有一座庙庙里有一个老和尚" : "Chapter " + i;
            catalog.items.add(item);
        }
        // Descending order makes chapter 0 the last row. That row is expected in the off-shelf
        // colour, with its chapter_free tag showing.
        catalog.items.get(0).encoding = 2;
        adapter.setCatalog(catalog);
        adapter.setAscending(false);
        adapter.setCurrentChapter(1);
        adapter.setSelectedTextColor(0xffff0000);
        adapter.setNormalTextColor(0xff000000);
        adapter.setOffShelfTextColor(0xff888888);
        List<Integer> taps = new ArrayList<>();
        adapter.setMenuListener(new BMenuView.MenuListener() {
            @Override
            public void onChapterSelected(int chapterIndex) {
                taps.add(chapterIndex);
            }
        });
        FrameLayout parent = new FrameLayout(reader);

        assertEquals(3, adapter.getCount());
        View first = adapter.getView(0, null, parent);
        // Row 0 is chapter 2 in descending order; the expected text is the title's first 16
        // characters followed by three dots.
        assertEquals("第三章 很久很久以前山里有一座庙...", ((TextView) first.findViewById(R.id.chapter_name)).getText().toString());
        // Row 1 is chapter 1, the current chapter, so it takes the selected colour.
        assertEquals(0xffff0000, ((TextView) adapter.getView(1, null, parent).findViewById(R.id.chapter_name)).getCurrentTextColor());
        View last = adapter.getView(2, null, parent);
        assertEquals(0xff888888, ((TextView) last.findViewById(R.id.chapter_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, last.findViewById(R.id.chapter_free).getVisibility());

        first.performClick();
        last.performClick();
        // Clicking rows 0 and 2 hands over chapter indexes 2 and 0, the book's order rather than
        // the row's.
        assertEquals(List.of(2, 0), taps);
        adapter.setCurrentChapter(-1);
        // With a current chapter of -1 the adapter reports no rows, although the catalog still
        // holds three.
        assertEquals(0, adapter.getCount());
    }
}
