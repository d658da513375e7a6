package app.bridge;

/**
 * The user group a program last joined through setUserGroup; its payments carry it.
 */
public class ConfigManager2 {

    private static final ConfigManager2 sInstance = new ConfigManager2();

    private volatile String groupId = "";

    public static ConfigManager2 getInstance() {
        return sInstance;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
