package app.core.base.runtime.feature.permission;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapp.R;

import app.bridge.PermissionInfo;
import app.host.bridge.MiniAppHostFacade;
import app.host.core.util.DisplayUtil;

/**
 * A permission a program asks the user for, by its app permission type (the numbers of the API
 * registry's permission entries).
 */
public final class BdpPermission {
    public static final int USER_INFO = 11;
    public static final int CAMERA = 14;
    public static final int PHONE_NUMBER = 16;
    public static final int FACIAL_VERIFY = 19;
    public static final int SUBSCRIBE_MESSAGE = 20;

    public final int type;

    private BdpPermission(int type) {
        this.type = type;
    }

    @NonNull
    public static BdpPermission makeFromAppPermissionType(int type) {
        return new BdpPermission(type);
    }

    /** The permissions that the permission dialog can name (user info, camera, phone number, facial verify); null for others. */
    @Nullable
    public static BdpPermission fromId(int id) {
        switch (id) {
            case USER_INFO:
            case CAMERA:
            case PHONE_NUMBER:
            case FACIAL_VERIFY:
                return new BdpPermission(id);
            default:
                return null;
        }
    }

    /** The host's text for the permission (MiniAppHostFacade.getAppInfo), else the standard one. */
    public String getName() {
        PermissionInfo texts = MiniAppHostFacade.getInstance().getAppInfo();
        if (texts == null) {
            texts = new PermissionInfo.PermissionInfoBuilder().build();
        }
        switch (type) {
            case USER_INFO:
                return texts.getPublicInfo();
            case CAMERA:
                return texts.getCameraInfo();
            case PHONE_NUMBER:
                return texts.getPhoneNumberInfo();
            case FACIAL_VERIFY:
                return texts.getFenroZoInfo();
            default:
                return "";
        }
    }

    public String getDescription() {
        return type == FACIAL_VERIFY ? DisplayUtil.getString(R.string.microapp_m_facial_verify_desc) : getName();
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
