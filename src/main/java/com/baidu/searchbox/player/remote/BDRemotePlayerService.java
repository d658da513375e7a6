/*
 * Remote player service that, on every bind, registers itself with the config from PlayerHelper,
 * cast to RemoteRegistry, and then returns the base service's binder.
 */
package com.baidu.searchbox.player.remote;

import android.content.Intent;
import android.os.IBinder;

import com.baidu.cyberplayer.sdk.remote.RemotePlayerService;

import base.shared.modules.player.remote.RemoteRegistry;
import app.player.base.VideoPlayerApi.PlayerHelper;

public class BDRemotePlayerService extends RemotePlayerService {
    @Override
    public IBinder onBind(Intent intent) {
        ((RemoteRegistry) PlayerHelper.getConfig()).register(this);
        return super.onBind(intent);
    }
}
