package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import app.core.base.runtime.feature.json.SandboxJson;

/**
 * Abstract synchronous API handler for app metadata (aid, version, did,
 * channel, etc.). Results are built via the AppInfoBuilder inner class.
 */
public abstract class AppInfoMethod extends AbsSyncApiHandler {

    /**
     * Constructs an AppInfoMethod with the given runtime and API info.
     *
     * @param runtime  the runtime
     * @param apiInfo  metadata describing this API
     */
    public AppInfoMethod(@NotNull SandboxAppApiRuntime runtime, @NotNull ApiInfoEntity apiInfo) {
        super(runtime, apiInfo);
    }

    /**
     * Fluent builder for app-info response JSON.
     */
    public static final class AppInfoBuilder {
        @Nullable public String devicePlatform;
        @Nullable public String did;
        @Nullable public Boolean isLogin;
        @Nullable public String uid;
        @Nullable public String version;
        @Nullable public String osVersion;
        @Nullable public String aid;
        @Nullable public String channel;
        @Nullable public String updateVersion;

        public AppInfoBuilder() {}

        /**
         * Returns a new AppInfoBuilder with all fields null.
         *
         * @return AppInfoBuilder  a fresh empty builder
         */
        @NotNull
        public static AppInfoBuilder create() {
            return new AppInfoBuilder();
        }

        /** Sets the application id. */
        @NotNull
        public AppInfoBuilder setAid(@Nullable String aid) {
            this.aid = aid;
            // Each setter returns this for chaining. A later call for the same field overwrites
            // the earlier value.
            return this;
        }

        /** Sets the device id. */
        @NotNull
        public AppInfoBuilder setDid(@Nullable String did) {
            this.did = did;
            return this;
        }

        /** Sets the release channel. */
        @NotNull
        public AppInfoBuilder setChannel(@Nullable String channel) {
            this.channel = channel;
            return this;
        }

        /** Sets the OS version string. */
        @NotNull
        public AppInfoBuilder setOsVersion(@Nullable String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        /** Sets the current app version. */
        @NotNull
        public AppInfoBuilder setVersion(@Nullable String version) {
            this.version = version;
            return this;
        }

        /** Sets the update version. */
        @NotNull
        public AppInfoBuilder setUpdateVersion(@Nullable String updateVersion) {
            this.updateVersion = updateVersion;
            return this;
        }

        /** Sets the device platform string. */
        @NotNull
        public AppInfoBuilder setDevicePlatform(@Nullable String devicePlatform) {
            this.devicePlatform = devicePlatform;
            return this;
        }

        /** Sets the user id. */
        @NotNull
        public AppInfoBuilder setUid(@Nullable String uid) {
            this.uid = uid;
            return this;
        }

        /** Sets whether the user is logged in. */
        @NotNull
        public AppInfoBuilder setIsLogin(@Nullable Boolean isLogin) {
            // Boxed, so login state can also be left unset (null), not only true or false.
            this.isLogin = isLogin;
            return this;
        }

        /**
         * Assembles all fields into a nested JSON structure under the
         * "data" key and returns it as a SandboxJson.
         *
         * @return SandboxJson  wrapped result
         */
        @NotNull
        public SandboxJson build() {
            // All nine keys are put even when their value is null. For example,
            // create().setAid("1").build() puts aid "1" and the other eight keys with null.
            SandboxJson inner = new SandboxJson();
            inner.put("aid", this.aid);
            inner.put("did", this.did);
            inner.put("channel", this.channel);
            inner.put("osVersion", this.osVersion);
            inner.put("version", this.version);
            inner.put("updateVersion", this.updateVersion);
            inner.put("devicePlatform", this.devicePlatform);
            inner.put("uid", this.uid);
            inner.put("isLogin", this.isLogin);
            SandboxJson result = new SandboxJson();
            // The result has the shape {"data": {aid, did, ...}}. Callers read fields under
            // "data", not at the top level.
            result.put("data", inner.getJson());
            return result;
        }
    }
}
