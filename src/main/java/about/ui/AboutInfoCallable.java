/*
 * Provider that fetches the about data from the URL through HttpRequestDispatcher, logs the
 * response body, merges it into the activity's own AboutInfo via applyAboutInfo, and returns that
 * same AboutInfo object rather than a new one.
 */
package about.ui;

import com.tt.miniapp.about.AboutActivity;
import com.tt.miniapphost.AppBrandLogger;

import app.bridge.Provider;
import app.preload.HttpRequestDispatcher;

public class AboutInfoCallable implements Provider<Object> {

    public final AboutActivity activity;
    public final String url;

    public AboutInfoCallable(AboutActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public Object get() {
        String result = HttpRequestDispatcher.getInstance().fetch(url).getBodyString();
        AppBrandLogger.d("AboutActivity", "requestAboutInfo :  url is  ", url, " & result = ", result);
        this.activity.applyAboutInfo(AboutActivity.getAboutInfo(this.activity), result);
        return AboutActivity.getAboutInfo(this.activity);
    }
}
