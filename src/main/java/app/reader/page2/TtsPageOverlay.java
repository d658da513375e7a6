/*
 * Draws the page background and the page footer: a battery bar, the clock, the reading percentage
 * and a centred read-time line. It also schedules the danmu guide when page danmu can show. Pixel
 * sizes are read once from resources at construction. Every footer y-position follows one rule:
 * start from a base tied to the footer height, add 3dp when text-to-speech is inactive, and
 * subtract getBottomInset when ttsFollow is false. ttsFollow is set through setTtsActive.
 */
package app.reader.page2;

import device.battery.BatteryMonitor;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.android.AndroidLibrary;
import app.reader.autoscroll.AndroidPaintContext;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.book.BookSource;
import app.reader.clipboard.DanmuGuide;
import app.reader.text.config.color.ArgbColor;
import app.reader.fill.PageController;
import app.reader.menu2.BottomReadTimeView;
import app.reader.menu2.GroupVisibilityRunnable;
import app.reader.menu2.ReaderHelper;
import app.reader.core.view.PaintContext;
import app.reader.util.ReaderUtils;
import ad.reader.overlay.BannerAdViewManager;
import ixletia.task.ReaderThreads;

public class TtsPageOverlay implements PageController.PageHandle {
  public final ReaderTouchHandler page;
  public boolean ttsFollow;
  public Runnable refreshTask;
  /**
   * Pixel sizes read in the constructor; all stay 0 when ZLibrary has no instance at that time.
   * dimenSize10a is the footer font size and dimenSize10b the gap before the clock.
   */
  public int dimenSize10a;
  public int dimenSize17;
  public int dimenSize12;
  public int dimenSize5;
  public int dimenSize3;
  public int dimenStroke06;
  public int dimenStroke05;
  public int dimenSize1;
  public int dimenSize2;
  public int dimenMargin8;
  public int dimenSize10b;

  public TtsPageOverlay(ReaderTouchHandler page) {
    this.page = page;
    ttsFollow = false;
    refreshTask = new WidgetRefreshTask(this);
    AndroidLibrary instance = (AndroidLibrary) ZLibrary.Instance();
    if (instance != null) {
      dimenMargin8 = instance.getDimensionPixelSize(R.dimen.dimen_8dp);
      dimenSize17 = instance.getDimensionPixelSize(R.dimen.dimen_17dp);
      dimenStroke05 = instance .getDimensionPixelSize(R.dimen.dimen_0_5_8dp);
      dimenStroke06 = instance .getDimensionPixelSize(R.dimen.dimen_0_6dp);
      dimenSize12 = instance .getDimensionPixelSize(R.dimen.dimen_12dp);
      dimenSize10a = instance .getDimensionPixelSize(R.dimen.dimen_10dp);
      dimenSize10b = instance .getDimensionPixelSize(R.dimen.dimen_10dp);
      dimenSize5 = instance .getDimensionPixelSize(R.dimen.dimen_5dp);
      dimenSize1 = instance .getDimensionPixelSize(R.dimen.dimen_1dp);
      dimenSize2 = instance .getDimensionPixelSize(R.dimen.dimen_2dp);
      dimenSize3 = instance .getDimensionPixelSize(R.dimen.dimen_3dp);
    }
  }

  /**
   * Returns the presenter's footerHeight value, which drawPage uses as the base for footer text
   * baselines.
   */
  public int getPageWidth() {
    return page.controller.footerHeight.getValue();
  }

  /**
   * The index of the page shown in the chapter laid out.
   */
  public int getCurrentPage() {
    return page.layout.getCurrentPage();
  }

  /**
   * Follows TTS only when the legal banner ad may also be shown.
   */
  public void setTtsActive(boolean ttsActive) {
    ttsFollow = ttsActive && ReaderHelper.canShowLegalBannerAd();
  }

