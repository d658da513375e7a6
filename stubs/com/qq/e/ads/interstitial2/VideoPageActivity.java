// Stand-in for the GDT (com.qq.e) ad SDK: the page a full-screen video plays on, a screen of its own
// as the SDK's, so the screen under it pauses and resumes; the Pangle reward video stand-in plays on it
// too. It shows the ad's text (a tap is a click) and a close button; when it closes the ad hears closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoPageActivity extends Activity {
    private static final String EXTRA_PAGE = "page";
    private static final AtomicInteger LAST = new AtomicInteger();
    private static final Map<Integer, Runnable[]> PAGES = new ConcurrentHashMap<>();

    /** Opens the page over the activity; onClick runs on a tap of the ad, onClosed once it closes. */
    public static void show(Activity activity, String text, Runnable onClick, Runnable onClosed) {
        int page = LAST.incrementAndGet();
        PAGES.put(page, new Runnable[]{onClick, onClosed});
        activity.startActivity(new Intent(activity, VideoPageActivity.class)
                .putExtra(EXTRA_PAGE, page).putExtra(Intent.EXTRA_TEXT, text));
    }

    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getIntent().getIntExtra(EXTRA_PAGE, 0);
        Runnable[] callbacks = PAGES.get(page);
        if (callbacks == null) {
            finish();
            return;
        }
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(this);
        content.setText(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        content.setOnClickListener(v -> callbacks[0].run());
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        view.addView(content);
        view.addView(close);
        setContentView(view);
    }

    /** Closed before the screen under it comes back, so it hears closed first. */
    @Override
    public void finish() {
        super.finish();
        Runnable[] callbacks = PAGES.remove(page);
        if (callbacks != null) {
            callbacks[1].run();
        }
    }
}
