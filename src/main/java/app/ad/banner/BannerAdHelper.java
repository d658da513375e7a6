/*
 * Builds one banner ad view from a BannerItem by choosing a layout from its typeDetail and, for
 * afd items, from its tplName, then keeps that view in bannerView and the item in currentAd. For
 * picture and picture-text items, a pending finished-download reminder from NovelAdUtils can
 * replace the ad; its show count is then saved one higher and appendDownloadShown is set. The
 * private-style helpers turn an AfdAdItem or BannerDownloadAd into click listeners and
 * NovelDownloadTask objects that the banner builders consume. A single shared instance comes from
 * getInstance, and updateBannerView hands work to handler, with a static flag that stops repeat
 * scheduling.
 */
package app.ad.banner;

import android.text.TextUtils;
import android.view.View;

import ad.banner.model.AfdAdItem;
import ad.banner.model.BannerItem;
import ad.banner.model.BannerOperate;
import ad.banner.model.BannerPicItem;
import ad.banner.model.BannerPicTextItem;
import com.reader.app.ads.banner.model.BannerSdkItem;
import com.reader.app.business.ad.view.listener.AfdClickListener;
import com.reader.app.business.ad.view.listener.AfdVideoClickListener;
import com.reader.app.business.ad.view.listener.DownloadedAppClickListener;
import com.reader.app.business.ad.view.listener.PicBannerClickListener;
import com.reader.app.business.ad.view.listener.PicTextBannerClickListener;
import com.reader.app.business.ad.view.listener.SdkBannerClickListener;
import app.novel.detail.ui.NovelDownloadTask;
import app.novel.detail.ui.NovelInfoBinder;
import app.media.player.model.MediaInfo;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.discovery.ui.NovelLog;
import novel.ad.inner.model.BannerDownloadAd;
import novel.ad.util.NovelAdUtils;
import novel.reader.ad.banner.base.AdViewBase;
import reader.ad.banner.AdBannerView;
import reader.ad.banner.ImageAdBanner;
import reader.ad.banner.Pic11TextDownloadBanner;
import reader.ad.banner.Pic169TextButtonBanner;
import reader.ad.banner.Pic169TextDownloadBanner;
import reader.ad.banner.Pic32TextBanner;
import reader.ad.banner.Pic32TextButtonBanner;
import reader.ad.banner.Pic32TextDownloadBanner;
import reader.ad.banner.Video169TextButtonBanner;
import reader.ad.banner.Video169TextDownloadBanner;
import ads.track.AdScene2;

public class BannerAdHelper {
    /**
     * The view built by the most recent bindAd, or null when that bind's branch produced none; it
     * is logged by updateBannerView.
     */
    public View bannerView;
    public BannerItem currentAd;
    /**
     * Set to true whenever bindAd shows a download-install reminder in place of the requested
     * picture ad.
     */
    public boolean appendDownloadShown;
    public FontManager handler = new FontManager();

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile BannerAdHelper instance;
    /**
     * Static, so the flag is shared by every BannerAdHelper rather than per instance;
     * updateBannerView sets it before posting.
     */
    public static boolean bannerUpdateScheduled;
    public String tag;

