/*
 * Supplies the lite menu with text about the reader's pages. The current page's chapter title
 * comes from the pirate chapter loader's book source. The first available page's chapter id comes
 * from the chapter catalog, but only when the catalog is enabled. Any lookup that finds nothing
 * falls back to an empty string.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;
import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.book.BookSource;
import app.reader.page.ChapterPageState;
import app.reader.menu2.ReaderHelper;
import reader.chapter.load.PirateChapterLoader;

public class ReaderMenuInfoProvider implements NADefaultMenuView.MenuInfoProvider {

    public final IxleTiaActivity activity;

    @Override
    public String getCurrentPageTitle() {
        IxleTiaView ixleTiaView = activity.readerView;
        if (ixleTiaView != null) {
            ChapterPageState noAdPage = ixleTiaView.getCurrentTextPage();
            if (noAdPage != null) {
                // The page's pageIndex serves as the chapter index for the title lookup.
                int currentChapterIndex = noAdPage.pageIndex;
                BookSource readerModel = PirateChapterLoader.getInstance().readerModel;
                if (readerModel != null) {
                    // The book source is cast to ShiftModelList without a check, so a source of
                    // another type throws ClassCastException instead of returning empty.
                    return ((ShiftModelList) readerModel).getTitleAt(currentChapterIndex);
                }
            }
        }
        return "";
    }

    @Override
    public String getFirstPageTitle() {
        IxleTiaActivity ixleTiaActivity = activity;
        // Unlike getCurrentPageTitle, readerView is dereferenced without a null check, so this
        // needs the view to exist already.
        ChapterPageState noAdPage = ixleTiaActivity.readerView.getFirstAvilableTextPage();
        // The page lookup runs before the catalog flag is tested; with the catalog disabled the
        // result is empty whatever page is found.
        if (noAdPage != null && ixleTiaActivity.readerConfig.catalogEnabled) {
            int currentChapterIndex = noAdPage.pageIndex;
            ChapterList pageSourceHelper = ReaderHelper.getChapterCatalog();
            if (pageSourceHelper != null) {
                ChapterList.ChapterItem chapterItem = pageSourceHelper.getChapter(currentChapterIndex);
                if (chapterItem != null) {
                    // The value returned is the chapter's id, not its title.
                    return chapterItem.chapterId;
                }
            }
        }
        return "";
    }

    public ReaderMenuInfoProvider(IxleTiaActivity ixleTiaActivity) {
        this.activity = ixleTiaActivity;
    }
}
