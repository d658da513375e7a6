/*
 * Abstract base for page navigation and scrolling. Subclasses create page items for a position or
 * a saved chapter page state, report page counts and indexes, and decide whether a touch at given
 * coordinates may move or drag the page. The base holds the action map given at construction and a
 * paint context for page data. onScrollingFinished has an empty default that subclasses may
 * override.
 */
package app.reader.fill;

import app.reader.book.BookSource;
import app.reader.page.ChapterPageState;

import app.reader.text.config.action.ActionMap;
import app.reader.core.view.PaintContext;
import app.reader.core.view.PaintContextImpl;

public abstract class PageController {

   public interface PageHandle {
      void drawPage(PaintContext context, BookSource.BookItem item, boolean hasPage);
   }

   public interface PageState {
   }

   /**
    * Ordered from two pages back to two pages ahead of the current one.
    */
   public static enum PagePosition {
      more_previous, previous, current, next, more_next;

      private PagePosition() {
      }

      /**
       * A page position kept by its position key ("paragraph:element:char").
       */
      public static final class Marker {
         public String key;
      }
   }

   public static enum ScrollDirection {
      /**
       * Left-to-right and right-to-left set the horizontal flag; up and down leave it false.
       */
      leftToRight(true), rightToLeft(true), up(false), down(false);

      public final boolean horizontal;

      private ScrollDirection(boolean horizontal) {
         this.horizontal = horizontal;
      }
   }


   public abstract BookSource.BookItem createPage(PaintContext element,final PagePosition position);

   public abstract BookSource.BookItem createPageFromState(PaintContext element,final ChapterPageState info);

   public abstract int getPageCount();

   public abstract boolean isScrolling();

   public abstract int getPageIndex();

   public abstract boolean canMove(final int x, int y);

   public abstract boolean tryMove(final int x, int y, boolean moveEntirePage);

   public abstract boolean hasPage(PagePosition position);

   /**
    * Starts as a fresh PaintContextImpl for each controller; it is public and non-final, so it can
    * be replaced.
    */
   public PaintContext pageData = new PaintContextImpl();
   public final ActionMap settings;

   public PageController(ActionMap settings) {
      this.settings = settings;
   }

   public abstract boolean isInRange(int start, int end);

   public abstract boolean canScroll();

   public abstract int getMinPage();

   public abstract boolean isAtLimit(int start, int end);

   public abstract int getPageOffset(PagePosition position);

   public abstract PageState getScrollState();

   public abstract int getCurrentPage(PagePosition position);

   public abstract void removePage(PagePosition position);

   public abstract int getMaxPage();

   public abstract boolean isWithin(int start, int end);

   public abstract boolean canDrag(int start, int end);

   /** A scroll has carried the page to position (ShiftAnimation); the plain view keeps its page. */
   public void onScrollingFinished(PagePosition position) {
   }
}
