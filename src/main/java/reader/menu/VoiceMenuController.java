/*
 * Bridges the reader's action panel to voice playback. The constructor registers this object as
 * the panel's eventSink, which requires the panel to be a ReaderPresenter. playCurrentBook stops
 * any running voice playback, fills a BookInfo with the current chapter index, page id, progress
 * and chapter name, and asks the launcher to start voice. If the reader activity is open but a
 * later object is missing or the launch fails, it finishes the activity. getVoiceManager returns
 * the library's widget.
 */
package reader.menu;

import android.view.MenuItem;

import app.reader.page2.ReaderPresenter;
import app.reader.text.config.action.ActionMap;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.view.PagedTextView;
import app.reader.android.AndroidLibrary;
import app.reader.book.BookSource;
import common.util.BitmapUtil;
import app.reader.core.api.ReaderController;
import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import java.util.HashMap;

public final class VoiceMenuController {
    public ActionMap parent;
    /**
     * Maps each menu item to the action name that MenuClickListener runs; the constructor leaves
     * it empty.
     */
    public final HashMap<MenuItem, String> itemTexts;
    public int state;

    public VoiceMenuController(ActionMap panel) {
        this.parent = panel;
        ((ReaderPresenter) panel).eventSink = this;
        this.itemTexts = new HashMap<>();
        new MenuClickListener(this);
    }

    public ActionMap getParent() {
        return parent;
    }

    public void playCurrentBook() {
        ZLibrary zlibrary = ZLibrary.Instance();
        AndroidLibrary androidLib = (AndroidLibrary) zlibrary;
        if (androidLib != null) {
            // Two separate getFBReader() calls must both return non-null, with the activity not
            // finishing, before anything else runs; otherwise the method does nothing.
            FBReader fbreader = androidLib.getFBReader();

            final FBReader fbReader2 = androidLib.getFBReader();
            if (fbReader2 != null && !fbReader2.getActivity().isFinishing() && fbreader != null) {
                AdCache launcher = ReaderManager.getInstance(fbreader.getActivity()).launcher;
                if (launcher != null) {
                    ReaderPresenter pageSession = (ReaderPresenter) ReaderController.instance;
                    if (pageSession != null) {
                        VoicePlayManager b = pageSession.voicePlayer;
                        if (b != null) {
                            VoicePlayManager.m status = b.getState();
                            VoicePlayManager.m stop = VoicePlayManager.m.STOP;
                            // Playback that is not already at STOP is set to STOP, the launcher's
                            // voice is stopped, and the player is stopped.
                            if (status != stop) {
                                b.setState(stop);
                                launcher.stopVoice();
                                b.stop();
                            }
                        }
                        Book currentBook = pageSession.currentBook;
                        if (currentBook != null) {
                            BookInfo bookInfo = currentBook.createBookInfo();

                            // Without a page view, BookInfo keeps only what createBookInfo() set.
                            final PagedTextView view = pageSession.getPageSession();
                            if (view != null) {
                                int chapterIndex = view.position.chapterIndex;
                                String cpageIndex = view.getPageId();
                                bookInfo.chapterIndex = chapterIndex;
                                bookInfo.chapterId = cpageIndex;
                                bookInfo.chapterIcon = BitmapUtil.formatChapterId(chapterIndex);

                                final BookSource source = view.bookSource;
                                if (source != null) {
                                    ShiftModelList controllerv2 = (ShiftModelList) source;
                                    bookInfo.progress = controllerv2.getProgress(chapterIndex, cpageIndex);
                                    final ChapterList info2 = controllerv2.bookDirectory;
                                    // The index is bounds-checked against the directory size, so
                                    // for example index 10 with 10 items leaves chapterName unset.
                                    if (info2 != null && chapterIndex >= 0 && chapterIndex < info2.items.size()) {
                                        final ChapterList.ChapterItem info = info2.getChapter(chapterIndex);
                                        if (info != null) {
                                            bookInfo.chapterName = info.chapterName;
                                        }
                                    }
                                }
                            }

                            // On a successful launch the reader is told through
                            // afterVoiceLaunch(true), and the method returns without finishing the
                            // activity.
                            if (launcher.launchVoice(fbreader.getActivity(), bookInfo, pageSession.hasCurrentPage)) {
                                FBReader fbReader3 = androidLib.getFBReader();
                                if (fbReader3 != null) {
                                    fbReader3.afterVoiceLaunch(true);
                                }
                                return;
                            }
                        }
                    }
                }
                // Reached when the launcher, presenter or current book is missing, or when
                // launchVoice returns false.
                androidLib.finishActivity();
            }
        }
    }

    /**
     * Returns null when ZLibrary.Instance() returns null.
     */
    public ZLAndroidWidget getVoiceManager() {
        ZLibrary zlibrary = ZLibrary.Instance();
        AndroidLibrary androidLib = (AndroidLibrary) zlibrary;
        if (androidLib != null) {
            return androidLib.getWidget();
        }
        return null;
    }
}
