/*
 * Ties theme and video-event registration to the window attachment of its view. On attach it marks
 * the host's ad shown, registers the theme listener, applies the current night mode and registers
 * video events. On detach it removes the theme tag, the host and the shared event target from the
 * bus.
 */
package novel.reader.ad.view;

import android.view.View;

import app.host.runtime.ServiceRegistry;
import app.novel.tts.pay.NovelShelfUtil;

public class ThemeAttachListener implements View.OnAttachStateChangeListener {
    public final ReaderAdViewProcessor host;

    public ThemeAttachListener(ReaderAdViewProcessor host) {
        this.host = host;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderAdViewProcessor.onAdShown(host);
        host.registerThemeListener();
        boolean nightMode = ServiceRegistry.isNightMode();
        host.onNightModeChanged(nightMode);
        host.registerVideoEvent();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        NovelShelfUtil.unregisterBus("EVENT_TAG_THEME_CHANGE");
        NovelShelfUtil.unregisterBus(host);
        NovelShelfUtil.unregisterBus(ReaderAdViewProcessor.eventTarget);
    }
}
