/*
 * Keeps one lazily created, process-wide AdConfigManager whose config field starts as a new
 * AdConfig, built on first getInstance call under a class lock.
 */
package novel.reader.ad.view;

import app.promo.model.AdConfig;

public class AdConfigManager {
    public static AdConfigManager instance;
    public AdConfig config = new AdConfig();

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

}
