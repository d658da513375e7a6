package app.reader.view;

import java.util.ArrayList;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.book.open.ChapterLoadTask;
import app.reader.book.open.ReaderDispatcher;
import app.reader.menu2.ReaderHelper;
import app.reader.menu2.ReaderPanelController;
import app.reader.page2.ReaderPresenter;
import app.reader.util.ReaderUtils;
import app.settings.OfflineMode;
import reader.cache.task.CacheJob;
import app.reader.book.BookSource;
import app.reader.core.view.PaintContext;
import app.reader.fill.PageController;
import app.reader.page.ChapterPageState;
import app.reader.text.config.action.ActionMap;
import app.reader.text.config.color.ArgbColor;
import app.reader.text.model.view.TextLine;
import platform.reader.ui.text.font.FontProvider;
import reader.core.engine.text.font.AndroidFontProvider;
import reader.manager.ChapterStyle;
import reader.lib.core.model.page.TyposetterLine;

/**
 * The reader's text view: the open book's chapters (the text models or styles its book source
 * holds, by chapter index) laid out in pages of the paint context's size by a PageLayout. position is where the
 * reading stands (chapter, page in it, the paragraphs on that page). Subclasses answer the view's
 * metrics and touch callbacks.
 */
public abstract class PagedTextView extends PageController {
    /** The reading time shown in the footer, in seconds. */
    public static long totalReadSeconds;
    /** Reading seconds counted before the current session. */
    public static long baseSeconds;

    /**
     * Where the reading stands: the chapter, the page in it and the paragraphs on that page.
     */
    public static final class ReadPosition {
        public int chapterIndex = -1;
        public int index;
        public final ArrayList<TextLine> lines = new ArrayList<>();
    }

    public BookSource bookSource;
    public final ReadPosition position = new ReadPosition();
    public final PageLayout layout = new PageLayout();
    /** Pages laid out ahead (addPage), the first is the current one. */
    public final ArrayList<ChapterPageState> pages = new ArrayList<>();
    public boolean active = true;
    public boolean autoPaging;
    public int dragX;
    public int dragY;
    public boolean scrolling;
    public String savedKey;
    public FontProvider fontProvider = new AndroidFontProvider();

    public PagedTextView(ActionMap settings) {
        super(settings);
    }

    /**
     * The view the reader draws the pages in, or null while none is attached.
     */
    public View getContentView() {
        Object view = settings.getReaderView();
        return view instanceof View ? (View) view : null;
    }

    public abstract PageController.PageState getScrollbarController();

    public abstract int getTopMargin();

    public abstract int getFooterHeight();

    public abstract boolean canScrollForward();

    public abstract boolean onSingleTap(int x, int y);

    public abstract ArgbColor getBackgroundColor();

    public abstract int getViewWidth();

    public abstract int getViewHeight();

    public abstract int getPageOffset();

    public abstract ZLFile getWallpaperFile();

    public abstract ArgbColor getTextColor(StyleSource element);

    public abstract boolean onTouchRelease(int x, int y);

    public abstract boolean onPress(int x, int y);

    public abstract boolean onLongPress(int x, int y);

    public abstract boolean onFlick(int x, int y, boolean pageFlickStopped);

    public abstract boolean onDoubleTap(int x, int y);

    public void setBookSource(BookSource source) {
        bookSource = source;
        layout.chapters.clear();
        layout.model = null;
        layout.chapterIndex = -1;
        layout.cursor = null;
        pages.clear();
    }

    /**
     * Forgets the position and the pages laid out.
     */
    public void resetState() {
        layout.cursor = null;
        layout.chapterIndex = -1;
        layout.model = null;
        position.chapterIndex = -1;
        position.index = 0;
        position.lines.clear();
        pages.clear();
    }

    /**
     * Whether a chapter is open on a page.
     */
    public boolean isReady() {
        return bookSource != null && layout.cursor != null;
    }

