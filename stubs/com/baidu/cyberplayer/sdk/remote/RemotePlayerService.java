// Stand-in for the video player kernel's remote-process service (outside code: the player kernel
// is not part of this project). Binding it hands out a plain binder; no kernel runs behind it.
package com.baidu.cyberplayer.sdk.remote;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RemotePlayerService extends Service {
    private final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
