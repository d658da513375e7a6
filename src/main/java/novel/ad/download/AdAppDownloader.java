package novel.ad.download;

import app.novel.detail.ui.NovelInfoBinder;
import host.api.novel.ad.model.card.app.AppInfo;

/**
 * The app block of an in-chapter download ad: the novel ad server's app description (name,
 * version, privacy and permission pages) as the card's app info, under the ad's unit.
 */
public class AdAppDownloader extends NovelInfoBinder {

    public AdAppDownloader(novel.ad.app.AppInfo app, String unitId) {
        super(toCardInfo(app), unitId);
    }

    static AppInfo toCardInfo(novel.ad.app.AppInfo app) {
        if (app == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.name = app.appName;
        info.version = app.versionName;
        info.description = app.developerName;
        if (app.privacy != null || app.privacyUrl != null) {
            info.privacy = new AppInfo.Link();
            info.privacy.text = app.privacy != null ? app.privacy.title : null;
            info.privacy.url = app.privacy != null ? app.privacy.url : app.privacyUrl;
        }
        if (app.permission != null || app.permissionUrl != null) {
            info.permission = new AppInfo.Link();
            info.permission.text = app.permission != null ? app.permission.title : null;
            info.permission.url = app.permission != null ? app.permission.url : app.permissionUrl;
        }
        return info;
    }
}
