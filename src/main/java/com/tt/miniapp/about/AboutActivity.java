/*
 * Shows a program's about page, with its views built in code rather than from a layout. onCreate
 * reads the app id and builds a back and close bar, a header image and a content column. It then
 * requests the about data from the platform base URL on an IO thread and hands the answer to
 * AboutInfoCallback on the main thread. applyAboutInfo parses that answer into the shared
 * AboutInfo. The static getters let code outside this class reach the private views and info.
 */
package com.tt.miniapp.about;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import about.ui.AboutInfo;
import about.ui.AboutInfoCallable;
import about.ui.AboutInfoCallback;
import about.ui.AboutLayoutListener;
import about.ui.BackClickListener;
import about.ui.CloseClickListener;
import about.ui.SubjectInfoClickListener;
import app.activity.proxy.SettingsHolder;
import app.bridge.Single;
import app.bridge.ThreadPools;
import app.host.core.AppActivity2;
import com.tt.miniapp.view.RoundedImageView;
import com.tt.miniapphost.AppBrandLogger;

/**
 * A program's about page: its icon, name, description, service category, the subject behind it
 * and its developers' avatars, as the platform server describes the program (extra "appid").
 */
public class AboutActivity extends AppActivity2 {

    /**
     * Created together with the page, so getAboutInfo never returns null. The app id is set at
     * once in onCreate; the other fields are set by applyAboutInfo.
     */
    private final AboutInfo aboutInfo = new AboutInfo();
    private ImageView headerImage;
    private LinearLayout contentView;
    private TextView nameView;
    private TextView descriptionView;
    private LinearLayout serviceCategoryContainer;
    private TextView serviceCategoryView;
    private TextView corpNameView;
    private LinearLayout avatarsContainer;
    private LinearLayout avatarsLayout;
    private RoundedImageView avatarView;
    private TextView singleAvatarNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aboutInfo.appId = getIntent().getStringExtra("appid");