    /**
     * The outer null check avoids locking once the instance exists, and the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static BannerAdHelper getInstance() {
        if (instance == null) {
            synchronized (BannerAdHelper.class) {
                if (instance == null) {
                    instance = new BannerAdHelper();
                }
            }
        }
        return instance;
    }

    public final void bindAd(BannerItem bannerItem) {
        AdViewBase imageAdBanner = null;
        // A null item or an empty typeDetail returns before currentAd is touched, so the previous
        // ad and view stay in place.
        if (bannerItem == null || TextUtils.isEmpty(bannerItem.typeDetail)) {
            return;
        }
        // The passed item becomes currentAd, and the branches below build from it.
        currentAd = bannerItem;
        String typeDetail = currentAd.typeDetail;
        // 65535 marks "no known type". The switch matches on hashCode first and then confirms with
        // equals, so a colliding string keeps the mark; for example "banner_pic" hashes to
        // -1031345673, passes equals and gives c = 2.
        char c = 65535;
        switch (typeDetail.hashCode()) {
            case 96479:
                if (typeDetail.equals("afd")) {
                    c = 0;
                    break;
                }
                break;
            case 626046581:
                if (typeDetail.equals("banner_pic_text")) {
                    c = 1;
                    break;
                }
                break;
            case 1001094984:
                if (typeDetail.equals("banner_baidu")) {
                    c = 3;
                    break;
                }
                break;
            case -1031345673:
                if (typeDetail.equals("banner_pic")) {
                    c = 2;
                    break;
                }
                break;
        }
        if (c != 0) {
            if (c != 1) {
                if (c != 2) {
                    if (c == 3) {
                        // An item tagged banner_baidu that is not a BannerSdkItem builds nothing
                        // here and leaves bannerView as it was.
                        if (currentAd != null && (currentAd instanceof BannerSdkItem)) {
                            BannerSdkItem bannerSdkItem = (BannerSdkItem) currentAd;
                            imageAdBanner = new ImageAdBanner(false, bannerSdkItem.picUrl, new SdkBannerClickListener(false, bannerSdkItem.androidCmd));
                            this.bannerView = imageAdBanner;
                        }
                    } else {
                        // Unknown banner type: nothing to show
                        this.bannerView = null;
                    }
                } else if (currentAd != null && (currentAd instanceof BannerPicItem)) {
                    // A plain image is shown when the item's downloadBeyondDays flag is set or no
                    // reminder is pending; only otherwise does the download reminder take the
                    // slot.
                    if (currentAd.downloadBeyondDays || NovelAdUtils.getBannerAppendDownloadAd(false) == null) {
                        BannerPicItem bannerPicItem = (BannerPicItem) currentAd;
                        imageAdBanner = new ImageAdBanner(false, bannerPicItem.picUrl, new PicBannerClickListener(false, bannerPicItem.androidCmd));
                        this.bannerView = imageAdBanner;
                    } else {
                        // Remind the user to install an app whose download has finished
                        BannerDownloadAd appendDownloadAd = NovelAdUtils.getBannerAppendDownloadAd(false);
                        View listener = new Pic11TextDownloadBanner(false).setImage(appendDownloadAd.iconUrl, false).setName(appendDownloadAd.title).setDesc("应用下载已完成，记得点击安装哟").setDownloadListener(toAdInfo(appendDownloadAd)).setListener(toNativeAdInfo(appendDownloadAd));
                        this.bannerView = listener;
                        // This stores showCount + 1 on the download's record, so a stored 2 becomes 3
                        // each time the reminder is bound.
                        NovelAdUtils.saveDuration(appendDownloadAd.url, appendDownloadAd.showCount + 1);
                        this.appendDownloadShown = true;
                    }
                }
            } else if (currentAd != null && (currentAd instanceof BannerPicTextItem)) {
                if (currentAd.downloadBeyondDays || NovelAdUtils.getBannerAppendDownloadAd(false) == null) {
                    BannerPicTextItem bannerPicTextItem = (BannerPicTextItem) currentAd;
                    this.bannerView = new Pic32TextBanner(false).setImage(bannerPicTextItem.picUrl, false).setDesc(bannerPicTextItem.text).setListener(new PicTextBannerClickListener(false, bannerPicTextItem.androidCmd));
                } else {
                    // Same reminder path as the picture branch: a one-to-one icon banner whose
                    // download listener comes from toAdInfo and whose click listener comes from
                    // toNativeAdInfo.
                    BannerDownloadAd appendDownloadAd2 = NovelAdUtils.getBannerAppendDownloadAd(false);
                    View listener2 = new Pic11TextDownloadBanner(false).setImage(appendDownloadAd2.iconUrl, false).setName(appendDownloadAd2.title).setDesc("应用下载已完成，记得点击安装哟").setDownloadListener(toAdInfo(appendDownloadAd2)).setListener(toNativeAdInfo(appendDownloadAd2));
                    this.bannerView = listener2;
                    NovelAdUtils.saveDuration(appendDownloadAd2.url, appendDownloadAd2.showCount + 1);
                    this.appendDownloadShown = true;
                }
            }
        } else if (currentAd != null && (currentAd instanceof AfdAdItem)) {
            AfdAdItem afdAdItem = (AfdAdItem) currentAd;
            // With an empty tplName no template branch runs, imageAdBanner stays null and
            // bannerView is cleared further down.
            if (!TextUtils.isEmpty(afdAdItem.tplName)) {
                BannerOperate bannerOperate = afdAdItem.operate;
                // Null when the item carries no operate block; it is only attached to the three
                // download templates.
                NovelInfoBinder downloadViewManager = bannerOperate != null ? new NovelInfoBinder(bannerOperate.appInfo, afdAdItem.adId) : null;
                String tplName = afdAdItem.tplName;
                // Same 65535 sentinel; an unlisted template name falls through every branch below,
                // so no view is built and bannerView becomes null.
                char c2 = 65535;
                switch (tplName) {
                    case "ad_small_image_download":
                        c2 = 1;
                        break;
                    case "ad_big_image_download":
                        c2 = 3;
                        break;
                    case "ad_video_check":
                        c2 = 5;
                        break;
                    case "ad_video_download":
                        c2 = 4;
                        break;
                    case "ad_big_image":
                        c2 = 2;
                        break;
                    case "ad_small_image":
                        c2 = 0;
                        break;
                    default:
                        break;
                }
                if (c2 != 0) {
                    if (c2 != 1) {
                        if (c2 != 2) {
                            if (c2 != 3) {
                                if (c2 != 4) {
                                    // ad_video_check needs videoInfo for its poster image; without
                                    // it no view is built.
                                    if (c2 == 5 && afdAdItem.videoInfo != null) {
                                        AdBannerView videoBanner = new Video169TextButtonBanner(false).setImage(afdAdItem.videoInfo.posterImage, false).setName(afdAdItem.brandName).setDesc(afdAdItem.title).setDownloadListener((NovelDownloadTask) null);
                                        imageAdBanner = videoBanner.setListener(buildAdParams(afdAdItem, "largeVideo"));
                                    }
                                } else if (isAdAvailable(afdAdItem) && afdAdItem.videoInfo != null) {
                                    AdBannerView listener3 = new Video169TextDownloadBanner(false).setImage(afdAdItem.videoInfo.posterImage, false).setName(afdAdItem.brandName).setDesc(afdAdItem.title).setDownloadListener(toDownloadInfo(afdAdItem));
                                    AdBannerView downloadBanner3 = listener3.setListener(buildAdParams(afdAdItem, "largeVideoDownload"));
                                    imageAdBanner = downloadBanner3;
                                    downloadBanner3.setNovelAdDownloadViewManager(downloadViewManager);
                                } else {
                                    AdStatsReporter.reportCardClickWithTag(afdAdItem.adId, afdAdItem.tplName);
                                }
                            } else if (!isAdAvailable(afdAdItem)) {
                                AdStatsReporter.reportCardClickWithTag(afdAdItem.adId, afdAdItem.tplName);
                            } else {
                                AdBannerView listener4 = new Pic169TextDownloadBanner(false).setImage(afdAdItem.imageUrl, false).setName(afdAdItem.brandName).setDesc(afdAdItem.title).setDownloadListener(toDownloadInfo(afdAdItem));
                                AdBannerView downloadBanner4 = listener4.setListener(buildAdBean(afdAdItem, "largeDownload"));
                                imageAdBanner = downloadBanner4;
                                downloadBanner4.setNovelAdDownloadViewManager(downloadViewManager);
                            }
                        } else {
                            AdBannerView listener5 = new Pic169TextButtonBanner(false).setImage(afdAdItem.imageUrl, false).setName(afdAdItem.brandName).setDesc(afdAdItem.title).setDownloadListener((NovelDownloadTask) null);
                            imageAdBanner = listener5.setListener(buildAdBean(afdAdItem, "large"));
                        }
                    } else if (!isAdAvailable(afdAdItem)) {
                        AdStatsReporter.reportCardClickWithTag(afdAdItem.adId, afdAdItem.tplName);
                    } else {
                        AdBannerView listener6 = new Pic32TextDownloadBanner(false).setImage(afdAdItem.imageUrl, false).setName(afdAdItem.brandName).setDesc(afdAdItem.title).setDownloadListener(toDownloadInfo(afdAdItem));
                        AdBannerView downloadBanner6 = listener6.setListener(buildAdBean(afdAdItem, "smallDownload"));
                        imageAdBanner = downloadBanner6;
                        downloadBanner6.setNovelAdDownloadViewManager(downloadViewManager);
                    }
                } else {
                    AdBannerView listener7 = new Pic32TextButtonBanner(false).setImage(afdAdItem.imageUrl, false).setName(afdAdItem.brandName).setDesc(afdAdItem.title).setDownloadListener((NovelDownloadTask) null);
                    imageAdBanner = listener7.setListener(buildAdBean(afdAdItem, "small"));
                }
            }
            // Reached by every afd path, so a failed or unknown template sets bannerView to null
            // rather than keeping an older view.
            this.bannerView = imageAdBanner;
        }
        if (this.bannerView != null) {
            // Each successful bind attaches a new attach-state listener built from this helper, so
            // binding the same view object twice would register it twice.
            this.bannerView.addOnAttachStateChangeListener(new ApiCallback(this, new DotExtras(this)));
        }
    }

    /**
     * Static setter that writes the flag on the given helper and returns the same value, so
     * callers can use it inline.
     */
    public static boolean setAppendDownloadShown(BannerAdHelper helper, boolean shown) {
        helper.appendDownloadShown = shown;
        return shown;
    }

