/*
 * Builds string keys that tie an id to a particular host object, and exposes the shared debug flag
 * from AppConfig.
 */
package ud264.ud248.ud6e0.ub488.identity;

import android.text.TextUtils;

import app.base.util.log.Logger;
import app.novel.core.BaseBrowserInterface;
import novel.shelf.util.AppConfig;

public abstract class HostIdentity implements BaseBrowserInterface {
    public static final boolean debug = AppConfig.debug;

    /**
     * Example: id "reader" with a host whose hash code is 42 gives "reader@42". A null or empty id
     * becomes "defaultHost", and a null host returns the id alone.
     */
    public static String hostKey(String id, final Object host) {
        if (TextUtils.isEmpty(id)) {
            id = "defaultHost";
        }
        return host == null ? id : Logger.builder(id).append("@").append(String.valueOf(host.hashCode())).toString();

    }

}
