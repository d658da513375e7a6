/*
 * Implements the host DialogBuilder hooks: feedback, the permission dialog, authorization and the
 * about page. Feedback first offers the host a chance to handle it and otherwise opens the FAQ
 * screen with a FeedbackParam filled from the app and host info. createPermissionDialog builds a
 * non-cancellable bottom dialog whose body depends on the requested permissions. That body is a
 * subscribe-message list, one of four single-permission views, or a list when there are several. A
 * permissionMap of per-permission choices is created here and handed to the allow and cancel click
 * listeners together with permissionLimits; they report back through a wrapper around the caller's
 * DialogListener.
 */
package app.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapp.R;
import com.tt.miniapp.about.AboutActivity;
import com.tt.miniapp.view.RoundedImageView;
import com.tt.miniapp.feedback.entrance.FAQActivity;
import com.tt.miniapp.feedback.entrance.vo.FeedbackParam;
import com.tt.miniapphost.entity.AppInfoEntity;

import com.tt.miniapp.view.CheckItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.sdk.info.InfoHost;
import app.sdk.info.UserInfoProvider;
import app.host.bridge.MiniAppHostFacade;
import app.base.sdk.version.SdkModuleInfo;
import app.core.base.locator.impl.ServiceLocator;
import app.core.common.screen.DisplayInfo;
import app.base.host.info.HostInfo;
import app.base.host.util.AccountHelper;
import app.host.core.util.DisplayUtil;
import app.base.host.util.TextUtil;
import app.core.bridge.host.ui.dialog.DialogBuilder;
import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.core.base.runtime.feature.permission.BdpPermission;

/**
 * 宿主权限与反馈能力适配（DialogBuilder）：授权弹窗构造、授权、打开反馈/关于页等。
 */
@Deprecated
public class PermissionApiHandler extends CheckContext implements DialogBuilder {

