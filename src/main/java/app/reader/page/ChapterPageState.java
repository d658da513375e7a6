/*
 * Holds the layout state of one typeset page of a chapter: cursors before and after it, its
 * laid-out entries and lines, indexes, a position-key label, a load status and hyperlinks.
 * fillNextEntry and fillPrevEntry move a caller's cursor to the n-th counted entry from the top or
 * bottom. isEmpty and hasContent test the entries and the end cursor, and isBefore orders two
 * pages.
 */
package app.reader.page;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.geometerplus.fbreader.fbreader.HyperLinkTextManager;

import app.novel.chapter.cache.ShiftModelList;
import app.reader.view.TextPageArea;
import app.reader.view.PageLine;
import app.reader.view.TextCursor;
import reader.lib.core.model.page.TyposetterLine;

public final class ChapterPageState {
   public final TextCursor beforeCanvas = new TextCursor();
   public final TextCursor afterCanvas = new TextCursor();
   /**
    * Only entries with countsAsEntry take part in counting and the emptiness check.
    */
   public final ArrayList<PageLine> entries = new ArrayList<>();
   /** The page's text as typeset, line by line. */
   public final ArrayList<TyposetterLine> lines = new ArrayList<>();
   public int firstIndex;
   public boolean hasPrevious;
   public int lastIndex;
   public boolean hasNext;
   public int entryCount = 0;
   public int pageCount;
   /**
    * -1 until a page index is assigned.
    */
   public int pageIndex = -1;
   public String text;
   public String label;
   public ChapterPageState.PageStatus status;
   public final TextPageArea sizeKeeper;
   public boolean closed;
   public boolean loading;
   public int offset = 0;
   public List<HyperLinkTextManager.HyperLink> hyperlinks = null;

   public ChapterPageState() {
      // The label starts as the ShiftModelList key for position 0, 0, 0.
      this.label = ShiftModelList.encodeKey(0, 0, 0);
      this.status = ChapterPageState.PageStatus.Empty;
      this.sizeKeeper = new TextPageArea();
      this.closed = false;
      this.offset = 0;
      // Capacity 5 only presizes the list; it still grows as needed.
      this.hyperlinks = new ArrayList<HyperLinkTextManager.HyperLink>(5);
   }

   public void fillNextEntry(TextCursor cursor, int count) {
      // An empty page or a zero count resets the cursor instead of moving it.
      if (this.entries.isEmpty() || count == 0) {
         cursor.reset();
         return;
      }

      // Walks from the top, counting down on each counted entry. With count 2 and entries
      // [counted, skipped, counted], it stops on the third. If fewer entries count than asked, it
      // ends on the last entry.
      Iterator<PageLine> iterator = this.entries.iterator();
      PageLine line = null;

      while(iterator.hasNext()) {
         line = iterator.next();
         if (line.countsAsEntry && --count == 0) {
            break;
         }
      }


      // Copies the entry's start cursor, then moves it to the entry's start paragraph and offset.
      cursor.copyFrom(line.start);
      cursor.setPosition(line.startParagraph, line.startOffset);
   }

   public boolean hasContent()
   {
      if (afterCanvas == null) {
         return false;
      } else {
         // True when the end cursor is valid and text remains after it; for a valid cursor
         // isChapterEnd gives the opposite answer.
         return this.afterCanvas.isValid() && !this.afterCanvas.isEndOfText();
      }
   }

   /**
    * Whether the page ends where its chapter's text ends.
    */
   public boolean isChapterEnd() {
      return this.afterCanvas.isValid() && this.afterCanvas.isEndOfText();
   }

   public void fillPrevEntry(final TextCursor cursor, int count) {
      if (this.entries.isEmpty() || count == 0) {
         cursor.reset();
         return;
      }

      ArrayList<PageLine> lines = this.entries;
      PageLine line=null;

      // Counts as fillNextEntry does but from the bottom; the cursor is still copied from the
      // chosen entry's start, then placed at its end paragraph and offset.
      for(int i = lines.size() - 1; i >= 0; --i) {
         line = lines.get(i);
         if (line.countsAsEntry && --count == 0) {
            break;
         }
      }

      cursor.copyFrom(line.start);
      cursor.setPosition(line.endParagraph, line.endOffset);
   }

   /**
    * True when no entry counts, including when there are no entries at all.
    */
   public boolean isEmpty() {
      Iterator<PageLine> iterator = this.entries.iterator();

      boolean result;
      while(true) {
         if (iterator.hasNext()) {
            PageLine line = iterator.next();
            if (!line.countsAsEntry) {
               continue;
            }

            result = false;
            break;
         }

         result = true;
         break;
      }

      return result;
   }

   /**
    * A null other gives false, and a lower pageIndex gives true. On equal indices the result is
    * true unless the other page's end cursor precedes this page's.
    */
   public boolean isBefore(final ChapterPageState other) {
      if (other == null) {
         return false;
      } else {
         int index = this.pageIndex;
         int otherIndex = other.pageIndex;
         boolean result = true;
         if (index < otherIndex) {
            return true;
         }

         if (index > otherIndex) {
            result = false;
         } else {
            result = !other.afterCanvas.precedes(this.afterCanvas);
         }

         return result;
      }
   }

   public void reset() {
      // Clears only the cursors, entries, entryCount and closed; lines, indexes, status, label,
      // offset and hyperlinks keep their values.
      this.beforeCanvas.reset();
      this.afterCanvas.reset();
      this.entries.clear();
      this.entryCount = 0;
      this.closed = false;
   }

   /**
    * Besides load outcomes, values mark special pages such as ads, unshelved books, the book's
    * closing thanks page and loading indicators.
    */
   public static enum PageStatus {
      UNKNOWN,
      Empty,
      Ready,
      Preparing,
      Failed_Data,
      Failed_Site,
      Failed_LastPage,
      Failed_Login,
      Failed_Pay,
      Failed_Introduce,
      AD,// 广告页
      UNSHELVE,// 下架页
      OPERATE_BANNER,
      BOOKS_RECOMMEND,
      CHAPTER_TITLE_HAS_FILTER,
      BOOK_TAIL_THANKS,//书籍尾页，感谢阅读
      LOADING_BOTTOM,
      LOADING_TOP,
      LOADING_BOTTOM_ERROR,
      LOADING_TOP_ERROR,
      CHAPTER_END_COMMENT,
   }

}