  /**
   * At a density of 2, 3dp + 1dp + 1dp gives 6 + 2 + 2 = 10 pixels.
   */
  public final int getBottomInset() {
    return this.dimenSize3 + this.dimenSize1 + this.dimenSize1;
  }

  @SuppressLint("DefaultLocale")
  @Override
  synchronized public void drawPage(PaintContext paintContext, BookSource.BookItem item, boolean hasPage) {
    ZLFile pageFile = page.getWallpaperFile();
    if (pageFile != null) {
      paintContext.loadImage(pageFile, page.getAnimationType());
    } else {
      paintContext.setBackgroundColor(page.getBackgroundColor());
    }

    ReaderPresenter present = page.controller;
    // The background is already painted, so a missing presenter leaves a bare page with no footer.
    if (present == null) {
      return;
    }
    boolean isLocal = present.isLocalTxtBook();
    boolean showing = ReaderHelper.isReaderOpen();
    // Used as the left x of the battery bar and the clock, and in centring the read-time text.
    int marginTop = this.dimenSize2 + page.getTopMargin();
    // Right edge against which the percent text is right-aligned.
    int width = paintContext.getWidth() - page.getPageOffset();
    // 底部信息栏
    final int pageW = getPageWidth();
    // The battery bar uses the footer title colour; the clock and percent below switch to the
    // footer battery colour.
    paintContext.setFont(present.layoutRegistry.fontName.getName(), this.dimenSize10a, false, false, false, false);
    ArgbColor textColor = present.getCachedSettings().footerTitleOption.getValue();
    paintContext.setTextColor(textColor, textColor.alpha);
    ArgbColor colorPair = present.getCachedSettings().footerTitleOption.getValue();
    paintContext.setBorderColor(colorPair, colorPair.alpha);
    // 进度条
    if (present.layoutRegistry.header.isEnabled()) {
      int progressYTop;
      // Example at density 2, with 12dp = 24, 5dp = 10 and 3dp = 6: TTS active gives 24 + 10 - 6 -
      // 11 = 17, or 7 without ttsFollow. TTS inactive gives 23, or 13 without ttsFollow.
      if (ShiftPageViewController.isTtsActive()) {
        progressYTop = (this.dimenSize12 + this.dimenSize5 - this.dimenSize3) - 11;
        if (!ttsFollow) {
          progressYTop = progressYTop - getBottomInset();
        }
      } else {
        progressYTop = (this.dimenSize12 + this.dimenSize5) - 11;
        if (!ttsFollow) {
          progressYTop = progressYTop - getBottomInset();
        }
      }
      // The bar appears only for local txt books or while the reader is not showing. It is the
      // battery, filled to the device's charge level in percent.
      if (isLocal || !showing) {
        progressYTop += this.dimenSize1;
        int cur = BatteryMonitor.getInstance().getLevel();
        try {
          // Only an AndroidPaintContext can draw the bar and other contexts skip it; an exception
          // is printed so the rest of the footer still draws.
          if (paintContext instanceof AndroidPaintContext) {
            AndroidPaintContext androidContext = (AndroidPaintContext) paintContext;
            androidContext.drawProgressBar(marginTop, progressYTop, this.dimenSize17, this.dimenMargin8, this.dimenStroke05, this.dimenStroke06, this.dimenSize1, this.dimenSize3, cur);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    // 全局弹幕

    if (ReaderHelper.canShowPageDanmu()) {
      page.getTopMargin();
      ShiftPageViewController.isTtsActive();
      // The close guide is scheduled with whether the page progress is non-negative. The open
      // guide is scheduled with whether a banner is ready or a TTS banner ad can show.
      DanmuGuide.getInstance().scheduleCloseGuide(page.getStyleValue(item) >= 0);
      boolean isShowToolbar = BannerAdViewManager.getInstance().isBannerReady() || (ShiftPageViewController.isTtsActive() && ReaderHelper.canShowLegalBannerAd() && BannerAdViewManager.getInstance().canShowAd());
      DanmuGuide.getInstance().scheduleOpenGuide(isShowToolbar);
      // The flag is set on the first such draw, so the barrage show event is logged once while the
      // flag stays set.
      if (!page.animating) {
        ReaderTouchHandler.setAnimating(page, true);
        ReaderUtils.logBookEvent("novel", "show", "readpage", "barrage", "fsbarrage");
      }
    }
    ArgbColor textColor2 = present.getCachedSettings().footerBatteryOption.getValue();
    paintContext.setTextColor(textColor2, textColor2.alpha);
    ArgbColor timeColor = present.getCachedSettings().footerBatteryOption.getValue();
    paintContext.setBorderColor(timeColor, timeColor.alpha);
    // Example with pageW 100 at density 2: TTS active and following gives 88; inactive and not
    // following gives 88 + 6 - 10 = 84.
    int bottomY;
    // 时间
    if (present.layoutRegistry.time.isEnabled()) {
      ZLibrary instance = ZLibrary.Instance();
      if (instance != null) {
        if (ShiftPageViewController.isTtsActive()) {
          bottomY = pageW - 12;
          if (!ttsFollow) {
            bottomY = bottomY - getBottomInset();
          }
        } else {
          bottomY = (pageW - 12) + this.dimenSize3;
          if (!ttsFollow) {
            bottomY = bottomY - getBottomInset();
          }
        }
        // The clock sits to the right of the battery bar, at marginTop plus 17dp plus 10dp.
        if (isLocal || !showing) {
          paintContext.drawString(marginTop + this.dimenSize17 + this.dimenSize10b, bottomY, instance.getCurrentTimeString());
        }
      }
    }
    String percentText = "";
    if (present.layoutRegistry.percent.isEnabled()) {
      // Example: a progress value of 0.4567 gives "45.7%"; without a page the text is "100.0%",
      // and a null item leaves it empty.
      if (item != null){
        if (hasPage) {
          percentText = String.format("%.1f", page.getStyleValue(item) * 100) + "%";
        } else {
          percentText = "100.0%";
        }

      }
      int percentWidth = paintContext.measureString(percentText);
      // A negative progress value hides the percent text.
      if (page.getStyleValue(item) >= 0.0f) {
        if (ShiftPageViewController.isTtsActive()) {
          bottomY = pageW - 12;
          if (!ttsFollow) {
            bottomY = bottomY - getBottomInset();
          }
        } else {
          bottomY = (pageW - 12) + this.dimenSize3;
          if (!ttsFollow) {
            bottomY = bottomY - getBottomInset();
          }
        }
        paintContext.drawString(width - percentWidth, bottomY, percentText);
      }
      // The read-time line is only handled when the percent option is on.
      FBReader reader = ReaderHelper.getFBReader();
      BottomReadTimeView bottomTime = reader == null ? null : reader.getBottomReadTimeView();
      if (bottomTime != null) {
        // After 100 ms on the main thread, the view's group visibility is updated using the same
        // non-negative-progress test.
        ReaderThreads.postDelayedOnMain(new GroupVisibilityRunnable(bottomTime, page.getStyleValue(item) >= 0.0f), 100);
        String timeText = bottomTime.updateReadTime();
        if (!TextUtils.isEmpty(timeText)) {
          boolean isTts = ShiftPageViewController.isTtsActive();
          bottomY = pageW - 12;
          if (isTts) {
            if (!ttsFollow) {
              bottomY = bottomY - getBottomInset();
            }
          } else {
            bottomY = (bottomY) + this.dimenSize3;
            if (!ttsFollow) {
              bottomY = bottomY - getBottomInset();
            }
          }
          // Centred between marginTop and width: with marginTop 40, width 1000 and text 200 wide,
          // x = (40 + 800) / 2 = 420.
          paintContext.drawString((marginTop + (width - paintContext.measureString(timeText))) / 2, bottomY, timeText);
        }
      }
    }
  }
}
