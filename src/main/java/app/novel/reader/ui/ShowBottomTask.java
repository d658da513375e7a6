/*
 * Carries out one show request for the bottom bar. It records the type and channel on the bar, and
 * resets icon visibility only when the type changed and no cross-fade is running. It then acts per
 * type: type 0 reloads extraText into both texts, and types 0 and 1 end by making normalText
 * visible. Type 2 with reshow starts the icon swap and returns before that line.
 */
package app.novel.reader.ui;

import android.text.TextUtils;

import android.view.View;
import app.base.util.log.Logger;
import app.novel.discovery.ui.NovelLog;
import app.novel.tts.pay.NovelShelfUtil;

// Applies the requested bottom type to the bar's icons and texts.
public class ShowBottomTask implements Runnable {
    public final NovelBottomBar bottomBar;
    public final String source;
    public final int type;
    public final boolean reshow;

    public ShowBottomTask(NovelBottomBar novelBottomBar, int type, String source, boolean reshow) {
        this.bottomBar = novelBottomBar;
        this.type = type;
        this.source = source;
        this.reshow = reshow;
    }

    @Override
    public void run() {
        // A bar whose layout never inflated ignores every request.
        if (this.bottomBar.container == null) {
            return;
        }
        // A type-0 request never replaces a nonzero type. For example, with bottomType 2, show(0,
        // ...) does nothing.
        if (this.bottomBar.bottomType != 0 && this.type == 0) {
            return;
        }
        NovelLog.logDebugWithTag("NovelNewActUtils", Logger.newBuilder("show, bottomType =  ").append(this.type).toString());
        this.bottomBar.bottomType = this.type;
        this.bottomBar.channel = this.source;
        // Comparing with lastBottomType stops the icon reset and the "yunying" show event from
        // repeating for the same type.
        if (this.bottomBar.lastBottomType != this.bottomBar.bottomType && !this.bottomBar.animating) {
            if (TextUtils.equals("yunying", this.bottomBar.channel)) {
                NovelShelfUtil.logEventWithExt("1022", "show", "readpage", "noad", "novel", "yunying", null);
            }
            // Types 0 and 1 hide both icons.
            this.bottomBar.firstIcon.setVisibility((this.type == 0 || this.type == 1) ? View.GONE : View.VISIBLE);
            this.bottomBar.secondIcon.setVisibility((this.type == 0 || this.type == 1) ? View.GONE : View.VISIBLE);
            // The second icon starts transparent so bounceIcon can fade it in; the first starts
            // opaque for fadeOut.
            this.bottomBar.secondIcon.setAlpha(0.0f);
            this.bottomBar.firstIcon.setAlpha(1.0f);
            this.bottomBar.lastBottomType = this.type;
        }
        switch (this.type) {
            case 0:
                this.bottomBar.loadIcon(this.bottomBar.extraText);
                break;
            case 1:
                break;
            case 2:
                // During a cross-fade, a type-2 request stops after storing its type and channel.
                if (this.bottomBar.animating) {
                    return;
                }
                // Type 2 needs reshow and all four views. Otherwise it returns without touching
                // the texts.
                if (this.bottomBar.normalText != null && this.bottomBar.loomingText != null && this.bottomBar.secondIcon != null && this.bottomBar.firstIcon != null && this.reshow) {
                    this.bottomBar.normalText.setVisibility(View.GONE);
                    // The ShowViewRunnable is posted through loomingText with a 5000 ms delay,
                    // later than the roughly 2.4 s bounce.
                    this.bottomBar.loomingText.postDelayed(new ShowViewRunnable(this), 5000L);
                    this.bottomBar.fadeOut(this.bottomBar.firstIcon);
                    this.bottomBar.bounceIcon(this.bottomBar.secondIcon);
                    return;
                }
                return;
            default:
                return;
        }
        // Reached only by types 0 and 1.
        this.bottomBar.normalText.setVisibility(View.VISIBLE);
    }
}
