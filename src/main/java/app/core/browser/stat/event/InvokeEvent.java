package app.core.browser.stat.event;

import android.util.Log;

/**
 * One call from a page into the app's JS interfaces: the action called and the page it came
 * from. send() records it.
 */
public class InvokeEvent {
    private static final String TAG = "InvokeEvent";

    public final Source source;
    public String action;

    public InvokeEvent(Source source) {
        this.source = source;
    }

    public void send() {
        String page = source == null ? null : source.getPageUrl();
        Log.i(TAG, action + " from " + page);
    }

    /** Where calls come from: the page's URL. */
    public abstract static class Source {
        public abstract String getPageUrl();
    }

    /** Gives the URL of the page that a web view shows now. */
    public abstract static class UrlSource {
        public abstract String getUrl();
    }

    /** A UrlSource named by the bridge that holds it. */
    public static class TaggedSource extends Source {
        public final UrlSource urlSource;
        public final String tag;

        public TaggedSource(UrlSource urlSource, String tag) {
            this.urlSource = urlSource;
            this.tag = tag;
        }

        @Override
        public String getPageUrl() {
            return urlSource == null ? null : urlSource.getUrl();
        }
    }
}
