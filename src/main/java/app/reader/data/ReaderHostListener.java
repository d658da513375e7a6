/*
 * Reacts to reader page lifecycle events. It keeps the repository's current chapter in step with
 * page changes and releases ad and banner state. onPause resets the repository and ad caches, then
 * starts a fresh ad preload. onStop frees ad views, banner timers and players. onViewAdded
 * attaches or detaches ad views depending on whether layout parameters changed.
 */
package app.reader.data;

import android.content.Context;
import android.view.View;

import app.ad.banner.BannerAdHelper;
import app.ad.banner.BannerCountDown;
import ad.novel.cache.NovelAdRepository;
import app.reader.core.api.ReaderLifecycleAdapter;
import app.promo.model.AdResponse;
import novel.reader.ad.view.AdManager;
import novel.reader.ad.view.ReaderAdViewProcessor;
import reader.manager.ChapterStyle;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 阅读页生命周期实现
 */
public final class ReaderHostListener extends ReaderLifecycleAdapter {
    @Override
    public void onLayoutChanged(int currentPage, int previousPage, int totalPage, int newPage) {
        // Acts only when the page really changes; if no chapter is in memory for the new index,
        // the current chapter stays as it was.
        if (newPage != previousPage) {
            ChapterStyle chapter = ReaderServiceHolder.repository.getChapterFromMemoryByIndex(newPage);
            if (chapter != null) {
                ReaderServiceHolder.repository.currentChapter = chapter;
            }
        }
    }

    @Override
    public void onPause(Context context) {
        ReaderServiceHolder.repository.reset();
        ConcurrentHashMap<String, AdResponse> adMap = AdManager.getInstance().adMap;
        if (adMap != null) {
            adMap.clear();
        }
        ReaderAdViewFactory.getInstance().release();
        NovelAdRepository.INSTANCE.reset();
        // Runs after the reset, so the preload starts from cleared state; the gid passed is empty.
        NovelAdRepository.INSTANCE.setGidAndPreload(true, "");
    }

    @Override
    public void onStop(Context context) {
        ReaderAdViewFactory.getInstance().release();
        if (BannerAdHelper.getInstance().handler != null) {
            BannerAdHelper.getInstance().handler.reset();
        }
        // The timer is cancelled before the shared reference is cleared; clearing the reference
        // alone would not stop it.
        if (BannerCountDown.instance != null && BannerCountDown.instance.timer != null) {
            BannerCountDown.instance.timer.cancel();
        }
        BannerCountDown.instance = null;

        ReaderAdViewProcessor.releaseAllPlayers();
    }

    @Override
    public void onViewAdded(String bookId, View view, boolean layoutParamsIsChanged) {
        // true attaches the view under the book id; false detaches it whatever the book id.
        if (layoutParamsIsChanged) {
            ReaderAdViewFactory.getInstance().attachView(bookId, view);
        } else {
            ReaderAdViewFactory.getInstance().detachView(view);
        }
    }
}
