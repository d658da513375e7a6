/*
 * Holds the static state and helpers for the auto-scroll reading mode: starting, stopping, speed
 * preferences, touch handling and frame drawing. startAutoScroll caches the screen size and sets
 * isScrolling. Each drawFrame then adds computeScrollStep to scrollOffset and draws the new page
 * above that row and the old buffer below it. When the offset reaches screenHeight, it posts a
 * close task and starts again from 0. handleTap and setScrollDelta feed touch movement into
 * scrollDelta, which overrides the timed step. When ShiftPageViewController.isTtsActive() is
 * false, the widget's own auto-read path and PageRenderer.scrollOffset are used instead of this
 * class's drawing.
 */
package app.reader.autoscroll;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.android.AndroidLibrary;
import app.reader.events.ReaderEvent;
import app.reader.events.ReaderEventHub;
import app.reader.menu2.ReaderHelper;
import app.reader.menu2.ReaderMenuController;
import app.reader.page.ChapterPageState;
import app.reader.preload.callback.DataCallback;
import app.reader.view.PagedTextView;
import ad.reader.overlay.CanvasAdManager;
import ad.reader.overlay.ChapterTailAdManager;

public class AutoScrollManager {
   public static AutoScrollManager INSTANCE;
   /**
    * Written only by setPaused.
    */
   public static boolean isPaused;
   public static int backgroundColor;
   /**
    * Offset captured by setPaused, taken from scrollOffset or from PageRenderer.scrollOffset
    * depending on the active path.
    */
   public static int savedOffset;
   /**
    * True from startAutoScroll until resetState; setScrollDelta, handleTap and drawFrame's
    * stepping all check it, and PageListUpdater skips comment pages while it is set.
    */
   public static boolean isScrolling;
   /**
    * Pixel row that divides the two bitmaps in drawFrame, kept between 0 and screenHeight by
    * computeScrollStep and the wrap to 0.
    */
   public static int scrollOffset;
   /**
    * Signed manual drag in pixels; while it is nonzero, it replaces the timed step in
    * computeScrollStep.
    */
   public static int scrollDelta;
   /**
    * Speed level 0 to 9; each timed step moves speed plus 1 pixels.
    */
   public static int scrollSpeed;
   public static boolean isFrozen;
   /**
    * Starts at -1 so the first timed step is never throttled.
    */
   public static long lastFrameTime = -1L;
   public static PageRenderer scrollCallback;
   /**
    * These rects are reused by every drawSplit call rather than allocated per frame.
    */
   public Rect pageSrcRect = new Rect();
   public Rect pageDstRect = new Rect();
   public Rect shadowSrcRect = new Rect();
   public Rect shadowDstRect = new Rect();
   public Rect fillRect = new Rect();
   public static int screenHeight;
   public static int screenWidth;
   /**
    * Consumed by the next drawFrame, which clears it and shows the start toast once.
    */
   public static boolean showStartHint;
   public static DataCallback eventTracker;
   public final Paint paint = new Paint();

    /**
     * Speeds outside 0 to 9 are ignored. The preference is written only when the stored string
     * differs, but the field is updated even when no context exists.
     */
    public static void saveScrollSpeed(int speed) {
        if (speed >= 0 && speed <= 9) {
            String value = String.valueOf(speed);
            if (ReaderHelper.getReaderContext() != null
                    && !TextUtils.equals(value, getStringPref("auto_scroll_speed", ""))) {
                Context context = ReaderHelper.getReaderContext();
                if (context != null) {
                    context.getSharedPreferences("auto_scroll_menu_config", Context.MODE_PRIVATE)
                            .edit()
                            .putString("auto_scroll_speed", value)
                            .apply();
                }
            }
            scrollSpeed = speed;
        }
    }

    /**
     * Reads and then clears the first-use flag, so the first call shows the first-time message and
     * every later call shows the regular one.
     */
    public static void showStartHint() {
        Context context = ReaderHelper.getReaderContext();
        if (context == null) {
            return;
        }
        Context prefsContext = ReaderHelper.getReaderContext();
        boolean firstTime = false;
        if (prefsContext != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(prefsContext);
            firstTime = prefs.getBoolean("key_auto_scroll_menu_edu", true);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("key_auto_scroll_menu_edu", false);
            editor.apply();
        }

        int messageId = firstTime ? R.string.bdreader_auto_scroll_start_first : R.string.bdreader_auto_scroll_start;
        ReaderHelper.showToast(context.getResources().getString(messageId));
    }

