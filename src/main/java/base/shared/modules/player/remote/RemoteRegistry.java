package base.shared.modules.player.remote;

import android.app.Service;

/**
 * Takes the player's remote-process service each time it is bound (BDRemotePlayerService).
 */
public interface RemoteRegistry {

    void register(Service service);
}