    /**
     * Opens the chapter at the position key ("paragraph:element:char"); the page shown is the one
     * holding it. A chapter the book source has no text for is not opened.
     */
    public void setPosition(int chapterIndex, String key) {
        if (!(bookSource instanceof ShiftModelList) || chapterIndex < 0) {
            return;
        }
        ShiftModelList list = (ShiftModelList) bookSource;
        while (layout.chapters.size() <= chapterIndex) {
            layout.chapters.add(null);
        }
        ChapterStyle chapter = list.getModelByKey(chapterIndex);
        ZLTextModel model = list.getModelAt(chapterIndex, 1);
        if (model != null && (chapter == null || chapter.content == null)) {
            // A chapter loaded as a text model (a downloaded or local chapter) is laid out from
            // its paragraphs.
            ChapterStyle shown = layout.chapters.get(chapterIndex);
            chapter = shown != null && model.id.equals(shown.chapterId) ? shown
                    : new ChapterStyle(model.id, list.getTitleAt(chapterIndex), android.text.TextUtils.join("\n", model.paragraphs), null, chapterIndex, null);
        }
        if (chapter == null) {
            loadChapter(chapterIndex, key, false);
            return;
        }
        if (layout.chapters.get(chapterIndex) != chapter) {
            layout.chapters.set(chapterIndex, chapter);
            if (layout.chapterIndex == chapterIndex) {
                layout.model = null;
            }
        }
        PaintContext context = pageData;
        if (context != null && layout.paint == null) {
            android.text.TextPaint paint = new android.text.TextPaint(android.text.TextPaint.ANTI_ALIAS_FLAG);
            paint.setTextSize(Math.max(1, context.getFontSize()));
            layout.width = context.getWidth() - 2 * getPageOffset();
            layout.height = context.getHeight() - getTopMargin() - getFooterHeight();
            layout.paint = paint;
        }
        layout.setPageContent(chapterIndex, key);
        pages.clear();
        updatePosition();
    }

    /** The chapter being opened (loadChapter) until its load ends; -1 when none. */
    public volatile int openingChapter = -1;

    /**
     * A chapter with no text yet: the reader loads it on its job thread (ChapterLoadTask, through
     * the host's data service) and opens it here at the key once loaded, at its last page if
     * toEnd; then the reader draws it.
     */
    public void loadChapter(final int chapterIndex, final String key, final boolean toEnd) {
        loadChapter(chapterIndex, key, toEnd, null);
    }

