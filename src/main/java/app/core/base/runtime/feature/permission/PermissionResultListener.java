/*
 * Notified when a permission request starts and when its result arrives, each time with an
 * insertion-ordered Integer-to-String map.
 */
package app.core.base.runtime.feature.permission;

import java.util.LinkedHashMap;

public interface PermissionResultListener {
    public void onRequestStart(LinkedHashMap<Integer, String> permissionsList);

    public void onRequestResult(LinkedHashMap<Integer, String> permissionsList);
}
