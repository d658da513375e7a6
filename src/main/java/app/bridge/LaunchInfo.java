package app.bridge;

import org.jetbrains.annotations.Nullable;

/**
 * Who uses the host: the signed-in user's id, and whether anyone is signed in.
 */
public final class LaunchInfo {
    @Nullable
    private final String uid;
    private final boolean login;

    public LaunchInfo(@Nullable String uid, boolean login) {
        this.uid = uid;
        this.login = login;
    }

    @Nullable
    public String getUid() {
        return uid;
    }

    public boolean isLogin() {
        return login;
    }
}
