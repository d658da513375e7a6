/*
 * Holds the prompt texts shown for each permission scope. PermissionTexts resolves each string
 * from resources through DisplayUtil when it is constructed, and prefixes the phone-binding text
 * with the host application's label. PermissionInfo then copies those texts into its own fields
 * through the static accessors and exposes them through getters. A PermissionTexts must therefore
 * be built first. Building it requires the ServiceLocator to supply an ApplicationProvider.
 */
package app.core.base.runtime.feature.permission;

import com.bytedance.bdp.appbase.R;

import app.host.core.util.DisplayUtil;
import app.core.base.locator.impl.ServiceLocator;
import app.sdk.info.ApplicationProvider;

public class PermissionInfo {
    /**
     * The texts are copied once here, so later changes to the builder's fields are not seen by
     * this instance.
     */
    public PermissionInfo(PermissionTexts builder) {
        this.publicInfo = PermissionTexts.getPublicInfo(builder);
        this.geoInfo = PermissionTexts.getGeoInfo(builder);
        this.microphone = PermissionTexts.getMicrophone(builder);
        this.camera = PermissionTexts.getCamera(builder);
        this.album = PermissionTexts.getAlbum(builder);
        this.receiveAddress = PermissionTexts.getReceiveAddress(builder);
        this.phoneBinding = PermissionTexts.getPhoneBinding(builder);
        this.fenroZo = PermissionTexts.getFenroZo(builder);
        PermissionTexts.getSubscribeMessage(builder);

    }

    /**
     * These fields are public and mutable, so code that assigns them directly changes what the
     * getters return.
     */
    public String publicInfo;
    public String geoInfo;
    public String microphone;
    public String camera;
    public String album;
    public String receiveAddress;
    public String phoneBinding;
    public String fenroZo;

    public String getMicrophone() {
        return this.microphone;
    }

    public String getAlbum() {
        return this.album;
    }

    public String getPublicInfo() {
        return this.publicInfo;
    }

    public String getGeoInfo() {
        return this.geoInfo;
    }

    public String getFenroZo() {
        return this.fenroZo;
    }

    public String getReceiveAddress() {
        return this.receiveAddress;
    }

    public String getCamera() {
        return this.camera;
    }

    public String getPhoneBinding() {
        return this.phoneBinding;
    }

    /**
     * Each field holds the resolved string for one scope, and all of them are fixed at
     * construction.
     */
    public static final class PermissionTexts {
        // 获取公开信息
        public String publicInfo = DisplayUtil.getString(R.string.bdpapp_m_acquire_public_info);
        // 获取位置信息
        public String geoInfo;
        // 获取麦克风权限
        public String microphone;
        // 获取相机权限
        public String camera;
        // 获取相册权限
        public String album;
        // 获取用户的收货地址
        public String receiveAddress;
        // 获取用户的手机号
        public String phoneBinding;
        // 获取人脸识别权限
        public String fenroZo;
        // 获取订阅消息权限
        public String subscribeMessage;

        /**
         * publicInfo is set by its field initializer, which runs before this body; the other eight
         * strings are resolved here.
         */
        public PermissionTexts() {
            this.geoInfo = DisplayUtil.getString(R.string.bdpapp_m_acquire_geo_info);
            this.microphone = DisplayUtil.getString(R.string.bdpapp_m_acquire_microphone);
            this.camera = DisplayUtil.getString(R.string.bdpapp_m_acquire_camera);
            this.album = DisplayUtil.getString(R.string.bdpapp_m_acquire_album);
            this.receiveAddress = DisplayUtil.getString(R.string.bdpapp_m_acquire_your_receive_address);
            // Example: an app label X and a resource text T produce "XT", with no separator
            // between them.
            this.phoneBinding = AppBrandUtils.getAppLabel(ServiceLocator.getInstance().getService(ApplicationProvider.class).getApplication()) + DisplayUtil.getString(R.string.bdpapp_m_acquire_your_binding_phonenum);
            this.fenroZo = DisplayUtil.getString(R.string.bdpapp_m_facial_verify);
            this.subscribeMessage = DisplayUtil.getString(R.string.bdpapp_m_subscribe_message_permission);
        }

        /**
         * The static accessors take the instance explicitly, so passing a null builder throws
         * NullPointerException.
         */
        public static final String getPublicInfo(PermissionTexts builder) {
            return builder.publicInfo;
        }

        public static final String getGeoInfo(PermissionTexts builder) {
            return builder.geoInfo;
        }

        public static final String getMicrophone(PermissionTexts builder) {
            return builder.microphone;
        }

        public static final String getCamera(PermissionTexts builder) {
            return builder.camera;
        }

        public static final String getAlbum(PermissionTexts builder) {
            return builder.album;
        }

        public static final String getReceiveAddress(PermissionTexts builder) {
            return builder.receiveAddress;
        }

        public static final String getPhoneBinding(PermissionTexts builder) {
            return builder.phoneBinding;
        }

        public static final String getFenroZo(PermissionTexts builder) {
            return builder.fenroZo;
        }

        public static final String getSubscribeMessage(PermissionTexts builder) {
            return builder.subscribeMessage;
        }
    }
}
