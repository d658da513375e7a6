package app.novel.discovery.ui;

import android.os.Build;

import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity$l;

import app.novel.reader.NovelUtility;

public class EvaluateScriptTask implements Runnable {

    public final DiscoveryNovelDetailActivity$l owner;
    public final String script;
    public final boolean forceReload;

    public EvaluateScriptTask(DiscoveryNovelDetailActivity$l owner, String script, boolean forceReload) {
        this.owner = owner;
        this.script = script;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        // Skips silently when browserWrapper is unset, so a task posted late does nothing.
        if (this.owner.this$0.browserWrapper == null) {
            return;
        }
        final String js = NovelUtility.buildJsCallback(this.script, this.forceReload);
        // evaluateJavascript needs API 19 or a loaded Zeus kernel; otherwise the script goes
        // through browserWrapper.loadUrl. The null callback discards the script's result.
        if (BdZeusUtil.isWebkitLoaded() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.owner.this$0.browserWrapper.getWebViewWrapper().evaluateJavascript(js, null);
        } else {
            this.owner.this$0.browserWrapper.loadUrl(js);
        }
    }
}
