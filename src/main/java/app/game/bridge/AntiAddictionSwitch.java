package app.game.bridge;

import app.preload.HostInfoProvider;
import app.preload.UserInfoHolder;

/**
 * The game's anti-addiction switch: the rules apply to a signed-in user of the host.
 */
public final class AntiAddictionSwitch {

    private static final AntiAddictionSwitch INSTANCE = new AntiAddictionSwitch();

    public static AntiAddictionSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        UserInfoHolder.UserInfo2 user = HostInfoProvider.get();
        return user != null && user.isLogin;
    }
}