    public void updateBannerView(boolean force) {
        NovelLog.logErrorWithTag("bannerCountDown", "update bannerview :" + this.bannerView);
        // Unless force is true, a call made while the shared flag is already set does nothing
        // beyond the log line.
        if (!force && bannerUpdateScheduled) {
            return;
        }
        bannerUpdateScheduled = true;
        CacheHolder cacheHolder = new CacheHolder(this);
        this.handler.post(cacheHolder);
    }

    /**
     * True when there is no operate block at all; otherwise true only when NovelInfoBinder does
     * not judge operate.appInfo empty.
     */
    public final boolean isAdAvailable(AfdAdItem afdAdItem) {
        if (afdAdItem.operate == null) {
            return true;
        }
        return !NovelInfoBinder.isEmptyAppInfo(afdAdItem.operate.appInfo);
    }

    /**
     * Click listener for image templates; the type string ("small", "large", "smallDownload",
     * "largeDownload") is passed through unchanged with the item's link, id, brand and monitor
     * fields.
     */
    public final AfdClickListener buildAdBean(AfdAdItem afdAdItem, String type) {
        if (afdAdItem == null) {
            return null;
        }
        return new AfdClickListener(false, type, afdAdItem.deeplinkCmd, afdAdItem.jumpUrl, afdAdItem.adId, afdAdItem.brandName, afdAdItem.brandUrl, afdAdItem.monitorShowUrls, afdAdItem.monitorClickUrls, afdAdItem.prefetchUpload, afdAdItem.lpRealUrl);
    }

