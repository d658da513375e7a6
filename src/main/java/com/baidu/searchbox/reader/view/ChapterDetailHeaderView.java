/*
 * Header of the chapter detail panel, showing the current book's title, author, chapter count,
 * last update time and cover. The constructor inflates the layout, binds the child views in
 * findViews, attaches the click listeners and only then calls refreshData, so the views exist
 * before any data is set. Book data comes from the presenter held in ReaderController.instance,
 * and the author, cover URL and update time are parsed from the book's extra JSON. Local text
 * books get a fixed cover and fixed author text, hide the update lines and show no skip icon
 * beside the title; applyTheme repeats that choice when the theme changes.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabBar;
import com.example.novelaarmerge.R;

import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;

import app.reader.book.BookSource;

import java.text.DecimalFormat;

import org.geometerplus.fbreader.book.Book;
import org.json.JSONObject;

import app.reader.page2.ReaderPresenter;
import app.novel.chapter.cache.ChapterList;

import novel.ad.util.NovelAdUtils;
import app.reader.menu2.ChapterHeaderClickListener;
import app.reader.menu2.HeaderClickListener;
import app.reader.menu2.ReaderHelper;
import app.reader.core.api.ReaderController;

public class ChapterDetailHeaderView extends RelativeLayout {

    public FrameLayout posterContainer;
    
    public TextView titleView;
    public TextView authorView;
    public TextView updateChapterView;
    public TextView updateTimeView;
    public View coverView;

    public ReaderPagerTabBar.CloseListener closeListener;

    public ImageView       closeView;

    public ChapterDetailHeaderView(Context context) {
        this(context, null);
    }

    public ChapterDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChapterDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(context).inflate(R.layout.novel_chapter_detail_header, this, true);

        findViews();

        closeView.setOnClickListener(new ChapterHeaderClickListener(this));
        setOnClickListener(new HeaderClickListener(this));

        refreshData();
    }

    public final void findViews() {
        posterContainer = (FrameLayout) findViewById(R.id.novel_chapter_detail_riv_poster);
        titleView = (TextView) findViewById(R.id.novel_chapter_detail_tv_title);
        authorView = (TextView) findViewById(R.id.novel_chapter_detail_tv_author);
        updateChapterView = (TextView) findViewById(R.id.novel_chapter_detail_tv_update_chapter);
        updateTimeView = (TextView) findViewById(R.id.novel_chapter_detail_tv_update_time);
        closeView = (ImageView) findViewById(R.id.novel_detail_iv_close);
        coverView = findViewById(R.id.novel_chapter_detail_view_cover);

        // The cover overlay starts hidden; for local text books it is shown only under the dark
        // profile.
        coverView.setVisibility(GONE);
        Drawable drawable;

        if (isLocalText()) {
            //本地txt，书名去掉跳转图
            coverView.setVisibility(isDarkTheme() ? View.VISIBLE : GONE);
            drawable = null;
        } else {
            drawable = ReaderHelper.getNovelResDrawable("bdreader_chapter_detail_skip_icon");
        }
        // The icon sits at the right end of the title, and passing null removes it.
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Returns false when there is no presenter or no current book, so the header then behaves as
     * it does for an online book.
     */
    public final boolean isLocalText() {
        boolean local = false;
        ReaderPresenter mgr = (ReaderPresenter) ReaderController.instance;
        if (mgr != null && mgr.currentBook != null) {
            Book book = mgr.currentBook;
            if (book.getReadType() == BookSource.CatalogType.LOCAL_TXT) {
                local = true;
            }
        }
        return local;
    }

    public final boolean isDarkTheme() {
        ReaderPresenter mgr = (ReaderPresenter) ReaderController.instance;
        if (mgr != null) {
            String curProfileName = mgr.getColorProfileName();
            // Only the exact profile name defaultDark counts as dark.
            return curProfileName.equals("defaultDark");
        }
        return false;
    }

    public static boolean isLocalTxtBook(ChapterDetailHeaderView view) {
        return view.isLocalText();
    }

    public static BookInfo getBookInfoOf(ChapterDetailHeaderView view) {
        return view.getBookInfo();
    }

    public void setCloseListener(ReaderPagerTabBar.CloseListener closeListener) {
        // A null listener leaves the previous one in place.
        if (closeListener != null) {
            this.closeListener = closeListener;
        }
    }

    public void refreshData() {
        BookInfo bookInfo = getBookInfo();

        titleView.setText(bookInfo.title);
        authorView.setText(getAuthor(bookInfo));
        updateChapterView.setText(String.format("连载至%s章", getChapterSize()));

        long time = getLastUpdateTime(bookInfo);
        String timeText;
        // A stored time of zero, which includes a missing or unreadable field, leaves the update
        // line empty.
        if (time == 0) {
            timeText = "";
        } else {
            // last_update_time is read as seconds and scaled to milliseconds, so this holds the
            // elapsed time rather than the current time; a value one hour old gives 3,600,000.
            long now = System.currentTimeMillis() - time * 1000L;
            timeText = formatUpdateTime(getContext(), now);
        }

        // The prefix is added only when some text was produced, so a zero or future time leaves
        // the line empty.
        if (!TextUtils.isEmpty(timeText)) {
            timeText = String.format("更新于%s", timeText);
        }
        updateTimeView.setText(timeText);

        //设置封面图片
        AdCache starter = ReaderManager.getInstance(getContext()).launcher;
        // Without the launcher no cover is added, and the text set above stays as it is.
        if (starter == null) {
            return;
        }

        String url = getCoverUrl(bookInfo);
        // The launcher builds a rounded image view for the cover URL, which is null when the JSON
        // has no such key.
        View view = starter.createView("GET_ROUND_IMAGE_VIEW", url);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Local text books replace that view with a fixed cover image and fixed author text, and
        // hide both update lines.
        if (isLocalText()) {
            Drawable drawable = getResources().getDrawable(R.drawable.bdreader_txt_cover);
            ImageView localView = new ImageView(getContext());
            localView.setImageDrawable(drawable);
            view = localView;
            authorView.setText(R.string.bdreader_txt_author);
            updateChapterView.setVisibility(GONE);
            updateTimeView.setVisibility(GONE);
            coverView.setVisibility(isDarkTheme() ? View.VISIBLE : GONE);
        }
        if (view != null) {
            // The cover fills the container; a null view adds nothing.
            posterContainer.addView(view,lp);
        }
    }

    public String getChapterSize() {
        ReaderPresenter mgr = (ReaderPresenter) ReaderController.instance;
        int size = 0;
        if (mgr != null) {
            ChapterList chapters = mgr.getBookChapters();
            if (chapters != null) {
                size = chapters.items.size();
            }
            Book book = mgr.currentBook;
            // The count is zero for local text books even when a chapter list exists.
            if (book != null && book.getReadType() == BookSource.CatalogType.LOCAL_TXT) {
                size = 0;
            }
        }
        return String.valueOf(size);
    }


    /**
     * Text colors come from the shared GC1 and GC4 color resources. The close icon follows the day
     * flag passed in, while the overlay follows the presenter's profile name.
     */
    public void applyTheme(boolean isDayTheme) {
        int titleColor = NovelAdUtils.getColorById(R.color.GC1);
        int descColor = NovelAdUtils.getColorById(R.color.GC4);
        titleView.setTextColor(titleColor);
        authorView.setTextColor(descColor);
        updateChapterView.setTextColor(descColor);
        updateTimeView.setTextColor(descColor);

        closeView.setImageResource(isDayTheme ? R.drawable.bdreader_chapter_menu_close_day : R.drawable.bdreader_chapter_menu_close_night);

        Drawable drawable;
        if (isLocalText()) {
            coverView.setVisibility(isDarkTheme() ? View.VISIBLE : GONE);
            drawable = null;
        } else {
            drawable = ReaderHelper.getNovelResDrawable("bdreader_chapter_detail_skip_icon");
        }

        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Returns an empty BookInfo when no current book is available, so the caller can read its
     * fields directly.
     */
    private BookInfo getBookInfo() {
        Book book = null;
        BookInfo bookInfo = new BookInfo();
        ReaderPresenter manager = (ReaderPresenter) ReaderController.instance;
        if (manager != null && manager.currentBook != null) {
            book = manager.currentBook;
            bookInfo = book.createBookInfo();
        }
        return bookInfo;
    }

    /**
     * Returns null when extraJson cannot be parsed or has no author key, since getString throws on
     * a missing key; the error is printed and swallowed.
     */
    public String getAuthor(BookInfo info) {
        if (info == null) {
            return null;
        }
        String author = null;

        String content = info.extraJson;
        try {
            JSONObject object = new JSONObject(content);
            return object.getString("author");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return author;
    }

    /**
     * Uses the same parsing as getAuthor, for cover_image_url; any failure yields null.
     */
    public String getCoverUrl(BookInfo info) {
        if (info == null) {
            return null;
        }
        String url = null;

        String content = info.extraJson;
        try {
            JSONObject object = new JSONObject(content);
            return object.getString("cover_image_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Any failure yields 0, which refreshData treats as having no update time.
     */
    public long getLastUpdateTime(BookInfo info) {
        if (info == null) {
            return 0;
        }
        long time = 0;

        String content = info.extraJson;
        try {
            JSONObject object = new JSONObject(content);
            return object.getLong("last_update_time");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Sorts the elapsed milliseconds into the largest whole unit below 30 days, and integer
     * division drops the remainder. For example, 90,000 gives 1 plus the minute string, 7,200,000
     * gives 2 plus the hour string, and 30 days or more gives the month string alone. Zero or
     * negative input gives an empty string.
     */
    public static String formatUpdateTime(Context context, long diffTime) {
        // The pattern prints whole numbers with no grouping and no decimals.
        DecimalFormat df = new DecimalFormat("#");
        String timeString = "";
        // 小于1分钟 显示：刚刚
        if (diffTime <= 0) {
            timeString = "";
        } else if (diffTime < 60 * 1000) {
            timeString = context.getString(R.string.bdreader_update_now);
        } else if (diffTime >= 60 * 1000 && diffTime < 60 * 60 * 1000) {
            long minutes = diffTime / (60 * 1000);
            timeString = df.format(minutes) + context.getString(R.string.bdreader_update_minute);
        } else if (diffTime >= 60 * 60 * 1000 && diffTime < 24 * 60 * 60 * 1000) {
            long hours = diffTime / (60 * 60 * 1000);
            timeString = df.format(hours) + context.getString(R.string.bdreader_update_hour);
        } else if (diffTime >= 24 * 60 * 60 * 1000 && diffTime < 30L * 24 * 60 * 60 * 1000) {
            long days = diffTime / (24 * 60 * 60 * 1000);
            timeString = df.format(days) + context.getString(R.string.bdreader_update_day);
        } else {
            timeString = context.getString(R.string.bdreader_update_month);
        }
        return timeString;
    }

}
