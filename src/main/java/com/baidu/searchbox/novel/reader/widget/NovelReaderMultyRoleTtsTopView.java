/*
 * Inflates a multi-role text-to-speech panel into this LinearLayout, choosing the portrait or
 * landscape layout from the orientation at construction time. initViews loads two background
 * images by name and gives each child a string tag. It also wires the VIP tag icon and the
 * charge-VIP banner to the same network check, each with its own log label. invoke, from
 * ActionCallback, reapplies the switch's checkbox background.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.BdReaderlLottieView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ClickTracker;

import app.novel.reader.NovelUtility;
import app.novel.reader.ui.NovelShelfImageLoader;
import app.novel.shelf.ReaderMenuManager;
import novel.ad.util.NovelAdUtils;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.menu2.ActionCallback;

public class NovelReaderMultyRoleTtsTopView extends LinearLayout implements ActionCallback {

    public CheckBox multiRoleSwitch;
    public TextView subTitle;

    public View nightMask;

    public BdReaderlLottieView voiceAnim;

    public View chargeVipLayout;
    public TextView chargeVipText;

    public NovelReaderMultyRoleTtsTopView(Context context) {
        super(context);
        initViews();
    }

    public NovelReaderMultyRoleTtsTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public NovelReaderMultyRoleTtsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void invoke() {
        // Reloads the selector drawable through NovelAdUtils, the same lookup initViews makes, so
        // the switch background is refreshed on each invoke.
        if (multiRoleSwitch != null) {
            multiRoleSwitch.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_reader_set_preference_checkbox_selector));
        }
    }

    public final void initViews() {
        // Orientation is read once here and the layout is not swapped later; attachToRoot true
        // adds the inflated views directly as children of this layout.
        LayoutInflater.from(getContext()).inflate(NovelUtility.isPortrait() ?
                        R.layout.bdreader_novel_multy_user_tts : R.layout.bdreader_novel_multy_user_tts_land,
                this, true);
        // Both layout variants must contain every id looked up below, because the results are used
        // without null checks.
        voiceAnim = findViewById(R.id.image_voice_anim);
        chargeVipLayout = findViewById(R.id.layout_charge_vip);
        nightMask = findViewById(R.id.v_night_mask);
        chargeVipText = findViewById(R.id.text_charge_vip);
        multiRoleSwitch = findViewById(R.id.checkbox_muti_role_switch);
        subTitle = findViewById(R.id.text_sub_title);

        LinearLayout containerLayout = findViewById(R.id.ll_container);
        NovelShelfImageLoader imageLoader = new NovelShelfImageLoader();
        // Images are requested by name through NovelShelfImageLoader, one for the container and
        // one for the charge-VIP text.
        imageLoader.loadBackgroundImage(getContext(), getResources(), containerLayout, "bg_charge_vip");
        imageLoader.loadBackgroundImage(getContext(), getResources(), chargeVipText, "bg_round_buttong");

        View layoutMRTRoot = findViewById(R.id.layout_mrt_root);
        View viewLine = findViewById(R.id.view_line);
        View textTitle = findViewById(R.id.text_title);
        // Each child gets a fixed string tag; nothing in this class reads them back.
        layoutMRTRoot.setTag("layoutMRTRoot");
        viewLine.setTag("viewLine");
        textTitle.setTag("textTitle");
        nightMask.setTag("vNightMask");
        ImageView userTag = findViewById(R.id.image_user_vip_tag);
        TextView tryListen = findViewById(R.id.text_try_listen);
        ImageView mutiRoleTips = findViewById(R.id.image_muti_role_tips);
        mutiRoleTips.setTag("image_muti_role_tips");
        tryListen.setTag("text_try_listen");
        View rlViewLineLayout = findViewById(R.id.rl_view_line_layout);
        rlViewLineLayout.setTag("rlViewLineLayout");

        voiceAnim.setTag("image_voice_anim");
        chargeVipLayout.setTag("layout_charge_vip");
        chargeVipText.setTag("text_charge_vip");
        mutiRoleTips.setTag("image_muti_role_tips");
        multiRoleSwitch.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_reader_set_preference_checkbox_selector));
        multiRoleSwitch.setTag("checkbox_muti_role_switch");
        subTitle.setTag("text_sub_title");
        userTag.setTag("image_user_vip_tag");
        // The VIP tag icon is forced visible whatever the layout declares.
        userTag.setVisibility(VISIBLE);
        userTag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                ReaderMenuManager menuManager = ReaderMenuManager.getInstance(getContext());
                // Both click paths call checkNetwork with memberReaderTTS; only the last log label
                // differs, AIrole_vipicon here and AIrole_vipbanner for the banner.
                menuManager.checkNetwork("memberReaderTTS");
                NovelShelfUtil.logEvent753("novel", "click", "reader_setting", "AIrole_vipicon", null);
            }
        });
        chargeVipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                ReaderMenuManager menuManager = ReaderMenuManager.getInstance(getContext());
                menuManager.checkNetwork("memberReaderTTS");
                NovelShelfUtil.logEvent753("novel", "click", "reader_setting", "AIrole_vipbanner", null);
            }
        });
    }
}
