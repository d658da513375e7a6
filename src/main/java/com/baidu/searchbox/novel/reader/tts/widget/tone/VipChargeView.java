/*
 * Shows the VIP offer strip for multi-role reading: it inflates its layout into this FrameLayout,
 * loads a day or night background image by name into the offer row, and picks the button and
 * message from ReaderPlayback's player-ready state. initViews applies that state once at
 * construction, and setVisibility repeats the same decision whenever the view is made visible, so
 * the two branches must be changed together.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import reader.playback.ReaderPlayback;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import app.host.runtime.ServiceRegistry;
import app.novel.reader.ui.NovelShelfImageLoader;

/**
 * 开通VIP的View
 */
public class VipChargeView extends FrameLayout {

    public TextView openVipText;
    public TextView infoText;

    public VipChargeView(Context context) {
        this(context, null);
    }

    public VipChargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bdreader_tone_vip_charge_layout, this);

        ViewGroup rlOpenVip = (ViewGroup) this.findViewById(R.id.novel_voice_rl_open_vip);
        new NovelShelfImageLoader().loadShelfImage(getContext(), getResources(), rlOpenVip,
                ServiceRegistry.isNightMode() ? "novel_voice_open_vip_bg_night" : "novel_voice_open_vip_bg");
        // getDimension returns pixels as a float and the cast truncates; for example, 104.5 px
        // becomes 104.
        int padLeft = (int) context.getResources().getDimension(R.dimen.novel_dimens_38dp);
        int padRight = (int) context.getResources().getDimension(R.dimen.novel_dimens_7dp);
        rlOpenVip.setPadding(padLeft, 0, padRight, 0);
        infoText = (TextView) this.findViewById(R.id.novel_voice_tv_open_vip_info);
        infoText.setTextColor(NovelAdUtils.getColorById(R.color.NC207));
        openVipText = (TextView) this.findViewById(R.id.novel_voice_tv_open_vip);
        openVipText.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_voice_bt_vip_bg));
        openVipText.setTextColor(NovelAdUtils.getColorById(R.color.NC207));
        String info;
        // When the player is ready, the open-VIP button is hidden and the text says the feature is
        // available; otherwise the button shows and the text promotes it.
        if(ReaderPlayback.getInstance().isPlayerReady()) {
            openVipText.setVisibility(GONE);
            info = "您可使用VIP专享的多角色朗读功能";
        } else {
            openVipText.setVisibility(VISIBLE);
            info = "VIP专享多角色朗读，听书更生动";
        }
        infoText.setText(info);
    }



    // Refreshes the button and prompt text each time the view becomes visible
    @Override
    public void setVisibility(int visibility) {
        // Only VISIBLE triggers the refresh; GONE and INVISIBLE go straight to the superclass,
        // which is called last in every case.
        if(visibility == VISIBLE){
            final int buttonVisible;
            final String info;
            if(ReaderPlayback.getInstance().isPlayerReady()) {
                buttonVisible = GONE;
                info = "您可使用VIP专享的多角色朗读功能";
            } else {
                buttonVisible = VISIBLE;
                info = "VIP专享多角色朗读，听书更生动";
            }

            // The null checks skip the update if this is called before initViews has assigned the
            // fields.
            if(openVipText != null) {
                openVipText.setVisibility(buttonVisible);
            }
            if(infoText != null) {
                infoText.setText(info);
            }
        }
        super.setVisibility(visibility);
    }
}
