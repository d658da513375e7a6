/*
 * Fills the app details of an ad card into text views, handles clicks on its privacy and
 * permission links, and holds static helpers for ad responses. Each bind method leaves a view
 * untouched when the view or appInfo is null, hides it when its field is empty, and otherwise
 * shows the text. The permission and privacy views get listeners that call reportLinkClick, which
 * stores the link and reports the click with sourceId. The static helpers drop ad configs whose
 * first item carries app info, report clicks, and check installed apps by label.
 */
package app.novel.detail.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.base.util.log.Logger;
import lib.novel.sdk.common.ad.track.AdTracker;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.reader.NovelReaderAdHelper;
import app.promo.model.AdBundle;
import app.promo.model.AdConfig;
import app.promo.model.AdContent;
import app.promo.model.AdItem;
import app.promo.model.AdResponse;
import novel.ad.util.NovelAdUtils;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;

import host.api.novel.ad.model.card.app.AppInfo;
import ads.track.AdElementType;

import java.text.DecimalFormat;
import java.util.List;

public class NovelInfoBinder {
    /**
     * A null appInfo turns every bind method into a no-op and makes isInfoVisible false.
     */
    public AppInfo appInfo;
    public String sourceId;

    public NovelInfoBinder(AppInfo info, String sourceId) {
        this.sourceId = sourceId;
        this.appInfo = info;
    }

    /**
     * Returns true when nothing was done: no content, no first item, or an empty AppInfo.
     * Otherwise it removes the config at position from the response, reports with clickTag or, if
     * that is empty, fallbackTag, and returns false.
     */
    public static boolean processAdContent(AdContent adContent, int position, AdResponse adResponse) {
        AdBundle bundle;
        AdItem adItem;
        String statusText;
        if (adContent == null) {
            return true;
        }
        List<AdItem> items = adContent.items;
        if (items == null || items.size() == 0 || (adItem = items.get(0)) == null) {
            return true;
        }
        AppInfo appInfo = adItem.appInfo;
        if (appInfo == null || appInfo.isEmpty()) {
            return true;
        }
        // Removal needs a response with ad data; the report still happens without one.
        if (!(adResponse == null || (bundle = adResponse.adData) == null)) {
            bundle.ads.remove(position);
        }
        if (!TextUtils.isEmpty(adItem.clickTag)) {
            statusText = adItem.clickTag;
        } else {
            statusText = adItem.fallbackTag;
        }
        AdStatsReporter.reportCardClick(adContent.type, statusText);
        return false;
    }

    public static boolean processAdResponse(AdResponse adResponse) {
        AdConfig adConfig;
        List<AdContent> list;
        AdContent adContent0 = NovelReaderAdHelper.getFirstSection(adResponse);
        AdContent adContent1 = null;
        // A second section is read only when the response holds exactly two configs, taking the
        // first info of the config at index 1.
        if (!(adResponse == null || adResponse.adData == null || adResponse.adData.ads == null || adResponse.adData.ads.size() != 2 || (adConfig = adResponse.adData.ads.get(1)) == null || (list = adConfig.adInfos) == null || list.size() == 0)) {
            adContent1 = adConfig.adInfos.get(0);
        }
        boolean ok = processAdContent(adContent0, 0, adResponse);
        if (adContent1 == null) {
            return ok;
        }
        // When the first section was removed, the second config has moved from index 1 to 0.
        // Example: ads [A, B] with A removed leaves [B], so B is removed at 0. With a second
        // section the result is always true.
        processAdContent(adContent1, ok ? 1 : 0, adResponse);
        return true;
    }

    public static void reportItemClick(app.ad.data.AdItem item) {
        if (item == null) {
            return;
        }
        String statusText = item.statusText;
        // statusText is preferred; an empty one falls back to tag.
        String tag = TextUtils.isEmpty(statusText) ? item.tag : statusText;
        AdStatsReporter.reportCardClick(item.source, tag);
    }

