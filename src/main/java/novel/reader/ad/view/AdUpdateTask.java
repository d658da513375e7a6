/*
 * Applies a newly received AdResponse to the ReaderAdViewProcessor reached through the
 * AdDataCallback that created this task. It stores the response and a view model built from the
 * book and chapter ids, and records the response under any pending keyword in AdManager. For a
 * logged-in, legal page it shows the jili reward entry when the first ad carries reward info. It
 * then branches on adType: type 1 tries to show the ad and either sets state 2 or reports a
 * discard and hides the layout, while type 2 only reports a detail image show. Finally it installs
 * a new AdStateHandler and an attach listener on the root view.
 */
package novel.reader.ad.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.board.spot.R;

import reader.manager.ReaderManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.NovelReaderAdHelper;
import app.novel.reader.NovelUtility;
import ad.novel.cache.AdForceHelper;
import ad.novel.cache.AdInputData;
import app.promo.model.AdResponse;
import app.novel.discovery.ui.NovelLog;
import app.novel.ad.encourage.EncourageClickListener;
import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import app.host.runtime.ServiceRegistry;
import sdk.core.reader.reward.model.RewardInfo;
import lib.novel.sdk.common.ad.track.AdTracker;

public class AdUpdateTask implements Runnable {
    public final AdDataCallback holder;
    public final AdResponse entry;

    @Override
    public void run() {
        ReaderAdViewProcessor host = this.holder.host;
        // Stored first because the keyword map below and the null check further down both read
        // host.adResponse.
        host.adResponse = this.entry;
        AdInputData materialHolder = host.adInput;
        RewardInfo rewardInfo = null;
        String bookId = null;
        // Missing ad input leaves bookId and chapterId null, and buildAdViewModel receives them as
        // null.
        if (materialHolder != null) {
            bookId = materialHolder.bookId;
        }

        String chapterId = null;
        if (host.adInput != null) {
            chapterId = host.adInput.chapterId;
        }

        host.adConfigPair = NovelAdUtils.buildAdViewModel(this.entry, bookId, chapterId);
        // Only a non-empty pending keyword is recorded, and the map write is skipped when
        // AdManager has no map.
        if (!TextUtils.isEmpty(this.holder.host.pendingKeyword)) {
            AdManager adManager = AdManager.getInstance();
            String pending = host.pendingKeyword;
            if (adManager.adMap != null) {
                adManager.adMap.put(pending, host.adResponse);
            }

            // On an illegal page the keyword also becomes AdManager's current page id, assigned
            // inside the log call itself.
            if (this.holder.host.isIllegal) {
                NovelLog.logDebugWithTag("bannerals", "setCurPageId = "
                        + (AdManager.getInstance().curPageId = this.holder.host.pendingKeyword));
            }
        }

        // A null response stops here, so no state, handler or listener changes happen.
        if (host.adResponse != null) {
            RelativeLayout root = host.rootView;

            if (root != null) {
                root.setTag(R.color.BC134, true);
            }

            PendingAdEvents.deferHide();
            if (NovelAdUtils.isNovelLoggedIn() && !host.isIllegal) {
                // The reward entry needs a non-empty ad list whose first element is non-null and
                // carries rewardInfo. Otherwise it is skipped and rewardInfo stays null.
                if (this.entry != null && this.entry.adData != null && this.entry.adData.ads != null &&
                        !this.entry.adData.ads.isEmpty() &&
                        this.entry.adData.ads.get(0) != null && this.entry.adData.ads.get(0).rewardInfo != null) {
                    rewardInfo = this.entry.adData.ads.get(0).rewardInfo;
                    String rewardUrl = rewardInfo.url;
                    EncourageClickListener encourageClickListener;
                    // Without ad input the listener gets an empty chapter id instead of null.
                    if (host.adInput == null) {
                        encourageClickListener = new EncourageClickListener(rewardInfo, "");
                    } else {
                        encourageClickListener =
                                new EncourageClickListener(rewardInfo, host.adInput.chapterId);
                    }

                    host.jiliTextView.setJiliText(rewardUrl).setJiliClickListener(encourageClickListener);
                    host.jiliView.setVisibility(View.VISIBLE);
                    // When NovelUtility.isAdAllowed() is false, the reader plugin gets an
                    // "updateAdBitmap" command after the jili view is shown.
                    if (!NovelUtility.isAdAllowed()) {
                        ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("updateAdBitmap", "");
                    }
                }

            }

            // this.entry is the same object as host.adResponse, which was checked for null above.
            int adType = this.entry.adType;
            if (adType == 1) {
                // For type 1 a successful show applies the current night mode and sets ad state 2.
                // The plugin command is sent only when ads are not allowed and the page is legal.
                boolean tryShowAd = this.holder.host.tryShowAd();
                if (tryShowAd) {
                    this.holder.host.onNightModeChanged(ServiceRegistry.isNightMode());
                    this.holder.host.setAdState(2);
                    if (!NovelUtility.isAdAllowed()) {
                        if (!host.isIllegal) {
                            ReaderManager.getInstance(NovelRuntime.getAppContext()).sendPluginCommand("updateAdBitmap", "");
                        }
                    }

                    NovelLog.logDebugWithTag("adinside", "step1 in host: make AFD ad suc");
                } else {
                    // With ads allowed, the discard and an "adcontenterror" page event are
                    // reported now. Otherwise only the pendingDiscard flag is set.
                    if (NovelUtility.isAdAllowed()) {
                        NovelReaderAdHelper.reportDetailImage(AdTracker.EventKind.DISCARD);
                        NovelReaderAdHelper.reportReaderPage("adcontenterror");
                    } else {
                        PendingAdEvents.pendingDiscard = true;
                    }

                    NovelLog.logDebugWithTag("adinside", "show afd ad fail\uff0c hide ad");
                    AdForceHelper.notifyAdState(3);
                    // HideAdLayoutTask hides the root only if the page is still illegal when it
                    // runs.
                    NovelShelfUtil.runAsync(new HideAdLayoutTask(host));
                }
            } else if (adType == 2) {
                NovelReaderAdHelper.reportDetailImage(AdTracker.EventKind.SHOW);
            }

            // Each run installs a new handler and, when the root view exists, adds another attach
            // listener. rewardInfo is null unless the reward branch set it.
            this.holder.host.hostCallback = new AdStateHandler(host);
            if (this.holder.host.rootView != null) {
                this.holder.host.rootView.addOnAttachStateChangeListener(new EntranceAttachListener(
                        host,
                        rewardInfo));
            }
            // Only legal pages invalidate the root, so it is redrawn after the changes above.
            if (!this.holder.host.isIllegal) {
                RelativeLayout layout = host.rootView;
                if (layout != null) {
                    layout.invalidate();
                }
            }

        }
    }

    public AdUpdateTask(AdDataCallback callback, AdResponse entry) {
        this.holder = callback;
        this.entry = entry;
    }
}
