/*
 * Declares the book-side data shared with page rendering: a page item that pairs a content cursor
 * with its index and title, plus enums for load outcomes and catalog kinds.
 */
package app.reader.book;

import app.reader.page.ChapterPageState;

import app.reader.view.TextCursor;

import app.reader.menu2.ReaderHelper;

public interface BookSource {

   class BookItem {
      public boolean visible;
      public TextCursor cover;
      public int index;
      public TextCursor content;
      public String title;
      public ChapterPageState.PageStatus loadState;

      public BookItem(TextCursor content, int index, String title) {
         this.content = content;
         this.index = index;
         this.title = title;
      }

      public void setVisible(boolean enable) {
         // Needs both the caller's request and ReaderHelper's approval for legal banner ads, so
         // setVisible(true) can still leave the item hidden.
         this.visible = enable && ReaderHelper.canShowLegalBannerAd();
      }

      public boolean getVisible() {
         return visible;
      }

   }

   static enum LoadState {
      READY, PREPARING, EMPTY, FAILED_NETWORK_DATA_ERROR, FAILED_NETWORK_SITE_ERROR, FAILED_LOCAL_DATA_ERROR, FAILED_LOGIN_ERROR, FAILED_PAY_ERROR, FAILED_INTRODUCE_ERROR

   }

   static enum CatalogType {
      ORGANIZED_ONLINE, PLAIN_OFFLINE, ORGANIZED_OFFLINE, ORGANIZED_MIXTURE, LOCAL_TXT
   }

}