    /** Whether an installed app carries the name info gives; false when info names no app. */
    public static boolean isAppInstalled(AppInfo info) {
        if (isEmptyAppInfo(info) || TextUtils.isEmpty(info.name)) {
            return false;
        }
        PackageManager pm = NovelRuntime.getAppContext().getPackageManager();
        // Matches the display label of each installed app against the name, not a package name,
        // and the label match must be exact.
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if (info.name.equals(String.valueOf(app.loadLabel(pm)))) {
                return true;
            }
        }
        return false;
    }

    /** Logs a reward ad dropped because its app is not installed, by its source and title. */
    public static void onAppNotInstalled(app.ad.data.AdItem ad) {
        // ad must not be null; the app name is passed as null when appInfo is missing.
        AdTracker.reportEvent(AdTracker.EventKind.DISCARD, "reward", ad.source, null, ad.title,
                ad.appInfo == null ? null : ad.appInfo.name, null, null, null);
    }

    /**
     * A null info counts as empty.
     */
    public static boolean isEmptyAppInfo(AppInfo info) {
        if (info != null) {
            return info.isEmpty();
        } else {
            return true;
        }
    }

    public void bindName(TextView textView) {
        if (textView != null && this.appInfo != null) {
            if (!TextUtils.isEmpty(this.appInfo.name)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(this.appInfo.name);
                return;
            }
            textView.setVisibility(View.GONE);
        }
    }

    public void bindVersion(TextView textView) {
        if (textView != null && this.appInfo != null) {
            if (!TextUtils.isEmpty(this.appInfo.version)) {
                String version = this.appInfo.version;
                // A version not starting with the prefix gets it joined in front via
                // Logger.concat; one already starting with it is shown unchanged.
                if (!version.startsWith("版本")) {
                    version = Logger.concat("版本 ", version);
                }
                textView.setVisibility(View.VISIBLE);
                textView.setText(version);
                return;
            }
            textView.setVisibility(View.GONE);
        }
    }

    public void bindDescription(TextView textView) {
        if (textView != null && this.appInfo != null) {
            if (!TextUtils.isEmpty(this.appInfo.description)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(this.appInfo.description);
                return;
            }
            textView.setVisibility(View.GONE);
        }
    }

    public void bindPermission(TextView textView) {
        if (textView != null && this.appInfo != null) {
            if (this.appInfo.permission == null || TextUtils.isEmpty(this.appInfo.permission.text)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(this.appInfo.permission.text);
            // The listener is set only when the text is shown; a click handles link type 1.
            textView.setOnClickListener(new PermissionClickListener(this));
        }
    }

    /** Opens the privacy (0) or permission (1) link and reports the click. */
    public void reportLinkClick(int type) {
        AdElementType clickType;
        // Types other than 0 and 1 do nothing, and a missing link or url skips both the store and
        // the report.
        if (type != 0) {
            if (type == 1) {
                if (this.appInfo == null) {
                    return;
                }
                if (this.appInfo.permission == null || TextUtils.isEmpty(this.appInfo.permission.url)) {
                    return;
                }
                NovelAdUtils.storeSetting(this.appInfo.permission.url);
                clickType = AdElementType.APP_PERMISSION;
            } else {
                return;
            }
        } else if (this.appInfo == null) {
            return;
        } else {
            if (this.appInfo.privacy == null || TextUtils.isEmpty(this.appInfo.privacy.url)) {
                return;
            }
            NovelAdUtils.storeSetting(this.appInfo.privacy.url);
            clickType = AdElementType.APP_PRIVACY;
        }
        AdStatsReporter.reportCardClick(clickType, this.sourceId);
    }

    public void bindPrivacy(TextView textView) {
        if (textView != null && this.appInfo != null) {
            if (this.appInfo.privacy == null || TextUtils.isEmpty(this.appInfo.privacy.text)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(this.appInfo.privacy.text);
            // The listener is set only when the text is shown; a click handles link type 0.
            textView.setOnClickListener(new PrivacyClickListener(this));
        }
    }

    public boolean isInfoVisible() {
        AppInfo appInfo = this.appInfo;
        if (appInfo != null) {
            return appInfo.isVisible();
        }
        return false;
    }

    public void bindRating(NovelRatingStarView ratingView, TextView textView) {
        if (textView != null && this.appInfo != null) {
            // ratingView is used without a null check, so it must be non-null whenever textView
            // and appInfo are.
            if (this.appInfo.hasRating()) {
                ratingView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                // The text shows the rating rounded to a whole number with one decimal, so 4.6
                // becomes 5.0, while the stars get the exact 4.6.
                textView.setText(new DecimalFormat("0.0").format(Math.round(this.appInfo.rating)));
                ratingView.setRate((float) this.appInfo.rating);
                return;
            }
            ratingView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }
}
