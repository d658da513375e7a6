package app.bridge;

/**
 * The user group a program last joined through setUserGroup; its payments carry it.
 */
public class UserGroupHolder {

    private static final UserGroupHolder sInstance = new UserGroupHolder();

    private volatile String groupId = "";

    public static UserGroupHolder getInstance() {
        return sInstance;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
