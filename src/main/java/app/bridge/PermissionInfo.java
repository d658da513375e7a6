/*
 * Holds the localized texts shown when asking for each kind of permission. PermissionInfoBuilder
 * fills every field with a default string resource at construction. Callers may overwrite its
 * public fields and then call build, which copies them into a PermissionInfo through the builder's
 * static accessors. Only the phone number text can differ from the builder's value: when
 * ApiPermission allows the phone number, a fixed resource replaces it.
 */
package app.bridge;

import com.tt.miniapp.R;
import com.tt.miniapphost.AppbrandContext;

import app.host.proxy.permission.ApiPermission;
import app.host.core.util.DisplayUtil;
import app.host.core.util.PhoneNumberHelper;

public class PermissionInfo {
    /**
     * Public and mutable, so the getters below are not the only way these values are read or
     * changed.
     */
    public String publicInfo;
    public String geoInfo;
    public String microphoneInfo;
    public String cameraInfo;
    public String albumInfo;
    public String receiveAddressInfo;
    public String phoneNumberInfo;
    public String fenroZoInfo;
    public String subscribeMessageInfo;

    /**
     * Reads each value once here, so later assignments to the builder's fields do not reach this
     * object.
     */
    public PermissionInfo(PermissionInfoBuilder builder) {
        this.publicInfo = PermissionInfoBuilder.getPublicInfo(builder);
        this.geoInfo = PermissionInfoBuilder.getGeoInfo(builder);
        this.microphoneInfo = PermissionInfoBuilder.getMicrophoneInfo(builder);
        this.cameraInfo = PermissionInfoBuilder.getCameraInfo(builder);
        this.albumInfo = PermissionInfoBuilder.getAlbumInfo(builder);
        this.receiveAddressInfo = PermissionInfoBuilder.getReceiveAddressInfo(builder);
        // When the phone number is allowed, the acquire-phone-number resource is used and the
        // builder's bound-number text is ignored, even if a caller set it.
        if (ApiPermission.isPhoneNumberAllowed()) {
            this.phoneNumberInfo = DisplayUtil.getString(R.string.microapp_m_acquire_your_phonenum);
        } else {
            this.phoneNumberInfo = PermissionInfoBuilder.getPhoneNumberInfo(builder);
        }
        this.fenroZoInfo = PermissionInfoBuilder.getFenroZoInfo(builder);
        this.subscribeMessageInfo = PermissionInfoBuilder.getSubscribeMessageInfo(builder);
    }

    public String getMicrophoneInfo() {
        return microphoneInfo;
    }

    public String getAlbumInfo() {
        return albumInfo;
    }

    public String getPublicInfo() {
        return publicInfo;
    }

    public String getGeoInfo() {
        return geoInfo;
    }

    public String getSubscribeMessageInfo() {
        return subscribeMessageInfo;
    }

    public String getFenroZoInfo() {
        return fenroZoInfo;
    }

    public String getReceiveAddressInfo() {
        return receiveAddressInfo;
    }

    public String getCameraInfo() {
        return cameraInfo;
    }

    public String getPhoneNumberInfo() {
        return phoneNumberInfo;
    }

    /**
     * Starts from defaults so that build works with nothing assigned. There are no setters, so
     * callers assign the public fields directly before calling build.
     */
    public static final class PermissionInfoBuilder {
        public String publicInfo;
        public String geoInfo;
        public String microphoneInfo;
        public String cameraInfo;
        public String albumInfo;
        public String receiveAddressInfo;
        public String phoneNumberInfo;
        public String fenroZoInfo;
        public String subscribeMessageInfo;

        /**
         * Each string is looked up once here through DisplayUtil, so a builder that is kept and
         * reused later still holds these earlier texts.
         */
        public PermissionInfoBuilder() {
            publicInfo = DisplayUtil.getString(R.string.microapp_m_acquire_public_info);
            geoInfo = DisplayUtil.getString(R.string.microapp_m_acquire_geo_info);
            microphoneInfo = DisplayUtil.getString(R.string.microapp_m_acquire_microphone);
            cameraInfo = DisplayUtil.getString(R.string.microapp_m_acquire_camera);
            albumInfo = DisplayUtil.getString(R.string.microapp_m_acquire_album);
            receiveAddressInfo = DisplayUtil.getString(R.string.microapp_m_acquire_your_receive_address);
            // Puts the bound phone number from PhoneNumberHelper in front of the binding-phone
            // text. If that helper returns null, Java string concatenation puts the literal text
            // null at the front.
            phoneNumberInfo = PhoneNumberHelper.getBoundPhone(AppbrandContext.getInst().getApplicationContext()) + DisplayUtil.getString(R.string.microapp_m_acquire_your_binding_phonenum);
            fenroZoInfo = DisplayUtil.getString(R.string.microapp_m_facial_verify);
            subscribeMessageInfo = DisplayUtil.getString(R.string.microapp_m_subscribe_message_permission_title);
        }

        /**
         * Static accessors take the builder explicitly, and PermissionInfo's constructor uses them
         * to copy each field.
         */
        public static String getPhoneNumberInfo(PermissionInfoBuilder builder) {
            return builder.phoneNumberInfo;
        }

        public static String getGeoInfo(PermissionInfoBuilder builder) {
            return builder.geoInfo;
        }

        public static String getSubscribeMessageInfo(PermissionInfoBuilder builder) {
            return builder.subscribeMessageInfo;
        }

        public static String getFenroZoInfo(PermissionInfoBuilder builder) {
            return builder.fenroZoInfo;
        }

        public static String getAlbumInfo(PermissionInfoBuilder builder) {
            return builder.albumInfo;
        }

        public static String getCameraInfo(PermissionInfoBuilder builder) {
            return builder.cameraInfo;
        }

        public static String getPublicInfo(PermissionInfoBuilder builder) {
            return builder.publicInfo;
        }

        public static String getMicrophoneInfo(PermissionInfoBuilder builder) {
            return builder.microphoneInfo;
        }

        public static String getReceiveAddressInfo(PermissionInfoBuilder builder) {
            return builder.receiveAddressInfo;
        }

        /**
         * Each call makes a new PermissionInfo from the current field values, so one builder can
         * produce several differing results.
         */
        public PermissionInfo build() {
            return new PermissionInfo(this);
        }
    }
}
