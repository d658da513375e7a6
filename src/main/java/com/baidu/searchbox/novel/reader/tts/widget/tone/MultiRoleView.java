/*
 * Builds the multi-role voice row of the tone menu by inflating its layout into this
 * RelativeLayout, colouring and tagging each child, and wiring the VIP tag icon to a network check
 * plus a click log. The public fields keep the switch, try-listen text, subtitle and voice
 * animation for outside code. setVipChargeView is called separately, by the tone menu on each
 * show, to give an externally created charge view the same network check, preceded by raising a
 * static dialog flag.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.novel.shelf.ReaderMenuManager;

import com.baidu.searchbox.discovery.novel.view.BdReaderVoicelLottieView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ClickTracker;

import novel.ad.util.NovelAdUtils;
import app.novel.tts.pay.NovelShelfUtil;
import app.host.runtime.ServiceRegistry;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.flags.DialogFlags;

public class MultiRoleView extends RelativeLayout {

    public MultiRoleView(Context context) {
        this(context, null);
    }

    public MultiRoleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiRoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CheckBox switchBox;
    public TextView tryListenText;
    public TextView subTitleText;
    public BdReaderVoicelLottieView voiceAnimView;

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the inflated tree a child of this view, so the findViewById
        // calls below search it.
        inflater.inflate(R.layout.bdreader_tone_multi_role_layout, this);

        voiceAnimView = findViewById(R.id.image_voice_anim);
        ImageView tipsView = findViewById(R.id.image_muti_role_tips);
        tryListenText = findViewById(R.id.text_try_listen);
        tryListenText.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_try_listen_bg));
        tryListenText.setTextColor(NovelAdUtils.getColorById(R.color.NC19));
        switchBox = findViewById(R.id.checkbox_muti_role_switch);
        subTitleText = findViewById(R.id.text_sub_title);
        subTitleText.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        View rootLayout = findViewById(R.id.layout_mrt_root);
        View lineView = findViewById(R.id.view_line);
        lineView.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC33));
        TextView textTitle = findViewById(R.id.text_title);
        rootLayout.setTag("layoutMRTRoot");
        lineView.setTag("viewLine");
        textTitle.setTag("textTitle");
        textTitle.setTextColor(NovelAdUtils.getColorById(R.color.NC3));

        // tryListenTextView and multiRoleTipsView look up the same ids as tryListenText and
        // tipsView, so the tags set through them land on the same views.
        ImageView vipTagView = findViewById(R.id.image_user_vip_tag);
        TextView tryListenTextView = findViewById(R.id.text_try_listen);
        ImageView multiRoleTipsView = findViewById(R.id.image_muti_role_tips);
         multiRoleTipsView.setTag("image_muti_role_tips");
        tryListenTextView.setTag("text_try_listen");
        voiceAnimView.setTag("image_voice_anim");
        
        
        tipsView.setTag("image_muti_role_tips");
        switchBox.setButtonDrawable(R.drawable.novel_reader_set_preference_checkbox_selector);
        switchBox.setTag("checkbox_muti_role_switch");
        subTitleText.setTag("text_sub_title");


        vipTagView.setTag("image_user_vip_tag");
        vipTagView.setVisibility(VISIBLE);
        // The night or day icon is picked once here; nothing in this class swaps it if the mode
        // changes later.
        vipTagView.setImageResource(ServiceRegistry.isNightMode() ?
                R.drawable.novel_voice_ai_mrt_tag_vip_selector_night :
                R.drawable.novel_voice_ai_mrt_tag_vip_selector);
        vipTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                // Both this icon and the charge view call checkNetwork with the same
                // "memberReaderTTS" key; only this path also logs the click event.
                ReaderMenuManager.getInstance(getContext()).checkNetwork("memberReaderTTS");
                NovelShelfUtil.logEvent753("novel", "click", "reader_setting", "AIrole_vipicon", null);

            }
        });
    }

    /**
     * Calling again replaces the earlier click listener, since setOnClickListener keeps one
     * listener, so repeated calls on each menu show leave a single handler.
     */
    public void setVipChargeView(View chargeView) {
        chargeView.setTag("layout_charge_vip");
        chargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                // The static flag is raised before checkNetwork runs, so it is already true during
                // that call; nothing here resets it.
                DialogFlags.enabled = true;
                ReaderMenuManager.getInstance(getContext()).checkNetwork("memberReaderTTS");
            }
        });
    }
}