    /**
     * Same fields as buildAdBean, but the listener is built with true as its first argument and
     * also receives the video command when videoInfo is present.
     */
    public final AfdVideoClickListener buildAdParams(AfdAdItem afdAdItem, String type) {
        if (afdAdItem == null) {
            return null;
        }
        AfdVideoClickListener params = new AfdVideoClickListener(true, type, afdAdItem.deeplinkCmd, afdAdItem.jumpUrl, afdAdItem.adId, afdAdItem.brandName, afdAdItem.brandUrl, afdAdItem.monitorShowUrls, afdAdItem.monitorClickUrls, afdAdItem.prefetchUpload, afdAdItem.lpRealUrl);
        if (afdAdItem.videoInfo != null) {
            params.videoCmd = afdAdItem.videoInfo.videoCmd;
        }
        return params;
    }

    public final NovelDownloadTask toDownloadInfo(AfdAdItem afdAdItem) {
        // Returns null without operate, so a download banner built for an item with no operate
        // gets a null download listener.
        if (afdAdItem == null || afdAdItem.operate == null) {
            return null;
        }
        // Field mapping: brandName goes to description, brandUrl to title, the operate package to
        // source, the operate cmd to both tag and label, and adId to author.
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.description = afdAdItem.brandName;
        mediaInfo.title = afdAdItem.brandUrl;
        mediaInfo.source = afdAdItem.operate.packageName;
        mediaInfo.tag = afdAdItem.operate.cmd;
        mediaInfo.label = afdAdItem.operate.cmd;
        mediaInfo.author = afdAdItem.adId;
        return new NovelDownloadTask(mediaInfo);
    }

    /**
     * Builds the download task for a finished-download reminder, filling the same MediaInfo fields
     * from the stored download record.
     */
    public final NovelDownloadTask toAdInfo(BannerDownloadAd appInfo) {
        if (appInfo == null) {
            return null;
        }
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.description = appInfo.title;
        mediaInfo.title = appInfo.iconUrl;
        mediaInfo.source = appInfo.packageName;
        // tag falls back to mimeType when url is empty.
        mediaInfo.tag = TextUtils.isEmpty(appInfo.url) ? appInfo.mimeType : appInfo.url;
        mediaInfo.label = appInfo.mimeType;
        mediaInfo.author = appInfo.extra;
        mediaInfo.imageUri = appInfo.uri;
        // Every reminder task is marked with the RETARGET scene value.
        mediaInfo.url = AdScene2.RETARGET.value;
        return new NovelDownloadTask(mediaInfo);
    }

    /**
     * The click listener receives only the record's extra field.
     */
    public final DownloadedAppClickListener toNativeAdInfo(BannerDownloadAd appInfo) {
        if (appInfo == null) {
            return null;
        }
        return new DownloadedAppClickListener(false, appInfo.extra);
    }
}
