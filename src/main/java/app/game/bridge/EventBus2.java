package app.game.bridge;

import app.preload.HostInfoProvider;
import app.preload.UserInfoHolder;

/**
 * The game's anti-addiction switch: the rules apply to a signed-in user of the host.
 */
public final class EventBus2 {

    private static final EventBus2 INSTANCE = new EventBus2();

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        UserInfoHolder.UserInfo2 user = HostInfoProvider.get();
        return user != null && user.isLogin;
    }
}
