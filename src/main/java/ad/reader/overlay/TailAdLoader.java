/*
 * Builds the chapter-tail ad container and publishes it on the owner. When the chapter-end comment
 * view exists and tail ads are allowed, it goes first in a vertical LinearLayout. If the chapter
 * is eligible, an ad view fetched through AdCache is appended there, or gets its own container
 * when there is no comment view. A non-null result becomes owner.adView, is rendered to a bitmap
 * and is flagged ready; any exception is printed and swallowed.
 */
package ad.reader.overlay;

import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONObject;

import reader.manager.AdCache;
import app.reader.menu2.ReaderHelper;
import app.reader.layout.LayoutMetrics;

public class TailAdLoader implements Runnable {
    public final ChapterTailAdManager owner;
    public final AdCache bridge;

    public TailAdLoader(ChapterTailAdManager owner, AdCache bridge) {
        this.owner = owner;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        try {
            View tailView = ReaderHelper.getChapterEndCommentView();
            // Cleared first so that a container from an earlier run is never published when
            // neither branch builds one.
            owner.adContainer = null;
            if (tailView != null && owner.isTailAdAllowed()) {
                owner.adContainer = new LinearLayout(tailView.getContext());
                owner.adContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                owner.adContainer.setOrientation(LinearLayout.VERTICAL);
                owner.adContainer.addView(tailView);
            }
            if (owner.isChapterTailEligible()) {
                int extraHeight = owner.getTailViewHeight();
                if (owner.adContainer != null) {
                    // With a comment view the ad needs more room: extraHeight must strictly exceed
                    // HEIGHT_LARGE + MARGIN_SMALL. At exactly that sum no ad is fetched, and the
                    // container holds only the comment view.
                    if (extraHeight > LayoutMetrics.HEIGHT_LARGE + LayoutMetrics.MARGIN_SMALL) {
                        JSONObject chapterTailCommentParams = new JSONObject();
                        // Below HEIGHT_LARGE + HEIGHT_MEDIUM only the text form is requested; the
                        // lone-ad branch uses HEIGHT_MEDIUM alone as its limit.
                        chapterTailCommentParams.put("onlyShowJiliText", extraHeight < LayoutMetrics.HEIGHT_LARGE + LayoutMetrics.HEIGHT_MEDIUM);
                        chapterTailCommentParams.put("params", ReaderHelper.buildPageKey(owner.chapterId));
                        chapterTailCommentParams.put("dataId", "" + owner.chapterId);
                        View adView = bridge.fetchView("GET_CHAPTER_TAIL_AD_VIEW", chapterTailCommentParams);
                        if (adView != null) {
                            owner.adContainer.addView(adView);
                        }
                    }
                } else if (extraHeight > LayoutMetrics.MARGIN_SMALL) {
                    // No comment view: the ad gets a container of its own.
                    JSONObject chapterTailCommentParams2 = new JSONObject();
                    chapterTailCommentParams2.put("onlyShowJiliText", extraHeight < LayoutMetrics.HEIGHT_MEDIUM);
                    chapterTailCommentParams2.put("params", ReaderHelper.buildPageKey(owner.chapterId));
                    chapterTailCommentParams2.put("dataId", "" + owner.chapterId);
                    View adView2 = bridge.fetchView("GET_CHAPTER_TAIL_AD_VIEW", chapterTailCommentParams2);
                    if (adView2 != null) {
                        // The container is created only when the fetch returns a view, so a null
                        // ad leaves adContainer null and nothing is published.
                        owner.adContainer = new LinearLayout(adView2.getContext());
                        owner.adContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        owner.adContainer.setOrientation(LinearLayout.VERTICAL);
                        owner.adContainer.addView(adView2);
                    }
                }
            }
            owner.adView = owner.adContainer;
            if (owner.adView != null) {
                owner.renderTailBitmap();
                ChapterTailAdManager.setTailAdReady(owner, true);
                // getTailViewHeight is called again here, after rendering, and its value is stored
                // in chapterIndex.
                owner.chapterIndex = owner.getTailViewHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
