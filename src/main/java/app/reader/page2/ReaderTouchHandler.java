/*
 * Paged text view that turns touches into reader actions or widget scrolling, and reads its layout
 * metrics, colors and wallpaper from the ReaderPresenter. Taps are mapped through the current
 * PageDirection to an action id that the presenter runs. Presses, flicks and releases drive the
 * presenter's view widget, but only in flick mode. Colors come from the presenter's cached
 * ColorProfile, and the overlay, text metrics and page direction are built lazily and reused.
 */
package app.reader.page2;

import android.content.res.Resources;

import app.reader.util.ReaderUtils;
import app.reader.menu2.ReaderHelper;
import app.settings.PageTransition;
import app.reader.tap.TapGesture;
import app.reader.tap.mode.PageTurnTrigger;
import app.reader.android.AndroidLibrary;
import platform.reader.ui.text.font.FontProvider;
import app.reader.fill.PageController;
import app.reader.fill.TileMode;
import app.reader.text.config.color.ArgbColor;
import app.reader.core.view.widget.PayPreviewWidget;
import reader.core.engine.text.font.AndroidFontProvider;
import app.reader.view.PagedTextView;
import app.reader.view.StyleSource;
import reader.core.ui.view.options.PageTurningOptions;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public final class ReaderTouchHandler extends PagedTextView {
    /**
     * Volatile so that the double-checked creation in getScrollAnimator publishes a fully built
     * overlay to other threads.
     */
    public volatile TtsPageOverlay scrollAnimator;
    public ReaderPresenter controller;
    /**
     * Last resolved direction. getPageDirection replaces it only when the configured name changes.
     */
    public PageDirection currentDirection;

    public boolean animating;
    /**
     * Coordinates of the latest press, recorded only in flick mode.
     */
    public int lastX, lastY;

    public ReaderTextMetrics scrollbarInfo;

    public ReaderTouchHandler(ReaderPresenter controller) {
        super(controller);
        this.controller = controller;
    }

    public TtsPageOverlay getScrollAnimator() {
        if (scrollAnimator == null) {
            // Locks on the overlay class and checks again, so each handler builds one overlay and
            // schedules its refresh task once, with a delay of 15 * 1000 = 15000 in the
            // scheduler's units.
            synchronized(TtsPageOverlay.class) {
                if (scrollAnimator == null) {
                    scrollAnimator = new TtsPageOverlay(this);
                    controller.schedule(scrollAnimator.refreshTask, 15 * 1000);
                }
            }
        }
        return scrollAnimator;
    }

    @Override
    public PageController.PageState getScrollbarController() {
        // Built on first use and reused afterwards.
        if (scrollbarInfo == null)
        scrollbarInfo = new ReaderTextMetrics(this);
        return scrollbarInfo;
    }

    public final PageDirection getPageDirection() {
        final PageTurningOptions styles = controller.pageTurningOptions;
        String prop = styles.directionOption.getValue();
        // An empty direction option falls back to the right-to-left flag: "right_to_left" if the
        // flag is set, otherwise "up".
        if ("".equals(prop)) {
            if (styles.rightToLeftOption.getValue()) {
                prop = "right_to_left";
            } else {
                prop = "up";
            }
        }
        // Directions are shared by name through the static PageDirection.cache, so switching
        // between names reuses existing instances instead of building new ones.
        if (currentDirection == null || !prop.equals(currentDirection.name)) {
            PageDirection direction = PageDirection.cache.get(prop);
            if (direction == null) {
                direction = new PageDirection(prop);
                PageDirection.cache.put(prop, direction);
            }
            currentDirection = direction;
        }
        return currentDirection;
    }

    @Override
    public int getTopMargin() {
        int topMargin = controller.topMargin.getValue();
        if (controller.appContext != null
            && null != controller.appContext.getResources()) {
            Resources resources = controller.appContext.getResources();
            // in full screen with the status bar overlaid, a third of the margin plus the status bar height
            if (ReaderHelper.isFullScreen()
                && controller.statusBarOverlay) {
                // Uses integer division: a margin of 31 with a 24-pixel status bar gives 31 / 3 +
                // 24 = 34. Without a context or its resources, the raw option value is returned.
                topMargin = topMargin / 3 + ReaderUtils.getStatusBarHeight(resources);
            }
        }
        return topMargin;
    }

    @Override
    public int getFooterHeight() {
        return controller.footerHeight.getValue();
    }

    public boolean isShiftDown() {
        // True only when right-to-left is off and the transition is shift. The transition is read
        // through controller.pageController, which must be a ReaderTouchHandler or the cast
        // throws.
        return !controller.pageTurningOptions.rightToLeftOption.getValue()
            && PageTransition.shift == ((ReaderTouchHandler) controller.pageController).controller.pageTurningOptions.transitionOption.getValue();
    }

    @Override
    public boolean canScrollForward() {
        // Allowed only when the page is at least as wide as it is tall and the option is on.
        return pageData.getHeight() <= pageData.getWidth()
            && controller.scrollForwardOption.getValue();
    }

    @Override
    public boolean onSingleTap(int x, int y) {
        // When double taps are enabled, the action is looked up with singleNotDoubleTap instead of
        // singleTap, so the same tap can map to a different action depending on that setting.
        controller.runAction(
            getPageDirection().getActionId(
                x,
                y,
                pageData.getWidth(),
                pageData.getHeight(),
                controller.doubleTapEnabled.getValue()
                    ? TapGesture.singleNotDoubleTap
                    : TapGesture.singleTap
                ),
            x, y);
        return true;
    }

    @Override
    public ArgbColor getBackgroundColor() {
        return controller.getCachedSettings().background.getValue();
    }

    @Override
    public int getViewWidth() {
        return controller.leftMargin.getValue();
    }

    @Override
    public int getViewHeight() {
        return controller.bottomMargin.getValue();
    }

    @Override
    public int getPageOffset() {
        return controller.rightMargin.getValue();
    }

    @Override
    public ZLFile getWallpaperFile() {
        // An empty path, or one that does not resolve to an existing file, yields null.
        final String filePath = controller.getCachedSettings().wallpaper.getValue();
        if (!"".equals(filePath)) {
            final ZLFile wallpaperFile = ZLFile.createFileByPath(filePath);
            if (wallpaperFile != null && wallpaperFile.exists()) {
                return wallpaperFile;
            }
        }
        return null;
    }

    @Override
    public ArgbColor getTextColor(StyleSource element) {
        final ColorProfile profile = controller.getCachedSettings();
        if (profile == null) {
            // Without a profile, returns an ArgbColor built from 0.
            return new ArgbColor(0);
        }
        switch (element.kind) {
            default:
            // Unknown kinds get the plain text color, the same as kind 0.
            case 0:
                return profile.text.getValue();
            case 1:
                // Kind 1 has no return of its own when the link is unvisited or no model is
                // loaded. It then falls through to case 2 and gets the ordinary hyperlink color.
                if (layout.model != null
                    && controller.currentBook.isHyperlinkVisited(layout.model.id, element.hyperlinkId)) {
                    return profile.visitedHyperlink.getValue();
                }
            case 2:
                return profile.hyperlink.getValue();
        }
    }

    public final float measureFont(FontProvider.FontEntry entry) {
        final int size = entry.size;
        final String family = entry.family;
        final FontProvider provider = fontProvider;
        // Returns 0 when no font provider is set; otherwise the provider must be an
        // AndroidFontProvider.
        return provider != null ? ((AndroidFontProvider) provider).measure(size, family) : 0.0F;
    }

    public TileMode getAnimationType() {
        return TileMode.EXTRUDE;
    }

    public final boolean isFlickMode() {
        final PageTurnTrigger trigger = controller.pageTurningOptions.turnTriggerOption.getValue();
        // Tap-only triggers make this false, so press, flick and release then do nothing except
        // report the event as handled.
        return trigger == PageTurnTrigger.byFlick
            || trigger == PageTurnTrigger.byTapAndFlick;
    }

    @Override
    public boolean onTouchRelease(int x, int y) {
        // Release matters only in flick mode. With the shift transition, the widget's saveScrollPosition() handles
        // it, and a missing library, activity or widget returns false. Otherwise, animated
        // scrolling starts from the release point at the configured speed.
        if (isFlickMode()) {
            if (isShiftDown()) {
                AndroidLibrary generator = (AndroidLibrary) ZLibrary.Instance();
                if (generator == null) {
                    return false;
                } else if (generator.getActivity() == null) {
                    return false;
                }
                ZLAndroidWidget getWidget = generator.getWidget();
                if (getWidget == null) {
                    return false;
                }
                getWidget.saveScrollPosition();
            } else {
                final int speed = controller.pageTurningOptions.animationSpeedOption.getValue();
                final PayPreviewWidget widget = controller.getViewWidget();
                if (widget != null) {
                    widget.startAnimatedScrolling(x, y, speed);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onPress(int x, int y) {
        // Holds the handler's lock while recording the press point and starting the manual scroll.
        synchronized (this) {
            if (isFlickMode()) {
                lastX = x;
                lastY = y;
                final PayPreviewWidget widget = controller.getViewWidget();
                if (widget != null) {
                    widget.scrollManuallyTo(x, y);
                }
            }
            return true;
        }
    }

    @Override
    public boolean onLongPress(int x, int y) {
        return false;
    }

    @Override
    public boolean onFlick(int x, int y, boolean pageFlickStopped) {
        if (isFlickMode()) {
            // Scroll direction follows only the right-to-left flag, not the direction option used
            // for taps.
            final PageController.ScrollDirection direction = controller.pageTurningOptions.rightToLeftOption.getValue()
                ? PageController.ScrollDirection.rightToLeft
                : PageController.ScrollDirection.up
                ;
            final PayPreviewWidget widget = controller.getViewWidget();
            if (widget != null) {
                widget.startManualScrolling(x, y, direction, pageFlickStopped);
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(int x, int y) {
        // Uses the same mapping as single taps but with the doubleTap gesture, and always reports
        // the tap as handled.
        controller.runAction(
            getPageDirection().getActionId(
                x,
                y,
                pageData.getWidth(),
                pageData.getHeight(),
                TapGesture.doubleTap
            ),
            x, y);
        return true;
    }

    /**
     * Static setter that stores the flag on the given handler and returns the same value, so a
     * caller can set and test it in one expression.
     */
    public static boolean setAnimating(ReaderTouchHandler ob, boolean animating) {
        ob.animating = animating;
        return animating;
    }
}
