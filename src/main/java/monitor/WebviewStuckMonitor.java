/*
 * Detects a web view that stops running JavaScript. start() evaluates a trivial script and
 * schedules run() 4000 ms later. If the script answered in time, run() pings again. Otherwise it
 * builds a JSON record with the status code, ping count and page URL, logs it, and sends it to
 * MonitorReporter and TimeLogger. It then stops, and start() may restart the cycle.
 */
package monitor;

import android.webkit.ValueCallback;

import com.tt.miniapp.util.TimeLogger;
import com.tt.miniapp.view.webcore.NestWebView;
import com.tt.miniapp.view.webcore.TTWebViewSupportWebView;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.core.config.flags.ConfigFlags;
import app.activity.proxy.x.perf.PerfTimingConfig;
import app.core.bridge.MonitorReporter;
import app.bridge.ThreadUtils2;

public class WebviewStuckMonitor implements Runnable {
    public long pingCount = 0;
    /**
     * Written by the script callback and read by run(); it stays equal to pingCount until the
     * current ping is answered.
     */
    public volatile long latestPing = 0;
    public NestWebView webView;
    /**
     * Starts true so the first start() begins pinging; sendPing does nothing while it is true.
     */
    public boolean stopped = true;
    public String pageUrl = "";

    public WebviewStuckMonitor(NestWebView webView) {
        this.webView = webView;
    }

    private void sendPing() {
        if ((null == webView) || stopped) return;
        // pingCount takes the last answered value, so run() can tell whether this new ping is
        // answered: e.g. latestPing 3 gives pingCount 3, an answer sets latestPing to 4, and 4 > 3
        // continues pinging.
        pingCount = latestPing;
        webView.evaluateJavascript("true;", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // Only the result "true" counts; any other returned string leaves the ping
                // unanswered.
                if (value.equals("true")) {
                    latestPing = pingCount + 1;
                }
            }
        }, "WebviewStuckMonitor" + pingCount);
        // The check in run() happens 4000 ms later; a script not returned by then is reported as
        // stuck.
        ThreadUtils2.postDelayed(this, 4000L);
    }

    @Override
    public void run() {
        if (latestPing > pingCount) {
            sendPing();
        } else {
            // The last ping got no answer: report the page as stuck
            JSONObject jo = new JSONObject();
            try {
                jo.put("stateCode", webView.getLoadingStatusCode());
                jo.put("pingCnt", pingCount);
                jo.put("pageUrl", pageUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppBrandLogger.e(TAG, "webview stuck, page=" + pageUrl + ",ping=" + pingCount + ",code=" + webView.getLoadingStatusCode());
            // Sends 1 or 0 according to the monitor flag, along with the JSON details.
            MonitorReporter.report("mp_webview_stuck", ConfigFlags.sMonitorFlag.isEnabled() ? 1 : 0, jo);
            String timingInfo = (PerfTimingConfig.isEnabled() && webView != null) ? webView.getPerformanceTiming() : null;
            TimeLogger.getInstance().logError("WebviewStuck_webview_stuck", jo.toString(), "PerformanceTiming:" + timingInfo);
            // Stopping after one report means a stuck page is reported once until start() is
            // called again.
            stop();
        }
    }

    public void stop() {
        AppBrandLogger.d(TAG, "stop:" + webView.hashCode());
        stopped = true;
        // Removing the pending check keeps a stopped monitor from pinging or reporting again.
        ThreadUtils2.removeCallbacks(this);
    }

    public void start() {
        // The guard keeps a second start() from scheduling a parallel ping chain.
        if (stopped) {
            stopped = false;
            sendPing();
        }
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    private static final String TAG = "WebviewStuckMonitor";
}
