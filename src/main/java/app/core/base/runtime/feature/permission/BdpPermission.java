package app.core.base.runtime.feature.permission;

import androidx.annotation.NonNull;

/**
 * A permission a program asks the user for, by its app permission type (the numbers of the API
 * registry's permission entries).
 */
public final class BdpPermission {
    public final int type;

    private BdpPermission(int type) {
        this.type = type;
    }

    @NonNull
    public static BdpPermission makeFromAppPermissionType(int type) {
        return new BdpPermission(type);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BdpPermission && ((BdpPermission) other).type == type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
