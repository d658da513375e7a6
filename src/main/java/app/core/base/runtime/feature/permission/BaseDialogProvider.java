/*
 * Declares an abstract permission-dialog factory that subclasses implement, which also receives
 * preload callbacks as a PreloadListener.
 */
package app.core.base.runtime.feature.permission;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import app.base.BaseComponent;
import app.bridge.PreloadListener;

/**
 * The host's permission dialog, registered with ServiceLocator under this type.
 */
public abstract class BaseDialogProvider implements PreloadListener {

    /**
     * The result may be null, so callers must handle the case where no dialog is built. The
     * parameters match DialogBuilder.createPermissionDialog's in type and order, except that a
     * BaseComponent takes the place of the app-info JSON.
     */
    @Nullable
    public abstract Dialog createPermissionDialog(BaseComponent baseComponent, @NonNull Activity activity, @NonNull Set<Integer> set,
                                                  @NonNull LinkedHashMap<Integer, String> linkedHashMap,
                                                  @NonNull PermissionResultListener permissionResultListener, @NonNull HashMap<String, String> hashMap);
}
