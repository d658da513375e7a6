package com.baidu.searchbox.reader.ixletia.view;

import android.os.Bundle;
import android.view.Gravity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.searchbox.reader.BaseActivity;
import com.baidu.searchbox.reader.ixletia.view.litemenu.NABaseMenuView;
import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.android.AndroidLibrary;
import app.reader.view.callback.MenuNotifyListener;
import app.reader.view.callback.MenuSelectionListener;
import app.reader.view.callback.ReaderMenuInfoProvider;

import app.reader.page.ChapterPageState;
import org.geometerplus.fbreader.book.Book;
import app.novel.chapter.cache.ShiftModelList;
import app.novel.discovery.ui.NovelLog;
import app.reader.core.api.ResultCallbacks;
import app.reader.data.PiratedCatalogLoader;
import app.reader.model.ItemContainer;
import novel.sdk.core.reader.session.ChapterPageBuilder;
import reader.chapter.load.PirateChapterLoader;
import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;
import reader.manager.ChapterStyle;

/**
 * The lite reader activity: it opens the book in the "book_info" extra (a local TXT named by
 * "file_path" in the book's extra JSON, cut into chapters as the page reader cuts it) and shows
 * its pages in a scrolling list, with a banner container at the bottom.
 */
public class IxleTiaActivity extends BaseActivity {
    public BookInfo bookInfo;
    public IxleTiaView readerView;
    public FrameLayout adContainer;
    public boolean paused;
    /** The chapter titles of the book's web catalog as they came in, and whether it is complete. */
    public final List<String> catalogTitles = new ArrayList<>();
    public boolean catalogComplete;
    /** The recommendation's chapter ("fraq") and its page count ("itemCount"); -1 while none came. */
    public int recommendChapter = -1;
    public int recommendPageCount = -1;
    /** The patterns the chapter titles are filtered with (the menu's tag picker). */
    public final List<String> titleRegexList = new ArrayList<>();
    public final ReaderConfig readerConfig = new ReaderConfig();
    public final ChapterLoader chapterLoader = new ChapterLoader();
    /** The lite menu and the views it shows and hides with it; null until they are set up. */
    public NADefaultMenuView menuView;
    public NABaseMenuView speechMenuView;
    public View topBar;
    public View floatView;
    public View maskView;
    public View animatedView;
    public Animation hideAnimation;
    public AdCache adHelper;

    /** The reader's switches: the catalog is shown, the title patterns are applied already. */
    public static class ReaderConfig {
        public boolean catalogEnabled = true;
        public boolean regexApplied;
    }

    /** A step of the activity on the book's chapters. */
    public static class ChapterTask {
        public IxleTiaActivity activity;
    }

    /** The activity's book load. */
    public static class LoadTask {
        public IxleTiaActivity activity;
    }

    /** A menu shown or hidden (value: with its animation). */
    public static class MenuItemCallback {
        public IxleTiaActivity activity;
        public boolean value;
    }

    /** The menu's title-pattern picker. */
    public static class TagMenuCallback {
        public IxleTiaActivity activity;
    }

    /**
     * Opens and loads the chapters of the book on the reader's list.
     */
    public final class ChapterLoader {
        /** Shows the chapter from its first page, loading it when the list lacks it. */
        public void openChapter(int chapterIndex, String key, int option, int mode, String extra, int from) {
            if (readerView.pageAdapter != null) {
                readerView.openChapter(chapterIndex, mode, null);
                return;
            }
            if (readerView.pageChapters.isEmpty() || chapterIndex >= readerView.chapters.size() || readerView.chapters.get(chapterIndex).content == null
                    || readerView.chapters.get(chapterIndex).content.isEmpty()) {
                IxleTiaActivity.this.loadChapter(chapterIndex);
            }
            readerView.scrollToPage(chapterIndex, 0);
        }

        /** The progress bar's chapter. */
        public void jumpTo(int chapterIndex, String key, int position, int mode, String extra, int from) {
            openChapter(chapterIndex, key, position, mode, extra, from);
        }

        /** Loads the chapter's pages for the callback. */
        public void loadChapter(int chapterIndex, int mode, String extra, ChapterPageBuilder.PageBuildCallback callback) {
            readerView.loadChapter(chapterIndex, callback, mode, extra);
        }
    }

    /** The option a chapter opens with (the menu's 3: from the catalog). */
    public int buildOption(int from) {
        return from;
    }

    /** The position the list opens the chapter at (1: its first page). */
    public int getPosition(int where) {
        return where == 1 ? 0 : getCurrentPageIndex();
    }

    public Context getReadingState() {
        return this;
    }

