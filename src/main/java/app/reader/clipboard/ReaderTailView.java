/*
 * Singleton that builds and places a thanks message after a book's last chapter. addThanksView
 * inflates the view from text stored per novel in shared preferences, updateTextLayout and
 * setNightMode style it, and layoutThanks hands its position to a ContainerAttachTask on the UI
 * thread. drawForPage paints the tail bitmap in thanksBitmap onto the current or next page of the
 * last chapter. bitmapDrawn is cleared by drawThanksOn, set by recycleBitmap and read by
 * ReaderLayoutUpdater, so these calls and the posted tasks all share that state with rootView.
 */
package app.reader.clipboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.core.api.ReaderController;
import app.reader.fill.PageController;
import app.reader.layout.LayoutMetrics;
import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;
import app.reader.page2.ReaderPresenter;
import app.reader.page2.ReaderTouchHandler;
import app.reader.text.config.color.ArgbColor;
import app.reader.style.StyleManager;
import app.reader.text.config.option.StyleSlot;
import app.reader.view.PageLine;
import app.reader.view.PagedTextView;

import ixletia.task.ReaderThreads;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderTailView {
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile ReaderTailView sInstance = null;
    /**
     * Text sizes in pixels, indexed by StyleManager's current style index; index 2, for example,
     * gives 50px.
     */
    public static final int[] fontSizes = { 42, 44, 50, 55, 60, 65, 70, 76, 81, 86 };
    public PageLine layoutInfo;
    /**
     * Preference key prefix; getThanksText appends the novel id to it.
     */
    public String thanksKey = "key_gift_reward_thanks_content";
    public Bitmap thanksBitmap = null;
    public boolean bitmapDrawn = false;
    public View rootView;
    public View containerView;

    /**
     * Stays 0 until withLineHeight accepts a value, and at 0 updateTextLayout falls back to line
     * spacing.
     */
    public int lineHeight;
    public int pageNumber;

    public static ReaderTailView getInstance() {
        if (sInstance == null) {
            synchronized (ReaderTailView.class) {
                if (sInstance == null) {
                    sInstance = new ReaderTailView();
                }
            }
        }
        return sInstance;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * The page count of the text shown, as the list reports it on scroll.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Values of 71 or less are ignored and keep the previous height: 60 leaves it unchanged, while
     * 80 is stored. Returns this so calls can be chained.
     */
    public ReaderTailView withLineHeight(int lineHeight) {
        if(lineHeight > 71) {
            this.lineHeight = lineHeight;
        }
        return this;
    }

    /**
     * Builds the view at most once while rootView is null. It stays unbuilt when the stored text
     * is empty or there is no reader activity.
     */
    public final void addThanksView() {
        if (null != rootView) {
            return;
        }
        String thanksContent = getThanksText();
        if (TextUtils.isEmpty(thanksContent)) {
            return;
        }
        FBReader activity = ReaderHelper.getFBReader();
        if (activity == null) {
            return;
        }
        // rootView is assigned before the container lookup, so even when the container is missing,
        // later calls return at the first check.
        this.rootView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.bdreader_book_tail_thanks_layout,null,false);
        TextView thanksTV = (TextView)rootView.findViewById(R.id.thanks_text);
        thanksTV.setText(thanksContent);
        this.containerView = rootView.findViewById(R.id.fl_thanks_view_container);
        if (containerView == null) {
            return;
        }
        containerView.setOnClickListener(new ViewClickListener(this));
        containerView.setOnLongClickListener(new EmptyLongClickListener(this));
    }

    /**
     * Needs addThanksView to have run first; without rootView nothing changes.
     */
    public final void updateTextLayout() {
        if (null == rootView) {
            return;
        }
        TextView textView = (TextView)rootView.findViewById(R.id.thanks_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizes[StyleManager.getInstance().getCurrentStyleIndex()]);
        ReaderPresenter readerController = ReaderHelper.getReaderController();
        if (readerController != null) {
            setNightMode(readerController.isNightMode());
        }
        // setLineHeight exists from API 28 (P) and is used only once withLineHeight has stored a
        // height. Otherwise 4px of extra spacing and a 1.4 multiplier are applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && lineHeight > 0) {
            textView.setLineHeight(lineHeight);
        } else {
            textView.setLineSpacing(4.0F, 1.4F);
        }
        ReaderPresenter reader = ReaderHelper.getReaderController();
        if (null == reader) {
            return;
        }
        Resources resources = reader.appContext.getResources();
        FrameLayout.LayoutParams paramsTV = (android.widget.FrameLayout.LayoutParams)textView.getLayoutParams();
        // getLineCount reflects the last finished layout. A single line doubles the margin: if the
        // dimension resolves to 43px, one line gets 86px and several lines get 43px.
        int rightMargin = textView.getLineCount() == 1? resources.getDimensionPixelOffset(R.dimen.dimen_21_5dp)*2: resources.getDimensionPixelOffset(R.dimen.dimen_21_5dp);
        paramsTV.rightMargin = rightMargin;
        textView.setLayoutParams(paramsTV);
        textView.requestLayout();
    }

    /**
     * Measured height of the activity's tail layout, or 0 when the activity or layout is missing.
     * It reflects the last measure pass.
     */
    public int getReaderHeight() {
        int height = 0;
        FBReader activity = ReaderHelper.getFBReader();
        if (null != activity) {
            RelativeLayout readerLayout = activity.getReaderTailLayout();
            if (null != readerLayout) {
                height = readerLayout.getMeasuredHeight();
            }
        }
        return height;
    }

    /**
     * True only when the tail layout exists and is VISIBLE; INVISIBLE and GONE both count as
     * hidden.
     */
    public boolean isReaderVisible() {
        boolean bVisibility = false;
        FBReader activity = ReaderHelper.getFBReader();
        if (activity == null) {
            return false;
        }
        RelativeLayout layout = activity.getReaderTailLayout();
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
            bVisibility = true;
        }
        return bVisibility;
    }

    /** The theme index the tail is drawn for (ThemeApplyTask). */
    public int themeIndex;

    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    public void setDarkMode(boolean dark) {
        setNightMode(dark);
    }

    /**
     * Swaps both quote images to the night or day drawables and recolours the text. Missing views
     * are skipped, and nothing happens before addThanksView or without a reader context.
     */
    public void setNightMode(boolean nightMode) {
        Context context = ReaderHelper.getReaderContext();
        if (null == rootView || context == null) {
            return;
        }
        ImageView leftQuote = (ImageView)rootView.findViewById(R.id.thanks_left_quote);
        if (leftQuote != null) {
            leftQuote.setImageDrawable(context.getResources().getDrawable(nightMode ? R.drawable.bdreader_book_tail_left_quote_night : R.drawable.bdreader_book_tail_left_quote_day));
        }
        ImageView rightQuote = (ImageView)rootView.findViewById(R.id.thanks_right_quote);
        if (rightQuote != null) {
            rightQuote.setImageDrawable(context.getResources().getDrawable(nightMode ? R.drawable.bdreader_book_tail_right_quote_night : R.drawable.bdreader_book_tail_right_quote_day));
        }
        TextView thanksTV = (TextView)rootView.findViewById(R.id.thanks_text);
        ReaderPresenter pluginApp = ReaderHelper.getReaderController();
        if (thanksTV != null) {
            // With a presenter the text takes its theme text colour; without one, each mode uses a
            // fixed colour.
            int color = pluginApp == null ? (nightMode ? new ArgbColor(214, 64, 64, 64) : new ArgbColor(214, 0, 0, 0)).toColor() : pluginApp.getTextColor();
            thanksTV.setTextColor(color);
        }
    }

    /**
     * Posts the hide to the UI thread only when the layout is not already GONE, so repeated calls
     * while it is hidden post nothing.
     */
    public void hideReaderLayout() {
        FBReader activity = ReaderHelper.getFBReader();
        if (activity == null) {
            return;
        }
        RelativeLayout container = activity.getReaderTailLayout();
        if (container != null && container.getVisibility() != View.GONE) {
            activity.runOnUiThread(new ContainerHideTask(this, container));
        }
    }

    /**
     * Reads thanksKey plus the current novel id from the NOVEL_SP_READER preferences; for a novel
     * id of 123 the key is key_gift_reward_thanks_content123. Returns an empty string when the
     * context, the controller or its current book is missing, or when no value is stored.
     */
    public String getThanksText() {
        String thanksContent = "";
        Context activity = ReaderHelper.getReaderContext();
        ReaderPresenter pluginApp = (ReaderPresenter)ReaderController.instance;
        if (activity != null && pluginApp != null && pluginApp.currentBook != null) {
            StringBuilder key = new StringBuilder();
            key.append(thanksKey);
            key.append(pluginApp.currentBook.getNovelId());
            thanksContent = activity.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE).getString(key.toString(), "");
        }
        return thanksContent;
    }

    /**
     * Paints thanksBitmap onto the page bitmap in place, at the page's bottom offset, and returns
     * that same bitmap; if either bitmap is null nothing is drawn. bitmapDrawn is cleared before
     * the widget check, even when that check then returns early. Any throwable is printed and the
     * bitmap is returned as it stands.
     */
    public final Bitmap drawThanksOn(Bitmap pageBitmap, ChapterPageState page) {
        try {
            if (pageBitmap != null && this.thanksBitmap != null) {
                this.bitmapDrawn = false;
                Canvas canvas = new Canvas(pageBitmap);
                if (ReaderHelper.getReaderWidget() == null) {
                    return pageBitmap;
                }
                int yOffset = LayoutMetrics.getBottomOffset(page);
                canvas.drawBitmap(this.thanksBitmap, 0.0F, yOffset, null);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return pageBitmap;
    }

    /**
     * When a page plugin exists, subtracts the scroll animator's current page from pageY, then
     * reports whether the result is positive and above limitY. Example: pageY 500 with current
     * page 100 gives 400, so limitY 300 returns true and limitY 450 returns false. The page plugin
     * must be a ReaderTouchHandler for the cast to succeed.
     */
    public final boolean isPastLimit(int pageY, int limitY) {

        PagedTextView pagePlugin = ReaderHelper.getPagePlugin();
        if (null != pagePlugin) {

            pageY -= ((ReaderTouchHandler) pagePlugin).getScrollAnimator().getCurrentPage();
        }
        if (pageY <= limitY) {
            return false;
        } else {
            // pageY already exceeds limitY here, so this is false only for a non-positive pageY,
            // such as -5 with limitY -10.
            return pageY > 0 && pageY > limitY;
        }
    }

    /**
     * Posts a ViewSnapshotTask to the main thread after retryDelay.
     */
    public void scheduleSnapshot(int retryDelay) {
        ReaderThreads.postDelayedOnMain(new ViewSnapshotTask(this), retryDelay);
    }

    /**
     * Drops the tail bitmap, so drawThanksOn paints nothing until a new bitmap is set, and sets
     * bitmapDrawn.
     */
    public void recycleBitmap() {
        this.thanksBitmap = null;
        this.bitmapDrawn = true;
    }

    /**
     * Adds the tail only to pages that are open, have content and belong to the last catalog
     * chapter, and only at the current or next position. Every other case returns the bitmap
     * untouched.
     */
    public Bitmap drawForPage(Bitmap pageBitmap, PageController.PagePosition pagePosition) {
        PagedTextView pagePlugin = ReaderHelper.getPagePlugin();
        if (pagePlugin == null) {
            return pageBitmap;
        }
        ChapterPageState page = pagePlugin.getPageState(pagePosition);
        if (page == null) {
            return pageBitmap;
        } else if (page.closed) {
            return pageBitmap;
        }
        // The last chapter is the catalog's final index: with 20 items, only chapter index 19
        // qualifies.
        boolean isLastGroup = page.afterCanvas.getChapterIndex() == ReaderHelper.getChapterCatalog().items.size() - 1;
        if (page.hasContent() && isLastGroup) {
            if (pagePosition == PageController.PagePosition.next) {
                return drawThanksOn(pageBitmap, page);
            }
            if (pagePosition == PageController.PagePosition.current) {
                return drawThanksOn(pageBitmap, page);
            }
        }
        return pageBitmap;
    }

    /**
     * Static bridge that ReaderLayoutUpdater uses to call isPastLimit.
     */
    public static boolean checkLimit(ReaderTailView panel, int pageY, int limitY) {
        return panel.isPastLimit(pageY, limitY);
    }

    /**
     * Derives a line index from layoutInfo and the page's top offset, then posts a
     * ContainerAttachTask with both values on the UI thread. Without an activity, nothing is
     * posted.
     */
    public void layoutThanks(ChapterPageState page, boolean animated) {
        int i;
        FBReader activity = ReaderHelper.getFBReader();
        if (activity == null) {
            return;
        }


        PageLine view = this.layoutInfo;
        if (view != null) {
            // (count + 1) / 2 rounds up: 5 lines give 3, so an offset of 10 yields 13. Without
            // layoutInfo the index is 0.
            i = view.offset + (view.textLayout.lines.getLineCount() + 1) / 2;
        } else {
            i = 0;
        }
        int yOffset = LayoutMetrics.getTopOffset(page);

        activity.runOnUiThread(new ContainerAttachTask(this, activity, page, yOffset, i, animated));
    }
}