    /** As loadChapter, then runs the task on the reader's main thread once the chapter is drawn. */
    public void loadChapter(final int chapterIndex, final String key, final boolean toEnd, final Runnable then) {
        if (!(settings instanceof ReaderPresenter) || ((ReaderPresenter) settings).currentBook == null) {
            return;
        }
        ReaderPresenter presenter = (ReaderPresenter) settings;
        Book book = presenter.currentBook;
        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(presenter.appContext);
        if (dispatcher == null) {
            return;
        }
        openingChapter = chapterIndex;
        ChapterLoadTask task = new ChapterLoadTask(presenter.appContext,
                CacheJob.buildCatalogPageKey(book.getNovelId(), chapterIndex, book.getReadType(), 3), book, chapterIndex, 2,
                bookSource, new CacheJob.JobListener() {
                    @Override
                    public void onEvent(int eventId, Object... payload) {
                        openingChapter = -1;
                        final FBReader payReader = ReaderHelper.getFBReader();
                        if (eventId == 6 && payReader != null) {
                            // a paid chapter not bought: its pay panel goes up over the page
                            payReader.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    payReader.showPayPage(chapterIndex);
                                }
                            });
                            return;
                        }
                        if (eventId != 0 || ((ShiftModelList) bookSource).getModelAt(chapterIndex, 1) == null) {
                            return;
                        }
                        final FBReader reader = ReaderHelper.getFBReader();
                        if (reader != null) {
                            // the chapter is laid out on the main thread, where the page is drawn
                            reader.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    setPosition(chapterIndex, key);
                                    if (toEnd) {
                                        layout.pageIndex = layout.pageStarts.size() - 1;
                                        layout.cursor = layout.cursorAt(layout.pageStarts.get(layout.pageIndex));
                                        updatePosition();
                                    }
                                    new RedrawTask(reader, then).run();
                                }
                            });
                        }
                    }
                });
        dispatcher.sendCommand(1, book.getNovelId(), OfflineMode.ONLINEIMMEDIATELY, task, false);
    }

    /** Draws the reader's page again (on its main thread). */
    static final class RedrawTask implements Runnable {
        final FBReader reader;
        final Runnable then;

        RedrawTask(FBReader reader, Runnable then) {
            this.reader = reader;
            this.then = then;
        }

        @Override
        public void run() {
            reader.repaint();
            if (then != null) {
                then.run();
            }
        }
    }

    /**
     * Opens the chapter after (forward) or before the one shown, at its first or last page; one
     * not loaded yet is loaded first. False at the ends of the book's catalog.
     */
    public boolean turnChapter(boolean forward) {
        ChapterList toc = bookSource instanceof ShiftModelList ? ((ShiftModelList) bookSource).bookDirectory : null;
        int next = layout.chapterIndex + (forward ? 1 : -1);
        if (toc == null || layout.cursor == null || next < 0 || next >= toc.items.size()) {
            return false;
        }
        if (((ShiftModelList) bookSource).getModelAt(next, 1) == null) {
            loadChapter(next, null, !forward);
            return true;
        }
        setPosition(next, null);
        if (!forward) {
            layout.pageIndex = layout.pageStarts.size() - 1;
            layout.cursor = layout.cursorAt(layout.pageStarts.get(layout.pageIndex));
            updatePosition();
        }
        return true;
    }

    /** Whether the book's catalog holds a chapter after the one laid out. */
    public boolean hasNextChapter() {
        ChapterList toc = bookSource instanceof ShiftModelList ? ((ShiftModelList) bookSource).bookDirectory : null;
        return toc != null && layout.chapterIndex + 1 < toc.items.size();
    }

    public void updatePosition() {
        position.chapterIndex = layout.chapterIndex;
        position.index = layout.pageIndex;
        position.lines.clear();
        if (layout.cursor == null) {
            return;
        }
        int first = layout.cursor.getParagraphIndex();
        int end = layout.pageIndex + 1 < layout.pageStarts.size()
                ? layout.cursorAt(layout.pageStarts.get(layout.pageIndex + 1)).getParagraphIndex()
                : layout.model.getParagraphsNumber() - 1;
        for (int p = first; p <= end; p++) {
            position.lines.add(new TextLine(layout.model, p));
        }
    }

    /**
     * The position key of the page shown ("paragraph:element:char"); null while nothing is open.
     */
    public String getPageId() {
        return layout.cursor == null ? null : PageLayout.keyOf(layout.cursor);
    }

    /**
     * Where the page shown starts; null while nothing is open.
     */
    public TextCursor getTextCursor() {
        return layout.cursor;
    }

    /**
     * The page shown: its start and end and its text; null while nothing is open.
     */
    public ChapterPageState getPageState() {
        if (layout.cursor == null) {
            return null;
        }
        if (!pages.isEmpty()) {
            return pages.get(0);
        }
        ChapterPageState page = new ChapterPageState();
        page.beforeCanvas.copyFrom(layout.cursor);
        page.afterCanvas.copyFrom(layout.cursorAt(layout.pageIndex + 1 < layout.pageStarts.size()
                ? layout.pageStarts.get(layout.pageIndex + 1) : layout.textLength()));
        page.pageIndex = layout.chapterIndex; // a page state's index is its chapter's (the ads' chapter id)
        page.pageCount = layout.getPageNumber();
        page.text = layout.getPageText();
        typeset(page);
        // The page's height, its margins included: what its lines leave is the room under the text
        // (LayoutMetrics.getRemainingOffset, where the chapter-tail ad goes).
        page.offset = page.firstIndex = layout.height + getPageLimit();
        page.label = getPageId();
        ReaderPanelController payPanel = ReaderHelper.getPayPreviewController();
        page.status = payPanel != null && payPanel.isShown() ? ChapterPageState.PageStatus.Failed_Pay
                : ChapterPageState.PageStatus.Ready;
        page.hasNext = layout.pageIndex + 1 < layout.pageStarts.size() || hasNextChapter();
        return page;
    }

    /**
     * The page at the position in the chapter laid out: the current one, or one of the pages before
     * and after it there; null while nothing is open or when the chapter has no page there.
     */
    public ChapterPageState getPageState(PagePosition position) {
        if (position == PagePosition.current) {
            return getPageState();
        }
        int index = layout.pageIndex + getPageOffset(position);
        if (layout.cursor == null || index < 0 || index >= layout.pageStarts.size()) {
            return null;
        }
        ChapterPageState page = new ChapterPageState();
        layoutPage(page, layout.cursorAt(layout.pageStarts.get(index)), page.afterCanvas);
        page.label = PageLayout.keyOf(page.beforeCanvas);
        page.status = ChapterPageState.PageStatus.Ready;
        page.hasNext = index + 1 < layout.pageStarts.size() || hasNextChapter();
        return page;
    }

    /**
     * Marks the chapter as loading or loaded.
     */
    public void setLoading(boolean loading) {
        layout.setLoading(loading);
    }

    /**
     * Whether a page ending at end can be shown: end lies in the chapter laid out.
     */
    public boolean canShowPage(TextCursor end) {
        return layout.model != null && end != null && end.isValid() && end.paragraph.model == layout.model;
    }

    /**
     * How far into the book the page item lies (0 to 1); -1 without a book source or position.
     */
    public float getStyleValue(BookSource.BookItem item) {
        if (!(bookSource instanceof ShiftModelList) || item == null || item.content == null || !item.content.isValid()) {
            return -1f;
        }
        ShiftModelList list = (ShiftModelList) bookSource;
        return list.getProgress(item.index, list.getPositionKeyFor(item.index, item.content));
    }

    /**
     * The rows of a page outside its text: the top margin above it and the footer below it.
     */
    public int getPageLimit() {
        return getTopMargin() + getFooterHeight();
    }

    public void addPage(ChapterPageState page) {
        pages.add(page);
    }

    /**
     * Char offset of the cursor in the open chapter's text.
     */
    public int offsetOf(TextCursor cursor) {
        return layout.paragraphStart(cursor.getParagraphIndex()) + cursor.paragraph.getCharOffset(cursor.elementIndex) + cursor.charIndex;
    }

    /**
     * Lays the page out from start: it holds the layout's page starting at or before start, up to
     * the next page's start (end is set there, or to the chapter's end on its last page).
     */
    public void layoutPage(ChapterPageState page, TextCursor start, TextCursor end) {
        if (layout.model == null || !start.isValid()) {
            return;
        }
        int offset = offsetOf(start);
        int index = 0;
        for (int i = 0; i < layout.pageStarts.size(); i++) {
            if (layout.pageStarts.get(i) <= offset) {
                index = i;
            }
        }
        String text = layout.chapterText();
        int next = index + 1 < layout.pageStarts.size() ? layout.pageStarts.get(index + 1) : layout.textLength();
        page.beforeCanvas.copyFrom(start);
        page.text = text.substring(Math.min(offset, text.length()), Math.min(Math.max(offset, next), text.length()));
        page.pageIndex = layout.chapterIndex;
        page.pageCount = layout.getPageNumber();
        typeset(page);
        end.copyFrom(layout.cursorAt(Math.max(offset, next)));
    }

    /**
     * Breaks the page's text into lines at the layout's width and paint, as the widget draws it.
     */
    public void typeset(ChapterPageState page) {
        page.lines.clear();
        if (layout.paint == null || layout.width <= 0 || page.text == null) {
            return;
        }
        StaticLayout text = new StaticLayout(page.text, layout.paint, layout.width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        for (int i = 0; i < text.getLineCount(); i++) {
            page.lines.add(new TyposetterLine(text.getLineBottom(i) - text.getLineTop(i), 0));
        }
        // The page's entries: each line with where it starts and ends in the chapter, its top on
        // the page and the layout it was broken in.
        page.entries.clear();
        if (layout.model == null || !page.beforeCanvas.isValid()) {
            return;
        }
        int pageStart = offsetOf(page.beforeCanvas);
        PageLine.TextLayout textLayout = new PageLine.TextLayout(text);
        for (int i = 0; i < text.getLineCount(); i++) {
            TextCursor end = layout.cursorAt(pageStart + text.getLineEnd(i));
            PageLine line = new PageLine(layout.cursorAt(pageStart + text.getLineStart(i)), end.getParagraphIndex(), end.elementIndex, true);
            line.offset = text.getLineTop(i);
            line.textLayout = textLayout;
            page.entries.add(line);
        }
    }

    /**
     * Lays the page out again from its own start.
     */
    public void attachPage(ChapterPageState page) {
        layoutPage(page, page.beforeCanvas, page.afterCanvas);
    }

    /**
     * Lays the open chapter out again at the same position.
     */
    public void refresh() {
        if (layout.cursor != null) {
            String key = savedKey != null ? savedKey : getPageId();
            savedKey = null;
            setPosition(layout.chapterIndex, key);
        }
    }

    /**
     * Keeps the position of the page shown for the next refresh (a relayout after a style change).
     */
    public void save() {
        savedKey = getPageId();
    }

    /**
     * Keeps the marked position for the next refresh; null forgets the one kept, so the next
     * refresh stays on the page shown.
     */
    public void setPagePosition(PagePosition.Marker marker) {
        savedKey = marker == null ? null : marker.key;
    }

    /**
     * Turns to the page at the position (next or previous); the current one stays.
     */
    /** A scroll has carried the page to position: the text view turns to it. */
    @Override
    public void onScrollingFinished(PagePosition position) {
        moveTo(position);
    }

    public void moveTo(PagePosition position) {
        if (position == PagePosition.next || position == PagePosition.more_next) {
            layout.turnPage(true);
        } else if (position == PagePosition.previous || position == PagePosition.more_previous) {
            layout.turnPage(false);
        }
        pages.clear();
        updatePosition();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAutoPaging(boolean autoPaging) {
        this.autoPaging = autoPaging;
    }

    @Override
    public BookSource.BookItem createPage(PaintContext element, PagePosition position) {
        if (!hasPage(position)) {
            return null;
        }
        TextCursor start = layout.cursorAt(layout.pageStarts.get(Math.max(0, Math.min(layout.pageStarts.size() - 1,
                layout.pageIndex + getPageOffset(position)))));
        return new BookSource.BookItem(start, layout.chapterIndex, layout.chapters.get(layout.chapterIndex).chapterName);
    }

    @Override
    public BookSource.BookItem createPageFromState(PaintContext element, ChapterPageState info) {
        return new BookSource.BookItem(new TextCursor(info.beforeCanvas), position.chapterIndex, info.text);
    }

    @Override
    public int getPageCount() {
        return layout.cursor == null ? 0 : layout.getPageNumber();
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getPageIndex() {
        return layout.pageIndex;
    }

    @Override
    public boolean canMove(int x, int y) {
        return layout.canTurnPage(x < dragX || y < dragY);
    }

    @Override
    public boolean tryMove(int x, int y, boolean moveEntirePage) {
        boolean forward = x < dragX || y < dragY;
        scrolling = !moveEntirePage;
        if (moveEntirePage && layout.turnPage(forward)) {
            pages.clear();
            updatePosition();
            return true;
        }
        dragX = x;
        dragY = y;
        return false;
    }

    /**
     * Whether a page lies at the position: the current one once open, next and previous anywhere
     * in the book, the ones beyond inside the chapter.
     */
    @Override
    public boolean hasPage(PagePosition position) {
        if (layout.cursor == null) {
            return false;
        }
        switch (position) {
            case next:
                return layout.canTurnPage(true);
            case previous:
                return layout.canTurnPage(false);
            case more_next:
                return layout.pageIndex + 2 < layout.pageStarts.size();
            case more_previous:
                return layout.pageIndex >= 2;
            default:
                return true;
        }
    }

    @Override
    public boolean isInRange(int start, int end) {
        return layout.pageIndex >= start && layout.pageIndex <= end;
    }

    @Override
    public boolean canScroll() {
        return hasPage(PagePosition.next) || hasPage(PagePosition.previous);
    }

    @Override
    public int getMinPage() {
        return 0;
    }

    @Override
    public boolean isAtLimit(int start, int end) {
        return layout.pageIndex <= start || layout.pageIndex >= end;
    }

    @Override
    public int getPageOffset(PagePosition position) {
        return position.ordinal() - PagePosition.current.ordinal();
    }

    @Override
    public PageState getScrollState() {
        return getScrollbarController();
    }

    @Override
    public int getCurrentPage(PagePosition position) {
        // the reader's current chapter (the catalog and the host compare chapter indexes with it):
        // while one is opened, the one opened
        return (openingChapter >= 0 ? openingChapter : layout.chapterIndex) + getPageOffset(position);
    }

    @Override
    public void removePage(PagePosition position) {
        int index = getPageOffset(position);
        if (index >= 0 && index < pages.size()) {
            pages.remove(index);
        }
    }

    @Override
    public int getMaxPage() {
        return Math.max(0, getPageCount() - 1);
    }

    @Override
    public boolean isWithin(int start, int end) {
        return start >= 0 && end <= getMaxPage() && start <= end;
    }

    @Override
    public boolean canDrag(int start, int end) {
        return isWithin(start, end) && canScroll();
    }
}