    public static void setChapterList(IxleTiaActivity activity, List<String> titles) {
        activity.catalogTitles.clear();
        activity.onCatalogUpdated(titles, true);
    }

    public static void applyRegexList(IxleTiaActivity activity, List<String> regexList) {
        activity.titleRegexList.clear();
        if (regexList != null) {
            activity.titleRegexList.addAll(regexList);
        }
        activity.readerConfig.regexApplied = true;
    }

    /** The book could not load (type 2: it or the network is gone): the reader closes. */
    public void handleLoadError(String message, int type) {
        NovelLog.logDebugWithTag("IxleTiaActivity", "load error " + type + ": " + message);
        finish();
    }

    /** A chapter's title matched a pattern: the catalog takes the titles again. */
    public void onChapterTitleFiltered() {
        refreshCatalog();
    }

    /** Pages came: the error page goes. */
    public void onContentLoaded() {
        readerView.showLoading();
    }

    public void onMenuClosed() {
        refreshMenuUi();
    }

    public void onMenuItemApplied() {
        refreshMenuUi();
    }

    /** The menu's bars follow the menu. */
    public void refreshMenuUi() {
        boolean shown = menuView != null && menuView.getShowState();
        if (topBar != null) {
            topBar.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if (maskView != null) {
            maskView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** The reading position follows the page in sight. */
    public void refreshProgress() {
        ChapterPageState page = readerView.getCurrentTextPage();
        if (page != null) {
            readerView.onPageVisible(page);
        }
    }

    /** Opens the book again from the start of the activity. */
    public void reload() {
        recreate();
    }

    /** Loads the chapter in sight again. */
    public void retryLoad() {
        loadChapter(Math.max(getCurrentChapterIndex(), 0));
    }

    /** Opens the chapter's page on its site. */
    public void returnToSource() {
        if (bookInfo != null && bookInfo.chapterUrl != null) {
            app.novel.net.callback.NetworkUtils.openUri(this, android.net.Uri.parse(bookInfo.chapterUrl));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookInfo = (BookInfo) getIntent().getSerializableExtra("book_info");
        if (bookInfo == null) {
            finish();
            return;
        }
        readerView = new IxleTiaView(this);
        // the lite reader is the reader library's lite activity (ReaderHelper.getIxleTiaActivity)
        if (ZLibrary.Instance() == null) {
            new AndroidLibrary(this);
        }
        if (ZLibrary.Instance() instanceof AndroidLibrary) {
            ((AndroidLibrary) ZLibrary.Instance()).setActivity(this);
        }
        ZLFile file = ZLFile.createFileByPath(FBReader.filePathOf(bookInfo));
        if (file != null && file.exists()) {
            try {
                String text = FBReader.readText(file);
                for (int start = 0, index = 0; start < text.length() || index == 0; start += FBReader.CHAPTER_CHARS, index++) {
                    String part = text.substring(start, Math.min(text.length(), start + FBReader.CHAPTER_CHARS));
                    readerView.chapters.add(new ChapterStyle(bookInfo.id + "_" + index, bookInfo.bookName, part, null, index, null));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (FBReader.filePathOf(bookInfo) == null) {
            openPirated();
        }
        FrameLayout root = new FrameLayout(this);
        root.addView(readerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adContainer = new FrameLayout(this);
        root.addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (readerView.pageAdapter != null) {
            menuView = new NADefaultMenuView(this);
            menuView.chapterSelectListener = new MenuNotifyListener(this);
            ChapterTask task = new ChapterTask();
            task.activity = this;
            menuView.chapterListListener = new MenuSelectionListener(task);
            menuView.infoProvider = new ReaderMenuInfoProvider(this);
            root.addView(menuView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        setContentView(root);
    }

    /**
     * A book read from a pirated site: the host's pirated loaders bring its catalog and then the
     * chapter it is at (from the novel server), which the list shows through its page adapter.
     */
    public void openPirated() {
        readerView.usePageAdapter();
        PirateChapterLoader loader = PirateChapterLoader.getInstance();
        loader.book = new Book(null, bookInfo);
        loader.readerModel = new ShiftModelList(bookInfo.id, "zh", loader.book.getReadType());
        ResultCallbacks catalogs = ReaderManager.getInstance(this).viewController;
        if (catalogs instanceof PiratedCatalogLoader) {
            ((PiratedCatalogLoader) catalogs).loadPiratedCatalog(bookInfo, true, new CatalogCallback(this));
        }
    }

    /** The pirated catalog came: it becomes the book's directory and its chapter is loaded. */
    static final class CatalogCallback implements ResultCallbacks.Callback2<ItemContainer> {
        final IxleTiaActivity activity;

        CatalogCallback(IxleTiaActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(ItemContainer catalog) {
            PirateChapterLoader loader = PirateChapterLoader.getInstance();
            if (loader.loadDirectory(catalog)) {
                activity.loadChapter(Math.max(0, loader.book.getChapterIndex()));
            }
        }

        @Override
        public void onError(int code, String message) {
            NovelLog.logDebugWithTag("IxleTiaActivity", "pirated catalog error " + code + ": " + message);
        }
    }

    /** Loads the chapter of the pirated book through PirateChapterLoader; the list shows it once it came. */
    public void loadChapter(final int chapterIndex) {
        if (readerView.pageAdapter != null) {
            readerView.openChapter(chapterIndex, 0, null);
            return;
        }
        PirateChapterLoader.getInstance().loadPiratedChapter(chapterIndex, new ResultCallbacks.Callback2<ChapterStyle>() {
            @Override
            public void onResult(final ChapterStyle chapter) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        while (readerView.chapters.size() <= chapterIndex) {
                            readerView.chapters.add(new ChapterStyle(null, null, "", null));
                        }
                        readerView.chapters.set(chapterIndex, chapter);
                        readerView.layoutPages(readerView.getWidth() - 2 * readerView.padding, readerView.getHeight() - 2 * readerView.padding);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                NovelLog.logDebugWithTag("IxleTiaActivity", "pirated chapter error " + code + ": " + message);
            }
        }, 0, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ZLibrary.Instance() instanceof AndroidLibrary && ((AndroidLibrary) ZLibrary.Instance()).getIxleTiaActivity() == this) {
            ((AndroidLibrary) ZLibrary.Instance()).setActivity(null);
        }
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public IxleTiaView getIxleTiaView() {
        return readerView;
    }

    public boolean isPaused() {
        return paused;
    }

    public void finishReader() {
        finish();
    }

    public int getCurrentChapterIndex() {
        return readerView.getCurrentTextPageChapterIndex();
    }

    /**
     * The page in sight, counted in its chapter; -1 with no pages.
     */
    public int getCurrentPageIndex() {
        return readerView.getCurrentTextPageIndex();
    }

    /**
     * The page in sight: its number in its chapter, its chapter and its text; null with no pages.
     */
    public ChapterPageState getPageState() {
        if (readerView != null && readerView.pageAdapter != null) {
            return readerView.getCurrentTextPage();
        }
        if (readerView == null || readerView.pageChapters.isEmpty()) {
            return null;
        }
        int first = Math.max(((LinearLayoutManager) readerView.recyclerView.getLayoutManager()).findFirstVisibleItemPosition(), 0);
        ChapterPageState page = new ChapterPageState();
        page.pageIndex = readerView.pageChapters.get(first)[0];
        page.offset = readerView.pageChapters.get(first)[1];
        page.text = readerView.pageTexts.get(first);
        page.status = ChapterPageState.PageStatus.Ready;
        return page;
    }

    public View getAdContainer() {
        return adContainer;
    }

    /**
     * Puts the banner in the bottom container in place of any earlier one; null only clears it.
     */
    public void showBottomBannerAd(View banner) {
        adContainer.removeAllViews();
        if (banner != null) {
            if (banner.getParent() != null) {
                ((android.view.ViewGroup) banner.getParent()).removeView(banner);
            }
            adContainer.addView(banner);
        }
        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * More of the book's web catalog came in (the titles of the chapters added), or, with complete,
     * the catalog is whole.
     */
    public void onCatalogUpdated(List<String> titles, boolean complete) {
        if (titles != null) {
            catalogTitles.addAll(titles);
        }
        if (complete) {
            catalogComplete = true;
        }
        refreshCatalog();
    }

    /**
     * The catalog changed: the book's chapters take the catalog's titles, in order.
     */
    public void refreshCatalog() {
        if (readerView == null) {
            return;
        }
        for (int i = 0; i < readerView.chapters.size() && i < catalogTitles.size(); i++) {
            readerView.chapters.get(i).chapterName = catalogTitles.get(i);
        }
    }

    /**
     * Shows the page given (counted in its chapter) of the chapter the JSON's "chapter_index" names.
     */
    public void jumpToChapter(String json, int page) {
        try {
            int chapter = new JSONObject(json).getInt("chapter_index");
            readerView.scrollToPage(chapter, page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the recommendation's chapter and page count the JSON gives ("fraq", "itemCount").
     */
    public void setRecommendMetaData(String json) {
        try {
            JSONObject meta = new JSONObject(json);
            recommendChapter = meta.optInt("fraq", -1);
            recommendPageCount = meta.optInt("itemCount", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
