package com.baidu.searchbox.reader.ixletia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.page.ChapterPageState;
import app.reader.view.PageLayout;
import engine.text.layout.config.page.TextConfig;

/**
 * A page of text in the reader.
 */
public class TextPageView extends View {
    /** The page margin and text size the readers lay their pages out with, in dp. */
    static final int PADDING_DP = 16;
    static final int TEXT_SIZE_DP = 18;

    public TextPageView(Context context) {
        super(context);
    }

    public TextPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChapterPageState page;

    /**
     * Shows the page's text.
     */
    public void setTextPage(ChapterPageState page) {
        this.page = page;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (page == null || page.text == null) {
            return;
        }
        TextConfig config = createTextConfig(canvas, getContext());
        int padding = (int) (PADDING_DP * getResources().getDisplayMetrics().density);
        StaticLayout layout = StaticLayout.Builder.obtain(page.text, 0, page.text.length(), config.paint, Math.max(config.width, 1))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        canvas.save();
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * The layout config of the reader open in context: its book's chapters, page size and paint.
     * Without a laid-out reader the page is the canvas (or, for a canvas without size, the screen)
     * less the margins, in the readers' text size.
     */
    public static TextConfig createTextConfig(Canvas canvas, Context context) {
        TextConfig config = new TextConfig();
        if (context instanceof FBReader && ((FBReader) context).pagedTextView != null) {
            PageLayout shown = ((FBReader) context).pagedTextView;
            config.chapters.addAll(shown.chapters);
            config.width = shown.width;
            config.height = shown.height;
            config.paint = shown.paint;
        }
        if (config.paint == null || config.width <= 0 || config.height <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int padding = (int) (PADDING_DP * metrics.density);
            int width = canvas != null && canvas.getWidth() > 0 ? canvas.getWidth() : metrics.widthPixels;
            int height = canvas != null && canvas.getHeight() > 0 ? canvas.getHeight() : metrics.heightPixels;
            TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paint.setTextSize(TEXT_SIZE_DP * metrics.density);
            config.width = width - 2 * padding;
            config.height = height - 2 * padding;
            config.paint = paint;
        }
        return config;
    }
}