    /**
     * 打开反馈页
     *
     * @param activity 来源 Activity
     * @param appInfo  小程序应用信息
     */
    @Override
    public void openFeedback(Activity activity, JSONObject appInfo) {
        // The app info is parsed once; the app id, icon, name, version, type, launch source and
        // scene used below all come from this entity.
        AppInfoEntity appInfoEntity = AppInfoParser.parseAppInfo(appInfo);

        // Host fields are read from the user info provider found through ServiceLocator; the
        // resulting HostInfo supplies the host version, module version, app key, platform, OS name
        // and build number of the feedback parameters.
        UserInfoProvider info = ServiceLocator.getInstance().get(InfoHost.class).getUserInfoProvider();
        HostInfo hostInfo = new HostInfo(
                "bdp",
                info.getAppName(),
                info.getSecUid(),
                info.getVersionCode(),
                info.getNickName(),
                info.getChannel(),
                info.getAvatarUrl(),
                info.getAppName(),
                info.getSessionId(),
                info.isLoggedIn(),
                new SparseArray<String>(),
                info.getUserId()
        );
        FeedbackInfo feedbackInfo = new FeedbackInfo(appInfoEntity.appId, appInfoEntity.icon, appInfoEntity.appName, appInfoEntity.version, appInfoEntity.versionType);
        // A true return means the host showed its own feedback UI, so the built-in FAQ screen is
        // skipped.
        if (MiniAppHostFacade.getInstance().handleFeedback(activity, feedbackInfo)) {
            return;
        }
        FeedbackParam feedbackParam = new FeedbackParam();

        // Games and other apps get different fixed type, aid, product name and app type values.
        if (appInfoEntity.isGame()) {
            feedbackParam.setType(2);
            feedbackParam.setAid("1234567891");
            feedbackParam.setProductName("microgame-android");
            feedbackParam.setAppType("microgame");
        } else {
            feedbackParam.setType(1);
            feedbackParam.setAppType("microapp");
            feedbackParam.setAid("1234567890");
            feedbackParam.setProductName("microapp-android");
        }
        feedbackParam.setLaunchFrom(appInfoEntity.launchFrom);
        feedbackParam.setScene(appInfoEntity.scene);

        // Index 0 of the split becomes the path and index 1 the query.
        String[] split = AppBrandUtils.splitUrlQuery("");
        feedbackParam.setPath(split[0]);
        feedbackParam.setQuery(split[1]);

        feedbackParam.setVersionType(appInfoEntity.versionType);
        feedbackParam.setAppId(appInfoEntity.appId);
        feedbackParam.setAppName(appInfoEntity.appName);

        feedbackParam.setSdkVersionName(SdkModuleInfo.getVersion());
        feedbackParam.setHostVersion(hostInfo.getVersionName());
        feedbackParam.setSdkVersionCode(SdkModuleInfo.getSdkVersion());
        feedbackParam.setModuleVersion(hostInfo.getModuleVersion());
        feedbackParam.setAppKey(hostInfo.getAppKey());
        feedbackParam.setPlatform(hostInfo.getPlatform());
        feedbackParam.setOsName(hostInfo.getOsName());
        feedbackParam.setBuildNumber(hostInfo.getBuildNumber());

        // newIntent may return null, in which case nothing is started.
        Intent intent = FAQActivity.newIntent(activity, feedbackParam, appInfoEntity, -1L);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * 创建 Api 权限弹窗
     *
     * @param activity         activity
     * @param appInfo          应用信息
     * @param permissions      请求的权限
     * @param permissionLimits 权限限制
     * @param listener         用户操作监听器
     * @return 生成的弹窗
     */
    @Nullable
    @Override
    public Dialog createPermissionDialog(@NonNull final Activity activity, @NonNull JSONObject appInfo
            , @NonNull Set<Integer> permissions, @NonNull final LinkedHashMap<Integer, String> permissionLimits
            , @NonNull final DialogListener listener
            , @NonNull HashMap<String, String> optionsData) {


        AppInfoEntity appInfoEntity = AppInfoParser.parseAppInfo(appInfo);

        // Every requested permission starts as granted. The LinkedHashMap keeps the set's
        // iteration order, which later picks the single permission id and the row order of the
        // multi-permission list.
        final LinkedHashMap<Integer, Boolean> permissionMap = new LinkedHashMap<>();
        for (Integer permission : permissions) {
            permissionMap.put(permission, true);
        }

        View dialogContentView = LayoutInflater.from(activity).inflate(R.layout.microapp_m_appbrand_permission_dialog, null);
        RoundedImageView iv_miniapp_icon = dialogContentView.findViewById(R.id.iv_miniapp_icon);
        TextView tv_miniapp_name = dialogContentView.findViewById(R.id.tv_miniapp_name);
        FrameLayout fl_permission_desc_container = dialogContentView.findViewById(R.id.fl_permission_desc_container);
        TextView tv_cancel = dialogContentView.findViewById(R.id.tv_cancel);
        TextView tv_allow = dialogContentView.findViewById(R.id.tv_allow);
        View privacy_policy_view = dialogContentView.findViewById(R.id.microapp_m_permission_privacy_policy);

        // The integer resources are widened to float so the ratio is not truncated; for example,
        // 500 and 300 give about 1.67 rather than 1. PopupSizer is posted to the view, so it runs
        // later on the UI thread.
        float baseMaxHeight = activity.getResources().getInteger(R.integer.microapp_m_permission_dialog_base_max_height);
        float baseMaxWidth = activity.getResources().getInteger(R.integer.microapp_m_permission_dialog_base_max_width);
        final float heightWidthRatio = baseMaxHeight / baseMaxWidth;

        dialogContentView.post(new PopupSizer(this, activity, dialogContentView, heightWidthRatio));

        iv_miniapp_icon.setBorderColor(Color.WHITE);
        // The border is about 2 dp rounded up by half a pixel; at density 3 that is 6.5 px.
        iv_miniapp_icon.setBorderWidth(activity.getResources().getDisplayMetrics().density * 2 + 0.5f);
        // The corner radius is the icon height times the icon ratio, for example 120 px × 0.2 =
        // 24. A ratio of exactly 0.5 would give a full circle, so setOval is used instead.
        int corner = (int) (iv_miniapp_icon.getLayoutParams().height * DisplayInfo.getInstance().getIconRatio());
        if (DisplayInfo.getInstance().getIconRatio() == 0.5) {
            iv_miniapp_icon.setOval(true);
        } else {
            iv_miniapp_icon.setCornerRadius(corner);
        }
        // The app icon is applied by IconApplyRunnable on the UI thread.
        activity.runOnUiThread(new IconApplyRunnable(this, appInfoEntity, activity, iv_miniapp_icon));

        String miniAppDisplayName = appInfoEntity.appName + "  ";
        // An ad-site app asking for permission 16 gets a different title string, and this also
        // forces the privacy view to show.
        boolean isRequestPhoneNum = appInfoEntity.isAdSite() && permissionMap.keySet().contains(16);
        if (isRequestPhoneNum) {
            tv_miniapp_name.setText(miniAppDisplayName + activity.getResources().getString(R.string.microapp_m_miniapp_request_permission) + ":");
        } else {
            tv_miniapp_name.setText(miniAppDisplayName + activity.getResources().getString(R.string.microapp_m_miniapp_request_your_permission) + ":");
        }

        // The privacy view is shown for a non-empty policy URL or for a phone-number request. Each
        // case fills a different text view: the hint string for the phone request, otherwise the
        // app name.
        if (!TextUtils.isEmpty(appInfoEntity.privacyPolicyUrl) || isRequestPhoneNum) {
            //展示隐私协议弹窗
            DisplayUtil.setVisibility(privacy_policy_view, View.VISIBLE);
            TextView tv_privacy_policy_app_name;
            String appNameOrNumberTxt;
            if (isRequestPhoneNum) {
                tv_privacy_policy_app_name = privacy_policy_view.findViewById(R.id.microapp_m_tv_privacy_policy_hint);
                appNameOrNumberTxt = activity.getResources().getString(R.string.microapp_m_ad_site_phone_number_permission_hint);
            } else {
                tv_privacy_policy_app_name = privacy_policy_view.findViewById(R.id.microapp_m_tv_privacy_policy_app_name);
                appNameOrNumberTxt = appInfoEntity.appName;
            }
            tv_privacy_policy_app_name.setText(appNameOrNumberTxt);
        }

        final Dialog dialog = new Dialog(activity, R.style.microapp_m_DialogTheme);

        // The click listeners only see this wrapper, which forwards success and failure maps to
        // the caller's listener.
        final OptionsCallback optionsCallback = new OptionsCallback() {
            @Override
            public void onSuccess(LinkedHashMap<Integer, String> map) {
                listener.onSuccess(map);
            }

            @Override
            public void onFailure(LinkedHashMap<Integer, String> map) {
                listener.onFailure(map);
            }
        };

        // Both touch-outside and back-key cancelling are off, so the dialog closes only through
        // its own buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogContentView);
        dialog.setCancelable(false);
        // The colours come from DisplayInfo as strings; Color.parseColor throws
        // IllegalArgumentException on an unparseable one. The button backgrounds are cast to
        // GradientDrawable, so the layout must give them shape drawables.
        tv_allow.setTextColor(Color.parseColor(DisplayInfo.getInstance().getTextColor()));
        GradientDrawable allowBgDrawable = (GradientDrawable) tv_allow.getBackground();
        // The corner radius is the corner ratio in dp plus 0.5; for example, ratio 4 at density
        // 2.5 gives 10.5 px.
        float allowCorner = DisplayInfo.getInstance().getCornerRatio() * activity.getResources().getDisplayMetrics().density + 0.5f;
        allowBgDrawable.setCornerRadius(allowCorner);
        allowBgDrawable.setColor(Color.parseColor(DisplayInfo.getInstance().getAllowBgColor()));
        tv_cancel.setTextColor(Color.parseColor(DisplayInfo.getInstance().getCancelTextColor()));
        GradientDrawable cancelBgDrawable = (GradientDrawable) tv_cancel.getBackground();
        float cancelCorner = DisplayInfo.getInstance().getCornerRatio() * activity.getResources().getDisplayMetrics().density + 0.5f;
        cancelBgDrawable.setCornerRadius(cancelCorner);
        cancelBgDrawable.setColor(Color.parseColor(DisplayInfo.getInstance().getCancelBgColor()));
        //允许点击监听
        tv_allow.setOnClickListener(new PermissionDialogListener(this, permissionMap, permissionLimits, optionsCallback, dialog));
        //取消授权
        tv_cancel.setOnClickListener(new AuthDenyClickListener2(this, permissionMap, permissionLimits, optionsCallback, dialog));

        //隐私协议弹窗点击
        privacy_policy_view.setOnClickListener(new PrivacyPolicyClickListener(this, appInfoEntity, activity));

        // getWindow can return null. Either brand branch sets full width, content height, bottom
        // gravity, the bottom slide animation and immersive stable UI flags.
        Window window = dialog.getWindow();
        if (window != null) {
            if (TextUtils.equals(Build.BRAND.toLowerCase(), "huawei")) {
                // Full width and content height, shown as a bottom sheet.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(com.tt.miniapphost.R.style.microapp_i_BottomDialogAnimation);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(com.tt.miniapphost.R.style.microapp_i_BottomDialogAnimation);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        // Both default paddings are 32 dp, rounded; at density 2 that is 64 px. Some branches
        // below override them.
        int descTopPadding = (int) (32 * activity.getResources().getDisplayMetrics().density + 0.5f);
        int descBottomPadding = (int) (32 * activity.getResources().getDisplayMetrics().density + 0.5f);
        // Subscribe messages take priority over every other layout, whatever the number of
        // permissions.
        if (permissionMap.containsKey(BdpPermission.SUBSCRIBE_MESSAGE)) {
            showSubscribeItems(activity, fl_permission_desc_container, optionsData, tv_allow, tv_cancel, optionsCallback, dialog);
        } else if (permissionMap.size() == 1) {
            // With exactly one permission, id 11 shows the user-info view, 16 the phone view, 19
            // the facial-verification view, and any other id the common view.
            if (permissionMap.keySet().contains(11)) {
                permissionMap.put(11, true);
                View view = LayoutInflater.from(activity).inflate(R.layout.microapp_m_view_permission_user_info, fl_permission_desc_container);
                TextView tv_permission_name = view.findViewById(R.id.tv_permission_name);

                RoundedImageView iv_user_head_icon = view.findViewById(R.id.iv_user_head_icon);
                iv_user_head_icon.setBorderColor(Color.WHITE);
                iv_user_head_icon.setBorderWidth(activity.getResources().getDisplayMetrics().density + 0.5f);
                int avatarCorner = (int) (iv_user_head_icon.getLayoutParams().height * DisplayInfo.getInstance().getAvatarRatio());
                if (DisplayInfo.getInstance().getAvatarRatio() == 0.5) {
                    iv_user_head_icon.setOval(true);
                } else {
                    iv_user_head_icon.setCornerRadius(avatarCorner);
                }

                TextView tv_user_name = view.findViewById(R.id.tv_user_name);
                TextView tv_account_origin = view.findViewById(R.id.tv_account_origin);
                BdpPermission permission = BdpPermission.fromId(11);
                if (permission != null) {
                    tv_permission_name.setText(permission.getName());
                }
                // These start empty and stay empty only when optionsData is null; a missing key
                // gives null. A null avatar URL is mapped to "" before Uri.parse.
                String nickName = "";
                String avatarUrl = "";
                if (optionsData != null) {
                    nickName = optionsData.get("nickName");
                    avatarUrl = optionsData.get("avatarUrl");
                }
                MiniAppHostFacade.getInstance().loadImageInto(activity, iv_user_head_icon, Uri.parse(avatarUrl == null ? "" : avatarUrl));
                tv_user_name.setText(nickName);
                String yourToutiaoAccountPre = activity.getResources().getString(R.string.microapp_m_your_toutiao_account_prefix);
                String yourToutiaoAccountSuf = activity.getResources().getString(R.string.microapp_m_your_toutiao_account_suffix);
                tv_account_origin.setText(yourToutiaoAccountPre + AccountHelper.getAccountOrigin(activity) + yourToutiaoAccountSuf);
            } else if (permissionMap.keySet().contains(16)) {
                permissionMap.put(16, true);
                View view = LayoutInflater.from(activity).inflate(R.layout.microapp_m_view_permission_phone_num, fl_permission_desc_container);
                TextView tv_phone_num = view.findViewById(R.id.tv_phone_num);
                TextView tv_permission_name = view.findViewById(R.id.tv_permission_name);
                BdpPermission permission = BdpPermission.fromId(16);
                if (permission != null) {
                    tv_permission_name.setText(permission.getName());
                }
                String phoneNumber = "";
                if (optionsData != null) {
                    phoneNumber = optionsData.get("phoneNumber");
                }
                tv_phone_num.setText(phoneNumber);
            } else if (!permissionMap.keySet().contains(19)) {
                // This is the only key, since the map holds exactly one entry here.
                int permissionId = permissionMap.keySet().iterator().next();
                permissionMap.put(permissionId, true);
                View view = LayoutInflater.from(activity).inflate(R.layout.microapp_m_view_permission_common, fl_permission_desc_container);
                BdpPermission permission = BdpPermission.fromId(permissionId);
                TextView tv_permission_name = view.findViewById(R.id.tv_permission_name);
                tv_permission_name.setText(permission.getName());
                TextView tv_subtitle = view.findViewById(R.id.tv_subtitle);

                String description = permission.getDescription();
                description = TextUtil.truncate(description, 46, false, "...");
                tv_subtitle.setText(description);

                // The common layout gets a 67 dp bottom padding instead of 32 dp.
                descBottomPadding = (int) (67 * activity.getResources().getDisplayMetrics().density + 0.5f);
            } else {
                // Facial verification starts refused, and allow stays disabled until the box is
                // checked. The checked-change listener below writes each state back into
                // permissionMap under id 19.
                permissionMap.put(19, false);
                // Zeroing the start and end margins lets the facial-verification layout span the
                // container's full width.
                ViewGroup.MarginLayoutParams llpParams = (ViewGroup.MarginLayoutParams) fl_permission_desc_container.getLayoutParams();
                llpParams.setMarginStart(0);
                llpParams.setMarginEnd(0);
                View ff_permission_facial_verify = LayoutInflater.from(activity)
                        .inflate(R.layout.microapp_m_view_permission_facial_verify_dialog, fl_permission_desc_container);
                String realName = null;
                if (optionsData != null) {
                    realName = optionsData.get("name");
                } else {
                    realName = "";
                }
                TextView tv_permission_subtitle = ff_permission_facial_verify.findViewById(R.id.tv_permission_subtitle);
                tv_permission_subtitle.setText(String.format(DisplayUtil.getString(R.string.microapp_m_facial_verify_desc), realName));
                TextView tv_facial_verify_protocal = ff_permission_facial_verify.findViewById(R.id.tv_facial_verify_protocal);
                String protocolText = DisplayUtil.getString(R.string.microapp_m_facial_verify_protocol_text);
                SpannableString spannableString = SpannableString.valueOf(protocolText);
                // The link span covers the last four characters of the protocol text, so that text
                // must be at least four characters long.
                spannableString.setSpan(new ProtocolLinkSpan(this, activity), protocolText.length() - 4, protocolText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // LinkMovementMethod is what lets the span receive clicks; the transparent
                // highlight hides the pressed-state tint.
                tv_facial_verify_protocal.setMovementMethod(LinkMovementMethod.getInstance());
                tv_facial_verify_protocal.setHighlightColor(activity.getResources().getColor(R.color.microapp_m_transparent));
                tv_facial_verify_protocal.setText(spannableString);
                View fl_checkbox_select = ff_permission_facial_verify.findViewById(R.id.fl_checkbox_select);
                CheckBox cb_facial_verify_permission = ff_permission_facial_verify.findViewById(R.id.cb_facial_verify_permission);

                GradientDrawable checkedHighLightDrawable = new GradientDrawable();
                checkedHighLightDrawable.setShape(GradientDrawable.OVAL);
                checkedHighLightDrawable.setColor(Color.parseColor(DisplayInfo.getInstance().getAllowBgColor()));
                //normal
                Drawable uncheckedDrawable = activity.getResources().getDrawable(R.drawable.microapp_m_cb_unchecked);
                // When checked, the box shows an oval in the allow-button colour; otherwise it
                // shows the unchecked drawable.
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedHighLightDrawable);
                stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
                cb_facial_verify_permission.setBackground(stateListDrawable);
                cb_facial_verify_permission.setChecked(false);
                tv_allow.setEnabled(false);

                final ImageView iv_permission_checkbox_checked = ff_permission_facial_verify.findViewById(R.id.iv_permission_checkbox_checked);

                // Tapping anywhere in the surrounding row toggles the checkbox.
                fl_checkbox_select.setOnClickListener(new CheckBoxClickListener(this, cb_facial_verify_permission));
                // Agreeing (the box checked) is what allows the facial verification.
                cb_facial_verify_permission.setOnCheckedChangeListener(new CheckedVisibilityListener(this, iv_permission_checkbox_checked, tv_allow) {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        super.onCheckedChanged(button, checked);
                        permissionMap.put(19, checked);
                    }
                });
            }
        } else {
            // With several permissions, a ListView without scrollbars or dividers is used, ending
            // in a hairline footer. At density 3 the footer is (int)(1.5 + 0.5) = 2 px.
            int lineColor = Color.parseColor("#E8E8E8");
            ListView listView = new ListView(activity);
            listView.setHorizontalScrollBarEnabled(false);
            listView.setVerticalScrollBarEnabled(false);
            listView.setDividerHeight(0);
            View footerView = new View(activity);
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (activity.getResources().getDisplayMetrics().density * 0.5f + 0.5f)));
            footerView.setBackgroundColor(activity.getResources().getColor(R.color.microapp_m_black_7));
            listView.addFooterView(footerView);
            fl_permission_desc_container.addView(listView);

            // The array order, and so the row order, follows permissionMap's insertion order.
            Integer[] permissionArray = permissionMap.keySet().toArray(new Integer[permissionMap.size()]);
            PermissionListAdapter listAdapter = new PermissionListAdapter(this, permissionArray, activity, lineColor, permissionMap, tv_allow);
            listView.setAdapter(listAdapter);

            // The list layout uses 28 dp top and 29 dp bottom padding instead of 32 dp each.
            descTopPadding = (int) (28 * activity.getResources().getDisplayMetrics().density + 0.5f);
            descBottomPadding = (int) (29 * activity.getResources().getDisplayMetrics().density + 0.5f);
        }
        // The top padding replaces the layout's own, while the bottom one is added to the existing
        // bottom padding.
        fl_permission_desc_container.setPadding(0, descTopPadding, 0, descBottomPadding
                + fl_permission_desc_container.getPaddingBottom());
        return dialog;
    }