        // The root column holds, from the top, the button bar, the header image and then the
        // content column.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button back = new Button(this);
        back.setText("Back");
        back.setOnClickListener(new BackClickListener(this));
        bar.addView(back);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new CloseClickListener(this));
        bar.addView(close);
        root.addView(bar);

        headerImage = new ImageView(this);
        root.addView(headerImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameView = addText(contentView);
        descriptionView = addText(contentView);
        // The service category text sits in its own row, so the row can be reached as a unit
        // through getServiceCategoryContainer.
        serviceCategoryContainer = new LinearLayout(this);
        serviceCategoryView = addText(serviceCategoryContainer);
        contentView.addView(serviceCategoryContainer);
        corpNameView = addText(contentView);
        // Taps on the corporation name go to SubjectInfoClickListener.
        corpNameView.setOnClickListener(new SubjectInfoClickListener(this));
        avatarsContainer = new LinearLayout(this);
        avatarsContainer.setOrientation(LinearLayout.VERTICAL);
        // One avatar image and one name text share a row inside the avatars container.
        avatarsLayout = new LinearLayout(this);
        avatarView = new RoundedImageView(this);
        avatarsLayout.addView(avatarView);
        singleAvatarNameView = addText(avatarsLayout);
        avatarsContainer.addView(avatarsLayout);
        // The avatars block starts hidden, and nothing in this class shows it.
        avatarsContainer.setVisibility(View.GONE);
        contentView.addView(avatarsContainer);
        setContentView(root);
        // Registered after setContentView, so AboutLayoutListener hears layout passes of the
        // header in the tree that is shown.
        headerImage.getViewTreeObserver().addOnGlobalLayoutListener(new AboutLayoutListener(this));

        // The app id is URL-encoded into the query, so an id "a b" is sent as "a%20b".
        String url = SettingsHolder.getInstance().getBaseUrl() + "about?appid=" + Uri.encode(aboutInfo.appId);
        // The request runs on the IO scheduler and its result is observed on the main scheduler,
        // so the callback may touch views.
        Single.fromFunction(new AboutInfoCallable(this, url))
                .subscribeOn(ThreadPools.getIoScheduler())
                .observeOn(ThreadPools.getMainScheduler())
                .subscribeWith(new AboutInfoCallback(this));
    }

    /**
     * Appends an empty text view to the parent and returns it for later filling.
     */
    private TextView addText(LinearLayout parent) {
        TextView view = new TextView(this);
        parent.addView(view);
        return view;
    }

    /**
     * Fills the info from the server's answer {"error":0,"data":{...}}; an answer that is not one
     * leaves it as it was.
     */
    public void applyAboutInfo(AboutInfo info, String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A missing error field reads as -1, so only an explicit 0 counts as success. For
            // example, {"error":1} is logged and changes nothing.
            if (json.optInt("error", -1) != 0) {
                AppBrandLogger.e("AboutActivity", "about info refused: ", result);
                return;
            }
            // A missing or non-object data field throws here, before any field is written, and
            // ends in the catch below.
            JSONObject data = json.getJSONObject("data");
            // Missing keys give defaults: "" for strings, false for is_corp and 0 for update_time.
            // So these fields are overwritten by every accepted answer.
            info.name = data.optString("name");
            info.iconUrl = data.optString("icon");
            info.version = data.optString("version");
            info.isCorp = data.optBoolean("is_corp");
            info.corpName = data.optString("corp_name");
            info.individualName = data.optString("individual_name");
            info.serviceCategory = data.optString("service_category");
            info.description = data.optString("description");
            info.updateTime = data.optLong("update_time");
            // The avatar list is replaced only when the array is present; otherwise the previous
            // list stays. Each element must be an object, and only its url is kept, in array
            // order.
            JSONArray avatars = data.optJSONArray("avatars");
            if (avatars != null) {
                info.avatars = new ArrayList<>();
                for (int i = 0; i < avatars.length(); i++) {
                    AboutInfo.AvatarInfo avatar = new AboutInfo.AvatarInfo();
                    avatar.url = avatars.getJSONObject(i).optString("url");
                    info.avatars.add(avatar);
                }
            }
            // Domains follow the same rule: the list is replaced only when the array is present,
            // and array order is kept.
            JSONArray domains = data.optJSONArray("domains");
            if (domains != null) {
                info.domains = new ArrayList<>();
                for (int i = 0; i < domains.length(); i++) {
                    info.domains.add(domains.getString(i));
                }
            }
        } catch (JSONException e) {
            AppBrandLogger.e("AboutActivity", "about info unreadable: ", e);
        }
    }

    /**
     * These static getters let code outside this class reach the page's private fields.
     */
    public static AboutInfo getAboutInfo(AboutActivity activity) {
        return activity.aboutInfo;
    }

    public static ImageView getHeaderImage(AboutActivity activity) {
        return activity.headerImage;
    }

    public static View getContentView(AboutActivity activity) {
        return activity.contentView;
    }

    public static TextView getNameView(AboutActivity activity) {
        return activity.nameView;
    }

    public static TextView getDescriptionView(AboutActivity activity) {
        return activity.descriptionView;
    }

    public static View getServiceCategoryContainer(AboutActivity activity) {
        return activity.serviceCategoryContainer;
    }

    public static TextView getServiceCategoryView(AboutActivity activity) {
        return activity.serviceCategoryView;
    }

    public static TextView getCorpNameView(AboutActivity activity) {
        return activity.corpNameView;
    }

    public static View getAvatarsContainer(AboutActivity activity) {
        return activity.avatarsContainer;
    }

    public static LinearLayout getAvatarsLayout(AboutActivity activity) {
        return activity.avatarsLayout;
    }

    public static ImageView getAvatarView(AboutActivity activity) {
        return activity.avatarView;
    }

    public static TextView getSingleAvatarNameView(AboutActivity activity) {
        return activity.singleAvatarNameView;
    }

    /** A message to the page, sent after a delay. */
    public class DelayedTask {
        public final int messageWhat;
        public final long delayTimeMs;

        public DelayedTask(int messageWhat, long delayTimeMs, Object token) {
            this.messageWhat = messageWhat;
            this.delayTimeMs = delayTimeMs;
        }
    }
}
