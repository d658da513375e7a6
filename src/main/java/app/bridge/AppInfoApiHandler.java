/*
 * Synchronous API handler that gathers values from AppInfoService and BaseDeviceService and
 * returns them together as one OK result built with AppInfoBuilder.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

public final class AppInfoApiHandler extends AppInfoMethod {
    public AppInfoApiHandler(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }

    @Override
    @NotNull
    public ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) {
        // Each service is dereferenced without a null check, so a missing service throws
        // NullPointerException here.
        AppInfoService appInfoService = this.getContext().getService(AppInfoService.class);
        BaseDeviceService deviceService = this.getContext().getService(BaseDeviceService.class);
        FourStrings appData = appInfoService.getFourStrings();
        LaunchInfo deviceInfo = appInfoService.getLaunchInfo();
        LaunchTarget info = deviceService.getDeviceInfo();
        // The builder is filled in three groups. First the four strings go in order as aid,
        // channel, version and update version. Then uid and login state come from the launch info.
        // Last, did, OS version and platform come from the device service's getters, as written.
        return this.makeOkResult(AppInfoBuilder.create()
                
                .setAid(appData.getFirst())
                .setChannel(appData.getSecond())
                .setVersion(appData.getThird())
                .setUpdateVersion(appData.getFourth())
                //deviceInfo
                .setUid(deviceInfo.getUid())
                .setIsLogin(deviceInfo.isLogin())
                //info
                .setDid(info.getAppId())
                .setOsVersion(info.getIconUrl())
                .setDevicePlatform(info.getPagePath())
                .build());
    }
}
