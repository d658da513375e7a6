/*
 * Opens a forum URL through the runtime bridge on click, or shows a toast with a duration of 3
 * when the version check fails. Two contexts take part: the card holder's context opens the URL,
 * while the context passed to the constructor is used for the version check and the toast.
 */
package novel.lastpage.comment.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.ui.toast.NoticeMaker;

import com.example.novelaarmerge.R;

import novel.shelf.util.NovelShelfUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

import lib.stats.tracker.click.ClickTracker;

/**
 * 点击打开贴吧插件
 */
public class TiebaPluginClickListener implements View.OnClickListener {

    public final CommentCardHolder host;
    public final String url;
    public final Context context;

    public TiebaPluginClickListener(CommentCardHolder host, String url, Context context) {
        this.host = host;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        // Nothing happens without a host context or with an empty URL, apart from the click
        // tracking.
        if (host.context != null && !TextUtils.isEmpty(url)) {
            if (NovelShelfUtils.isVersionSupported(this.context)) {
                NovelRuntime.createBridge().openUrl(host.context, url);
            } else {
                // The toast uses the application context of the stored context, not the host's
                // context.
                NoticeMaker.make(this.context.getApplicationContext(), R.string.novel_tieba_plugin_version_tip)
                        .setDuration(3)
                        .show(false);
            }
        }
    }
}
