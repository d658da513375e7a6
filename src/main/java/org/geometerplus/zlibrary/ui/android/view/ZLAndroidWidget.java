package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import app.reader.menu2.ReaderMenuController;
import app.reader.view.PageLayout;

/**
 * Draws the current page of the paged text, dark text on a light page. A tap on the middle third
 * opens the reader's menu; elsewhere a tap on the right half turns forward, on the left half back.
 */
public class ZLAndroidWidget extends SurfaceView {
    public final PageLayout pagedTextView;
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public final int padding;
    public ReaderMenuController menuController;
    /** The view the auto reading draws its frames on in the scroll mode (the shift controller's). */
    public View autoReadView;

    public ZLAndroidWidget(Context context, PageLayout pagedTextView) {
        super(context);
        this.pagedTextView = pagedTextView;
        float density = context.getResources().getDisplayMetrics().density;
        this.padding = (int) (16 * density);
        textPaint.setColor(Color.rgb(0x33, 0x2B, 0x20));
        textPaint.setTextSize(18 * density);
        setBackgroundColor(Color.rgb(0xF6, 0xF1, 0xE4));
        // the page is drawn in onDraw, over the window, not on the surface
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pagedTextView.setSize(w - 2 * padding, h - 2 * padding, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = pagedTextView.getPageText();
        if (text.length() == 0 || pagedTextView.width <= 0) {
            return;
        }
        StaticLayout layout = new StaticLayout(text, textPaint, pagedTextView.width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        canvas.save();
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Drops the page laid out: the open chapter is laid out again at the same position.
     */
    public void hide() {
        if (getWidth() > 0) {
            pagedTextView.setSize(getWidth() - 2 * padding, getHeight() - 2 * padding, textPaint);
        }
    }

    /**
     * Draws the page again.
     */
    public void show() {
        invalidate();
    }

    /**
     * The height kept free for the header above the text, and as much for the footer below it.
     */
    public int getHeaderAndFooterHeight() {
        return padding;
    }

    /**
     * Shows or hides the auto reading's own view (View.VISIBLE, View.GONE); nothing before the
     * scroll mode has made one.
     */
    public void setAutoReadViewVisible(int visibility) {
        if (autoReadView != null) {
            autoReadView.setVisibility(visibility);
        }
    }

    public ReaderMenuController getMenuController() {
        return menuController;
    }

    /**
     * Shows the change-source menu over the page (the host's showChangeSrcView); nothing while the
     * reader has no menu or no change-source menu.
     */
    public void s() {
        if (menuController != null && menuController.changeSrcMenu != null) {
            menuController.changeSrcMenu.show();
        }
    }

    /**
     * Whether position key lies on the page from start (inclusive) to end (exclusive). Keys are
     * "paragraph:element:char", compared number by number; "12:0:5" lies between "12:0:0" and
     * "13:0:0". A missing or unreadable key lies on no page.
     */
    public static boolean a(String start, String end, String key) {
        int[] s = parseKey(start), e = parseKey(end), k = parseKey(key);
        return s != null && e != null && k != null && compareKeys(s, k) <= 0 && compareKeys(k, e) < 0;
    }

    static int[] parseKey(String key) {
        String[] parts = key == null ? new String[0] : key.split(":");
        if (parts.length != 3) {
            return null;
        }
        int[] out = new int[3];
        try {
            for (int i = 0; i < 3; i++) {
                out[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return out;
    }

    static int compareKeys(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Repaints the page after its chapter changed (the presenter's refreshWidget): laid out again
     * at its position and drawn. The plain page repaints the same way for every repaint type.
     */
    public void a(int repaintType) {
        hide();
        show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (menuController != null && event.getX() > getWidth() / 3f && event.getX() < getWidth() * 2 / 3f) {
                menuController.toggleMenu();
                return true;
            }
            if (pagedTextView.turnPage(event.getX() >= getWidth() / 2f)) {
                invalidate();
            }
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
