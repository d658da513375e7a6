/*
 * Renders an AboutInfo result into AboutActivity's views on success, and on failure logs the error
 * and shows a network-failure message. Most fields update their view only when non-empty, so a
 * missing value keeps whatever the view already shows. The service-category and avatar sections
 * are instead shown or hidden as a whole. The avatar null and size checks read the activity's own
 * AboutInfo, while the image URLs are taken from the result object.
 */
package about.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapp.R;
import com.tt.miniapp.about.AboutActivity;
import com.tt.miniapp.view.RoundedImageView;
import com.tt.miniapphost.AppBrandLogger;

import app.bridge.ResultCallback4;
import app.host.bridge.MiniAppHostFacade;
import app.host.core.util.DisplayUtil;

public class AboutInfoCallback extends ResultCallback4.NoResultCallback {

    public final AboutActivity activity;

    public AboutInfoCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable Object result) {
        // A null result skips every update; a result of any other type fails this cast with
        // ClassCastException.
        AboutInfo aboutInfo = (AboutInfo) result;
        if (aboutInfo != null) {
            // Loads the icon into the header image through the host image loader.
            if (!TextUtils.isEmpty(aboutInfo.iconUrl)) {
                MiniAppHostFacade.getInstance().loadImageInto(this.activity, AboutActivity.getHeaderImage(this.activity), Uri.parse(aboutInfo.iconUrl));
            } else { // 资源占位图
                AboutActivity.getHeaderImage(this.activity).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.microapp_m_game_icon_default));
            }

            if (!TextUtils.isEmpty(aboutInfo.name)) {
                AboutActivity.getNameView(this.activity).setText(aboutInfo.name);
            }

            if (!TextUtils.isEmpty(aboutInfo.description)) {
                AboutActivity.getDescriptionView(this.activity).setText(aboutInfo.description);
            }

            // Visibility is set only when it differs from isShown, which also reports false when
            // any ancestor is hidden.
            if (!TextUtils.isEmpty(aboutInfo.serviceCategory)) {
                if (!AboutActivity.getServiceCategoryContainer(this.activity).isShown()) {
                    AboutActivity.getServiceCategoryContainer(this.activity).setVisibility(View.VISIBLE);
                }
                AboutActivity.getServiceCategoryView(this.activity).setText(aboutInfo.serviceCategory);
            } else {
                if (AboutActivity.getServiceCategoryContainer(this.activity).isShown()) {
                    AboutActivity.getServiceCategoryContainer(this.activity).setVisibility(View.GONE);
                }
            }

            // Corporate owners show their corp name. Individual owners show the localized personal
            // label, not individualName itself, and only when individualName is non-empty. In
            // every other case the view keeps its current text.
            if (aboutInfo.isCorp && !TextUtils.isEmpty(aboutInfo.corpName)) {
                AboutActivity.getCorpNameView(this.activity).setText(aboutInfo.corpName);
            } else if (!aboutInfo.isCorp && !TextUtils.isEmpty(aboutInfo.individualName)) {
                AboutActivity.getCorpNameView(this.activity).setText(this.activity.getString(R.string.microapp_m_personal));
            }

            if (AboutActivity.getAboutInfo(this.activity).avatars == null) { // 空值本地隐藏
                if (AboutActivity.getAvatarsContainer(this.activity).isShown()) {
                    AboutActivity.getAvatarsContainer(this.activity).setVisibility(View.GONE);
                }
                return;
            }

            // The section is made visible before the size checks, so an empty list first sets it
            // visible and then sets it back to gone.
            if (!AboutActivity.getAvatarsContainer(this.activity).isShown()) {
                AboutActivity.getAvatarsContainer(this.activity).setVisibility(View.VISIBLE);
            }
            if (AboutActivity.getAboutInfo(this.activity).avatars.size() == 0) {
                if (AboutActivity.getAvatarsContainer(this.activity).isShown()) {
                    AboutActivity.getAvatarsContainer(this.activity).setVisibility(View.GONE);
                }
                return;
            }

            // A single avatar fills the main avatar view, and the app name is shown beside it.
            if (AboutActivity.getAboutInfo(this.activity).avatars.size() == 1) {
                MiniAppHostFacade.getInstance().loadImageInto(this.activity,
                        AboutActivity.getAvatarView(this.activity),
                        Uri.parse(aboutInfo.avatars.get(0).url));
                if (!AboutActivity.getSingleAvatarNameView(this.activity).isShown()) {
                    AboutActivity.getSingleAvatarNameView(this.activity).setVisibility(View.VISIBLE);
                }
                AboutActivity.getSingleAvatarNameView(this.activity).setText(aboutInfo.name);
                return;
            }

            // With two or more avatars the name is hidden and the first avatar fills the main
            // view. Up to five more are appended as 24dp rounded images with a 12dp left margin.
            // For eight avatars, indices 1 to 5 are added and 6 and 7 are dropped.
            AboutActivity.getSingleAvatarNameView(this.activity).setVisibility(View.GONE);
            MiniAppHostFacade.getInstance().loadImageInto(this.activity, AboutActivity.getAvatarView(this.activity), Uri.parse(aboutInfo.avatars.get(0).url));
            int total = AboutActivity.getAboutInfo(this.activity).avatars.size();
            // Views are appended without clearing the layout first, so a second success call adds
            // another set of images.
            for (int index = 1; index < total && index <= 5; index++) {
                // 圆角
                ImageView imageView = new RoundedImageView(this.activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) DisplayUtil.dp2px(this.activity, 24f),
                        (int) DisplayUtil.dp2px(this.activity, 24f)
                );
                params.setMargins((int) DisplayUtil.dp2px(this.activity, 12f), 0, 0, 0);
                imageView.setLayoutParams(params);
                AboutActivity.getAvatarsLayout(this.activity).addView(imageView);
                MiniAppHostFacade.getInstance().loadImageInto(this.activity, imageView, Uri.parse(aboutInfo.avatars.get(index).url));
            }
        }
    }

    /**
     * Logs the error, then shows the network-failure string through the host's timed message,
     * passing 0L and nulls for the other arguments.
     */
    @Override
    public void onError(@NonNull Throwable e) {
        AppBrandLogger.e("AboutActivity", "error msg ", e);
        MiniAppHostFacade.getInstance()
                .showTimedMessage(this.activity, null, this.activity.getResources().getString(R.string.microapp_m_network_fail), 0L, null);
    }
}