   public void drawFrame(Bitmap deviceBuffer, Bitmap pageBitmap, Canvas canvas) {
      if (canvas != null && this.shadowSrcRect != null && this.shadowDstRect != null && this.pageSrcRect != null && this.pageDstRect != null) {
         if (showStartHint) {
            showStartHint = false;
            showStartHint();
         }

         // When not scrolling, movedY equals screenHeight, so the whole screen comes from
         // pageBitmap.
         if (!isScrolling) {
            this.drawSplit(deviceBuffer, pageBitmap, canvas, screenHeight);
         } else {
            // With scrollOffset 100, speed 4 and no drag, the offset becomes 105 on this frame.
            scrollOffset += computeScrollStep(scrollOffset);
            this.drawSplit(deviceBuffer, pageBitmap, canvas, scrollOffset);
            drawFooterShadow(canvas, scrollOffset);
            // When the divider reaches the bottom, a ReaderCloseTask is posted to the UI thread
            // and the offset restarts at 0.
            if (scrollOffset >= screenHeight) {
               FBReader reader = ReaderHelper.getFBReader();
               if (reader != null) {
                  reader.runOnUiThread(new ReaderCloseTask(reader));
               }

               scrollOffset = 0;
            }
         }
      }

   }

   /**
    * Returns whether auto scroll is active and, if so, stores the signed drag distance; start 300
    * and end 250 set scrollDelta to -50.
    */
   public static boolean setScrollDelta(int start, int end) {
      if (isScrolling) {
         int distance = Math.abs(end - start);
         boolean backward = end < start;
         if (distance < 20) {
            scrollDelta = 0;
         }

         if (backward) {
            scrollDelta = -distance;
         } else {
            scrollDelta = distance;
         }

         return true;
      } else {
         return false;
      }
   }

