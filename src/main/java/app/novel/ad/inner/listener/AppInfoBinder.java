/*
 * Sets up the app-details block of a download ad card. On each bind it looks up the block's views,
 * colors them, has the NovelInfoBinder fill their content, and hides the rating when the app
 * description is long. Only views bound while the callback reports the info as visible are
 * recorded. applyTheme later repaints every recorded view with the same colors and star drawables.
 * The callback decides whether the block is shown and supplies its content, so it must be non-null
 * and visible for anything to be filled in.
 */
package app.novel.ad.inner.listener;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.example.novelaarmerge.R;

import app.novel.detail.ui.NovelInfoBinder;
import novel.ad.util.NovelAdUtils;
import host.api.novel.ad.model.card.app.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppInfoBinder {

    /**
     * Root views recorded by bind and walked by applyTheme; entries are only added, so binding the
     * same view twice stores it twice and applyTheme repaints it twice.
     */
    public List<View> viewList;

    /**
     * Supplies the visibility flag, the per-field binding methods and appInfo; when null, bind
     * hides the block instead of filling it.
     */
    public NovelInfoBinder callback;

    /**
     * Reassigned on every bind from the latest display, including binds that then hide it.
     */
    public RelativeLayout appInfoLayout;

    public AppInfoBinder(NovelInfoBinder infoBinder) {
        callback = infoBinder;
        viewList = new ArrayList<>();
    }

    /**
     * A null display returns with nothing changed; an absent or invisible callback hides the block
     * and skips recording, so applyTheme never revisits that view.
     */
    public void bind(View display) {
        if (display == null) {
            return;
        }
        appInfoLayout = display.findViewById(R.id.inner_download_rl_app_info);

        if (callback == null || !callback.isInfoVisible()) {
            if (appInfoLayout != null) {
                appInfoLayout.setVisibility(View.GONE);
            }
            return;
        }

        TextView subTitle = display.findViewById(R.id.inner_download_btn_sub_title);
        // Recorded before the lookups below, so applyTheme revisits this view even if some ids are
        // missing from its layout.
        viewList.add(display);

        TextView appName = display.findViewById(R.id.inner_download_tv_app_name);
        NovelRatingStarView starView = display.findViewById(R.id.inner_download_nrs_grade_star);
        TextView ratingInfoTv = display.findViewById(R.id.inner_download_tv_grade_info);

        TextView versionTv = display.findViewById(R.id.inner_download_tv_version);
        TextView developerNameTv = display.findViewById(R.id.inner_download_tv_developer_name);
        TextView privacyTv = display.findViewById(R.id.inner_download_tv_privacy);
        TextView permissionTv = display.findViewById(R.id.inner_download_tv_permission);

        // Any lookup can be null when the layout lacks that id, so each styling step is guarded;
        // the name gets NC50 and the secondary lines NC51.
        if (appName != null) {
            appName.setTextColor(NovelAdUtils.getColorById(R.color.NC50));
        }

        if (starView != null) {
            Drawable starColor = NovelAdUtils.getDrawableById(R.drawable.novel_ic_ad_inner_download_star_color);
            Drawable starGray = NovelAdUtils.getDrawableById(R.drawable.novel_ic_ad_inner_download_star_gray);

            starView.setStarColorDrawable(starColor);
            starView.setStarGrayDrawable(starGray);
        }

        if (ratingInfoTv != null) {
            ratingInfoTv.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }

        if (versionTv != null) {
            versionTv.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }

        if (developerNameTv != null) {
            developerNameTv.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }

        if (privacyTv != null) {
            privacyTv.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }

        if (permissionTv != null) {
            permissionTv.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
        }

        // Explicitly set to VISIBLE because an earlier bind of the same layout may have set it to
        // GONE when the callback reported the info invisible.
        if (appInfoLayout != null) {
            appInfoLayout.setVisibility(View.VISIBLE);
        }

        // The sub title is hidden whenever the app-info block is shown.
        if (subTitle != null) {
            subTitle.setVisibility(View.GONE);
        }

        // Content is filled after styling, and the callback receives the raw lookups, which may be
        // null.
        callback.bindName(appName);
        callback.bindRating(starView, ratingInfoTv);
        callback.bindVersion(versionTv);
        callback.bindDescription(developerNameTv);
        callback.bindPrivacy(privacyTv);
        callback.bindPermission(permissionTv);
        // Read after the bind calls so the length check below uses the same AppInfo the callback
        // just displayed.
        AppInfo info = callback.appInfo;

        // hide the rating when the text is longer than six characters
        if (info != null && !TextUtils.isEmpty(info.description) && info.description.length() > 6) {
            // For example, a seven-character description hides both the stars and the rating text,
            // while a six-character one keeps them.
            if (starView != null) {
                starView.setVisibility(View.GONE);
            }
            if (ratingInfoTv != null) {
                ratingInfoTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Repeats bind's color and star-drawable steps over every recorded view without touching
     * visibility or content, fetching each resource again so the result matches what NovelAdUtils
     * returns at call time.
     */
    public void applyTheme() {
        for (View display : viewList) {
            TextView appName = display.findViewById(R.id.inner_download_tv_app_name);
            NovelRatingStarView starView = display.findViewById(R.id.inner_download_nrs_grade_star);
            TextView ratingInfoTv = display.findViewById(R.id.inner_download_tv_grade_info);

            TextView versionTv = display.findViewById(R.id.inner_download_tv_version);
            TextView developerNameTv = display.findViewById(R.id.inner_download_tv_developer_name);
            TextView privacyTv = display.findViewById(R.id.inner_download_tv_privacy);
            TextView permissionTv = display.findViewById(R.id.inner_download_tv_permission);

            if (appName != null) {
                appName.setTextColor(NovelAdUtils.getColorById(R.color.NC50));
            }

            if (starView != null) {
                Drawable starColor = NovelAdUtils.getDrawableById(R.drawable.novel_ic_ad_inner_download_star_color);
                Drawable starGray = NovelAdUtils.getDrawableById(R.drawable.novel_ic_ad_inner_download_star_gray);

                starView.setStarColorDrawable(starColor);
                starView.setStarGrayDrawable(starGray);
            }

            if (ratingInfoTv != null) {
                ratingInfoTv.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
            }

            if (versionTv != null) {
                versionTv.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
            }

            if (developerNameTv != null) {
                developerNameTv.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
            }

            if (privacyTv != null) {
                privacyTv.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
            }

            if (permissionTv != null) {
                permissionTv.setTextColor(NovelAdUtils.getColorById(R.color.NC51));
            }
        }
    }
}
