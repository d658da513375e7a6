package host.api.novel.ad.model.card.app;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The app card of a download ad: name, version, description, rating and the permission and
 * privacy links, as the "app_info" object of the ad response carries them.
 */
public class AppInfo implements Serializable {

    public String name;
    public String version;
    public String description;
    public double rating;
    public Link permission;
    public Link privacy;

    /** A text and the page it opens. */
    public static class Link implements Serializable {
        public String text;
        public String url;

        boolean isEmpty() {
            return TextUtils.isEmpty(text) && TextUtils.isEmpty(url);
        }
    }

    /** Nothing to show: no name, version, description, rating, permission or privacy. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(version) && TextUtils.isEmpty(description)
                && !hasRating() && (permission == null || permission.isEmpty())
                && (privacy == null || privacy.isEmpty());
    }

    public boolean isVisible() {
        return !isEmpty();
    }

    public boolean hasRating() {
        return rating > 0;
    }
}
