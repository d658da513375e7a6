/*
 * Pairs an integer message type with an optional Android Bundle of extras. The one-argument
 * constructor leaves extras null until setExtras is called.
 */
package app.bridge;

import android.os.Bundle;

public class IpcMessage implements BridgeMessage {
    public int type;

    public Bundle extras;

    public IpcMessage(int type) {
        this.type = type;
    }

    public IpcMessage(int type, Bundle extras) {
        this.type = type;
        this.extras = extras;
    }

    public int getType() {
        return type;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
