package com.baidu.searchbox.reader.ixletia.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.reader.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import reader.manager.BookInfo;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookInfo = (BookInfo) getIntent().getSerializableExtra("book_info");
        if (bookInfo == null) {
            finish();
            return;
        }
        readerView = new IxleTiaView(this);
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
        }
        FrameLayout root = new FrameLayout(this);
        root.addView(readerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adContainer = new FrameLayout(this);
        root.addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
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
    public int g0() {
        return readerView.getCurrentTextPageIndex();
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