    /**
     * Refuses to start, showing the stop toast, when the page state's chapter index is the last
     * entry of the chapter catalog.
     */
    public static void startAutoScroll(boolean showHint) {
        boolean atLastChapter;
        PagedTextView pageView = ReaderHelper.getPagePlugin();
        if (pageView != null) {
            ChapterPageState page = pageView.getPageState();
            if (page != null
                    && page.hasContent()
                    && page.afterCanvas.getChapterIndex()
                    == ReaderHelper.getChapterCatalog().items.size() - 1) {
                atLastChapter = true;
            } else {
                atLastChapter = false;
            }
        } else {
            atLastChapter = false;
        }

        if (atLastChapter) {
            Context context = ReaderHelper.getReaderContext();
            if (context == null) {
                return;
            }
            ReaderHelper.showToast(context.getResources().getString(R.string.bdreader_auto_scroll_stop));
            return;
        }
        Context context = ReaderHelper.getReaderContext();
        if (context != null) {
            // Screen size is cached here for drawFrame, drawSplit and the step limits.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        }
        // The stored speed defaults to 4.
        scrollSpeed = getIntPref("auto_scroll_speed", 4);
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        FBReader reader = ReaderHelper.getFBReader();
        if (widget != null && reader != null) {
            CanvasAdManager.getInstance().updateAdShowState(3);
            ChapterTailAdManager.getInstance().updateAdShowState(3);
            reader.keepScreenOn();
            isScrolling = true;
            // When isTtsActive() is true, this class draws the frames using the reader's
            // background color and the auto-read view. Otherwise the widget runs its own auto-read
            // start, and PageRenderer's offset begins at the shadow height when a hint is shown.
            if (ShiftPageViewController.isTtsActive()) {
                showStartHint = showHint;
                backgroundColor = ReaderHelper.getReaderController().getBackgroundColor();
                widget.setAutoReadViewVisible(View.VISIBLE);
            } else {
                widget.onAutoReadStart(showHint);
                if (showHint) {
                    PageRenderer.scrollOffset = getShadowHeight();
                }
            }
            ReaderHelper.getNovelConfig("reader_on_turn_page", String.valueOf(0));
        }
    }

   /**
    * Clears any drag, then consumes the event whenever auto scroll is active. A movement under 20
    * px on both axes, such as down at (100,100) and up at (110,115), toggles the menu.
    */
   public static boolean handleTap(int downX, int downY, int upX, int upY) {
      scrollDelta = 0;
      scrollDelta = 0;
      if (isScrolling) {
         int dx = Math.abs(upX - downX);
         int dy = Math.abs(upY - downY);
         // a short tap toggles the menu
         if (dx < 20 && dy < 20) {
            ReaderMenuController menuController = ReaderHelper.getMenuController();
            FBReader reader = ReaderHelper.getFBReader();
            if (menuController != null && reader != null) {
               if (menuController.isActiveMenuShowing()) {
                  reader.hideMenu();
               } else {
                  reader.openMainMenu();
               }
            }

         }
         return true;
      } else {
         return false;
      }
   }

   /**
    * scrollDelta, isPaused and scrollSpeed are left as they are.
    */
   public static void resetState() {
      isFrozen = false;
      isScrolling = false;
      scrollOffset = 0;
   }

    /**
     * The result starts at 4 rather than at defaultValue. With no context the value stays null,
     * parseInt throws, and 4 is returned.
     */
    public static int getIntPref(String key, int defaultValue) {
        String defaultText = String.valueOf(defaultValue);
        SharedPreferences prefs = null;
        Context context = ReaderHelper.getReaderContext();
        if (context != null) {
            prefs = context.getSharedPreferences("auto_scroll_menu_config", Context.MODE_PRIVATE);
        }

        String value = null;
        if (prefs != null) {
            value = prefs.getString(key, defaultText);
        }

        int result = 4;

        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

   /**
    * With screenHeight 2000, offset 1980 and drag 50, the step is clamped to 20; with offset 10
    * and drag -30, it is -10. scrollDelta is not cleared here.
    */
   public static int computeScrollStep(int offset) {
      int delta = scrollDelta;
      // a manual drag overrides the timed step, kept within the screen
      if (delta != 0) {
         if (delta + offset >= 0 && delta + offset <= screenHeight) {
            return delta;
         } else {
            return scrollDelta + offset > screenHeight ? screenHeight - offset : (scrollDelta + offset < 0 ? -offset : scrollDelta / 5);
         }
      } else if (System.currentTimeMillis() - lastFrameTime < 30L) {
         return 0;
      } else {
         lastFrameTime = System.currentTimeMillis();
         if (!isFrozen) {
            // An out-of-range speed is reset to 4, giving a 5 px step.
            if (scrollSpeed > 9 || scrollSpeed < 0) {
               scrollSpeed = 4;
            }
            return scrollSpeed + 1;
         } else {
            return 0;
         }
      }
   }

    public static void logEvent(ReaderEvent event, String... args) {
        if (eventTracker == null) {
            // The listener is fetched from the event hub only on first use and then kept.
            eventTracker = ReaderEventHub.sInstance.listener;
        }
        eventTracker.onDataReady(event, args);
    }

   public static void setPaused(boolean paused) {
      isPaused = paused;
      // The offset is snapshotted from whichever path is active, matching the split used in
      // startAutoScroll.
      if (paused) {
         if (ShiftPageViewController.isTtsActive()) {
            savedOffset = scrollOffset;
         } else {
            savedOffset = PageRenderer.scrollOffset;
         }

      }
   }

   public static void stopAutoScroll() {
      // State is reset before the UI calls, so isScrolling is already false when the widget and
      // reader react.
      resetState();
      ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
      FBReader reader = ReaderHelper.getFBReader();
      if (widget != null && reader != null) {
         widget.setAutoReadViewVisible(View.GONE);
         reader.stopKeepingScreenOn();
         reader.repaint();
         reader.hideMenu();
         if (!ShiftPageViewController.isTtsActive()) {
            widget.show();
         } else {
            ShiftPageViewController pagerView = ReaderHelper.getShiftController();
            if (pagerView == null) {
               return;
            }

            pagerView.saveCurrentPosition();
         }

      }
   }

   /**
    * Does nothing unless both context and reader exist; otherwise it shows the stop toast, stops,
    * and posts an AutoScrollTask for the menu controller to the UI thread.
    */
   public static void exitAutoScroll() {
      FBReader reader = ReaderHelper.getFBReader();
      Context context = ReaderHelper.getReaderContext();
      if (context != null && reader != null) {
         ReaderHelper.showToast(context.getResources().getString(R.string.bdreader_auto_scroll_stop));
         reader.hideMenu();
         stopAutoScroll();
         ReaderMenuController menuController = ReaderHelper.getMenuController();
         reader.runOnUiThread(new AutoScrollTask(menuController));
      }
   }

    public static void showExitHint() {
        Context context = ReaderHelper.getReaderContext();
        if (context == null) {
            return;
        }
        ReaderHelper.showToast(context.getResources().getString(R.string.bdreader_auto_scroll_exit));
    }

    /**
     * Returns null when no reader context exists, not defaultValue.
     */
    public static String getStringPref(String key, String defaultValue) {
        SharedPreferences prefs = null;
        Context context = ReaderHelper.getReaderContext();
        if (context != null) {
            prefs = context.getSharedPreferences("auto_scroll_menu_config", Context.MODE_PRIVATE);
        }

        String value = null;
        if (prefs != null) {
            value = prefs.getString(key, defaultValue);
        }

        return value;
    }

    /**
     * Draws a 5 px shadow strip starting at the divider row; it is skipped at offset 0 or below
     * the screen.
     */
    public static void drawFooterShadow(Canvas canvas, int yOffset) {
            if (canvas == null || yOffset > screenHeight || yOffset <= 0) {
                return;
            }

            AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
            if (library == null) {
                return;
            }

            Drawable shadow = library.getResourceDrawable(R.drawable.bdreader_menu_footer_shadow);
            if (shadow != null) {
                shadow.setBounds(0, yOffset, screenWidth, yOffset + 5);
                shadow.draw(canvas);
            }
    }

   /**
    * Returns 0 when no reader context exists.
    */
   public static int getShadowHeight() {
      Context context = ReaderHelper.getReaderContext();
      return context == null ? 0 : context.getResources().getDimensionPixelSize(R.dimen.dimen_28dp);
   }

   /**
    * The toast appears only on first use, but the flag is written to false on every call.
    */
   public static void showVolumeHint() {
      Context context = ReaderHelper.getReaderContext();
      if (context == null) {
         return;
      }

      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      boolean firstTime = prefs.getBoolean("key_auto_scroll_volume_edu", true);
      if (firstTime) {
         ReaderHelper.showToast(context.getString(R.string.bdreader_auto_scroll_volume));
      }

      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("key_auto_scroll_volume_edu", false);
      editor.apply();
   }

    // pageBitmap fills the screen above movedY, deviceBuffer below it; gaps get the background color
    public final void drawSplit(Bitmap deviceBuffer, Bitmap pageBitmap, Canvas canvas, int movedY) {
            if (deviceBuffer == null
                    || pageBitmap == null
                    || canvas == null
                    || shadowSrcRect == null
                    || shadowDstRect == null
                    || pageSrcRect == null
                    || pageDstRect == null) {
                return;
            }

            // Clamping keeps the fill rects inside the screen.
            if (movedY > screenHeight) {
                movedY = screenHeight;
            }

            // The same paint draws the bitmaps and fills the uncovered bands with the background
            // color.
            paint.setColor(backgroundColor);

            // With screenHeight 2000, pageBitmap height 1800, deviceBuffer height 2000 and movedY
            // 1900: page rows 0 to 1800 are copied, 1800 to 1900 are filled, buffer rows 1900 to
            // 2000 are copied, and the final fill is empty.
            int contentHeight = movedY > pageBitmap.getHeight() ? pageBitmap.getHeight() : movedY;
            pageSrcRect.set(0, 0, screenWidth, contentHeight);
            pageDstRect.set(0, 0, screenWidth, contentHeight);
            canvas.drawBitmap(pageBitmap, pageSrcRect, pageDstRect, paint);

            if (movedY > pageBitmap.getHeight()) {
                fillRect.set(0, pageBitmap.getHeight(), screenWidth, movedY);
                canvas.drawRect(fillRect, paint);
            }

            if (movedY < deviceBuffer.getHeight()) {
                shadowSrcRect.set(0, movedY, screenWidth, deviceBuffer.getHeight());
                shadowDstRect.set(0, movedY, screenWidth, deviceBuffer.getHeight());
                canvas.drawBitmap(deviceBuffer, shadowSrcRect, shadowDstRect, paint);
            }

            // The last fill covers whatever lies below both the buffer and the divider.
            int fillTop = movedY < deviceBuffer.getHeight() ? deviceBuffer.getHeight() : movedY;
            fillRect.set(0, fillTop, screenWidth, screenHeight);
            canvas.drawRect(fillRect, paint);
    }
}
