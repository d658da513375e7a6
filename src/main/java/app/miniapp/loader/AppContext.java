/*
 * Declares what the mini-program runtime asks of its host. The host supplies the start config and
 * takes back the activity results of login and share. It also loads images and opens image preview
 * and login. Finally it shows the share dialog and performs the share. Several of these calls
 * return a boolean, and the start config comes back as a MiniAppConfig whose getters give the app
 * id, channel, device id and keyed host strings.
 */
package app.miniapp.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;

import app.loader.ImageRequestBuilder;
import app.miniapp.host.config.MiniAppConfig;
import app.share.bridge.ShareItemListener;
import app.share.bridge.ShareResultCallback;
import com.tt.option.share.ShareInfoModel;

/**
 * What the mini-program runtime must get from its host: the start config, login, image loading,
 * image preview, the share dialog and the share itself.
 */
public interface AppContext {

    MiniAppConfig buildConfig();

    boolean handleActivityLoginResult(int requestCode, int resultCode, Intent intent);

    boolean handleActivityShareResult(int requestCode, int resultCode, Intent data);

    void loadImage(@NonNull Context context, ImageRequestBuilder builder);

    boolean openLoginActivity(@NonNull Activity activity, HashMap<String, Object> bundle);

    boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable String url, @Nullable List<String> rectUrlList, int selectIndex);

    void showShareDialog(@NonNull Activity activity, ShareItemListener listener);

    boolean share(@NonNull Activity activity, ShareInfoModel shareInfo, ShareResultCallback callback);
}
