/*
 * Process-wide store of two ignore sets, one of chapter ids and one of page indices, used to
 * decide whether the reader's current position is flagged. isHighlighted reads the chapter at
 * currentIndex from the page builder's chapter directory and the page index from the shift
 * controller. It reports true when either that chapter id or that page index has been added.
 * Adding an index also asks the menu controller to refresh which items it shows.
 */
package app.reader.page2;

import android.text.TextUtils;

import java.util.HashSet;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.autoscroll.PageListAdapter;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.book.BookSource;
import app.reader.core.api.ReaderController;
import app.reader.menu2.ReaderHelper;
import app.reader.menu2.ReaderMenuController;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;

public class TtsHighlightManager {
  public VoicePlayManager.m listener;
  /**
   * Chapter position looked up by isHighlighted; starts at -1.
   */
  public int currentIndex;
  /**
   * volatile so a write on one thread is seen by reads on other threads.
   */
  public volatile boolean running;

  public TtsHighlightManager() {
    listener = null;
    currentIndex = -1;
    running = false;
  }

  /**
   * Created eagerly when the class loads, so instance is never null.
   */
  public static TtsHighlightManager instance = new TtsHighlightManager();
  public HashSet<String> ignoredTexts = new HashSet<>();
  public HashSet<Integer> ignoredIndices = new HashSet<>();

  public static void reset() {
  }
  /**
   * A missing presenter, reader, shift controller, page builder, directory or chapter gives false,
   * and so does an empty chapter id.
   */
  public boolean isHighlighted() {
    ReaderPresenter controller = (ReaderPresenter) ReaderController.instance;
    FBReader reader = ReaderHelper.getFBReader();
    if (controller == null || reader == null) {
      return false;
    }
    ShiftPageViewController s = ReaderHelper.getShiftController();
    if(s == null){
      return false;
    }
    int pageIndex = s.getPageIndex();
    BookSource source = PageListAdapter.getPageBuilder();
    if (source == null) return false;
    // The cast assumes the page builder is a ShiftModelList; any other BookSource throws
    // ClassCastException here.
    ChapterList directory = ((ShiftModelList)source).bookDirectory;
    // pageIndex only has to lie inside the directory's range; the chapter itself is taken from
    // currentIndex, not from pageIndex.
    if (directory != null && (pageIndex >=0 && pageIndex < directory.items.size())) {
      ChapterList.ChapterItem item = directory.getChapter(currentIndex);
      if (item == null) {
        return false;
      }
      String chapterId = item.chapterId;
      if (TextUtils.isEmpty(chapterId)) {
        return false;
      }
      boolean state = false;
      if(!TextUtils.isEmpty(chapterId)&&ignoredTexts != null){
        state = ignoredTexts.contains(chapterId);
      }
      boolean isExistIndex = false;
      if(pageIndex >= 0 && ignoredIndices != null){
        isExistIndex = ignoredIndices.contains(pageIndex);
      }
      return state || isExistIndex;
    }
    return false;
  }

  /**
   * Null or empty text is dropped, so the set never holds an empty id.
   */
  public void addIgnoredText(String text){
    if(TextUtils.isEmpty(text)){
      return;
    }
    ignoredTexts.add(text);
  }

  public boolean containsIgnoredText(String text){
    if(TextUtils.isEmpty(text)){
      return false;
    }
    if(ignoredTexts == null){
      return false;
    }
    return ignoredTexts.contains(text);
  }



  /**
   * Negative indices are dropped; a valid one triggers a menu refresh even when it is already in
   * the set.
   */
  public void addIgnoredIndex(int index){
    if(index < 0){
      return;
    }
    ignoredIndices.add(index);
    ReaderMenuController helper = ReaderHelper.getMenuController();
    if (helper != null) {
      helper.updateMenuVisibility();
    }
  }

  public boolean containsIgnoredIndex(int index){
    if(index < 0){
      return false;
    }
    if(ignoredIndices == null){
      return false;
    }
    return ignoredIndices.contains(index);
  }

}
