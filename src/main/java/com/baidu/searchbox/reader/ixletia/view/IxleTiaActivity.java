package com.baidu.searchbox.reader.ixletia.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.reader.BaseActivity;

import java.io.IOException;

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
}
