package app.novel.discovery.ui;

import android.os.Build;

import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity$a;

import app.novel.reader.NovelUtility;

public class SecondPageScriptTask implements Runnable {

    public final DiscoveryNovelSecondActivity$a owner;
    public final String script;
    public final boolean forceReload;

    public SecondPageScriptTask(DiscoveryNovelSecondActivity$a owner, String script, boolean forceReload) {
        this.owner = owner;
        this.script = script;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        // Skips silently when browserWrapper is unset, so a task posted late does nothing.
        if (owner.this$0.browserWrapper == null) {
            return;
        }
        final String js = NovelUtility.buildJsCallback(script, this.forceReload);
        // evaluateJavascript needs API 19 or a loaded Zeus kernel; otherwise the script goes
        // through browserWrapper.loadUrl. Its result is discarded.
        if (BdZeusUtil.isWebkitLoaded() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            owner.this$0.browserWrapper.getWebViewWrapper().evaluateJavascript(js, null);
        } else {
            owner.this$0.browserWrapper.loadUrl(js);
        }
    }
}
