/*
 * Plain data holder for a mini app's about page: identity, owner, service category, update time,
 * avatar images, domains and texts; every field stays null, false or zero until something fills
 * it.
 */
package about.ui;

import java.util.ArrayList;

public class AboutInfo {

    public String appId;
    public String name;
    public String iconUrl;
    public String version;
    public boolean isCorp;
    public String corpName;
    public String individualName;
    public String serviceCategory;
    public String description;
    public String subtitle;
    public long updateTime;
    public ArrayList<AvatarInfo> avatars;
    public ArrayList<String> domains;
    public String introduction;

    public static class AvatarInfo {
        public String url;
    }
}
