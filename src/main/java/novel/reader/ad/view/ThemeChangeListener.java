package novel.reader.ad.view;

import app.novel.reader.NovelAppHolder;
import app.novel.delegate.TypedBridgeApi;
import app.host.runtime.ServiceRegistry;

/**
 * Theme-change EventBus listener.
 * When NovelAppHolder posts a theme change event, this triggers
 * onNightModeChanged on the host ReaderAdViewProcessor,
 * refreshing the ad's background and content according to the current theme.
 */
public class ThemeChangeListener implements TypedBridgeApi<NovelAppHolder> {

    public final ReaderAdViewProcessor host;

    public ThemeChangeListener(ReaderAdViewProcessor host) {
        this.host = host;
    }

    @Override
    public void onEvent(NovelAppHolder event) {
        // The event payload is ignored. Night mode is read when the event is delivered.
        host.onNightModeChanged(ServiceRegistry.isNightMode());
    }
}