    /**
     * Subscribe messages: the dialog's title and sub-title, one checked row per template (the
     * "tpl_id_" entries, in order; each row tagged with its index) and, when offered, a row to keep
     * the choice. Allow answers each template "auth:ok" or "auth:deny" (":no_ask" when kept);
     * cancel refuses them all.
     */
    private void showSubscribeItems(Activity activity, ViewGroup container, HashMap<String, String> optionsData,
                                    TextView allow, TextView cancel, OptionsCallback callback, Dialog dialog) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        container.addView(list);
        TextView title = new TextView(activity);
        title.setText(optionsData.get("title"));
        list.addView(title);
        TextView subTitle = new TextView(activity);
        subTitle.setText(optionsData.get("sub_title"));
        list.addView(subTitle);
        final CheckItemView keepChoice = new CheckItemView(activity);
        keepChoice.setText(activity.getString(R.string.microapp_m_subscribe_keep_choice));
        final LinkedHashMap<Integer, String> results = new LinkedHashMap<>();
        List<CheckItemView> items = new ArrayList<>();
        // Entries are visited in HashMap iteration order, so each row's index follows that order
        // rather than any number in the "tpl_id_" key.
        for (Map.Entry<String, String> entry : optionsData.entrySet()) {
            if (entry.getKey().startsWith("tpl_id_")) {
                CheckItemView item = new CheckItemView(activity);
                item.setText(entry.getValue());
                // The tag and the results key are the same index: the first matching entry gets 0
                // and the next gets 1.
                item.setTag(items.size());
                item.setChecked(true);
                results.put(items.size(), "auth:ok");
                items.add(item);
                list.addView(item);
            }
        }
        // One listener instance is shared by every row and is given the row count, the allow
        // button, the keep-choice row and the results map.
        AuthItemCheckListener toggle = new AuthItemCheckListener(this, items.size(), allow, keepChoice, results);
        for (CheckItemView item : items) {
            item.setOnCheckedChangeListener(toggle);
        }
        // The keep-choice row is added only when "show_always" is exactly "true".
        if ("true".equals(optionsData.get("show_always"))) {
            list.addView(keepChoice);
        }
        allow.setOnClickListener(v -> {
            for (Integer index : results.keySet()) {
                // Any earlier ":no_ask" is removed before it is appended again, so repeated clicks
                // do not stack it. For example, "auth:ok" with keep checked becomes
                // "auth:ok:no_ask", and "auth:deny" without keep stays "auth:deny".
                results.put(index, results.get(index).replace(":no_ask", "") + (keepChoice.isChecked() ? ":no_ask" : ""));
            }
            // The dialog is dismissed before the callback runs.
            dialog.dismiss();
            callback.onSuccess(results);
        });
        cancel.setOnClickListener(v -> {
            for (Integer index : results.keySet()) {
                // Cancel overwrites every template with a denial, whatever state its row is in.
                results.put(index, keepChoice.isChecked() ? "auth:deny:no_ask" : "auth:deny");
            }
            dialog.dismiss();
            callback.onFailure(results);
        });
    }

    @Override
    public void authorize(Activity activity, String scope, final CompleteListener callback) {
        // Authorization is left entirely to the host's dialog for the scope; the caller's listener
        // is told once that dialog finishes.
        MiniAppHostFacade.getInstance().showDialog(activity, scope, new UiDelegate.Callback2() {
            @Override
            public void onFinish() {
                callback.onComplete();
            }
        });
    }

    /**
     * 打开小程序关于页面
     *
     * @param activity activity
     * @param appInfo  应用信息
     */
    @Override
    public void openAboutPage(Activity activity, JSONObject appInfo) {
        // The about page opens only when the host has not disabled it. It receives the parsed app
        // id as the "appid" extra and uses the shared enter animation.
        if (!MiniAppHostFacade.getInstance().isAboutDisabled(activity)) {
            Intent intent = new Intent(activity, AboutActivity.class);
            intent.putExtra("appid", AppInfoParser.parseAppInfo(appInfo).appId);
            activity.startActivity(intent);
            activity.overridePendingTransition(DisplayUtil.getEnterAnim(), com.tt.miniapphost.R.anim.microapp_i_stay_out);
        }
    }

}
