/*
 * Shows a remaining-time label and a close button with its split line over a video ad, and turns a
 * close click into closing the video and sending ad statistics. initViews binds the three child
 * views from the layout and recolors both texts in night mode. afterInit then attaches the close
 * handler, which reaches the ad layer through the object given to setListener. The owner updates
 * the view afterwards through setRemainTimeTextDesc and setCloseBtnState, and can read the
 * button's state with isCloseBtnShown.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ads.track.AdScene2;
import app.ad.data.AdItem;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.tts.pay.NovelShelfUtil;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ClickTracker;
import app.host.runtime.ServiceRegistry;
import ad.video.endframe.AdJiliVideoLayer;
import novel.ad.util.NovelAdUtils;
import novel.shelf.util.NovelShelfUtils;

public class NovelAdJiliRemainTimeView extends BaseNovelCustomView {

    /**
     * Declares no methods; it only types the object that the close handler casts to reach the
     * layer.
     */
    public interface RemainTimeListener {
    }

    public TextView remainTimeView;
    public TextView closeBtn;
    public View closeSplitLine;
    /**
     * While this is null, a close click is only tracked and nothing else happens.
     */
    public RemainTimeListener listener;

    public NovelAdJiliRemainTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public boolean isAutoInit() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void afterInit() {

        // With no close button in the layout, no click handling is attached at all.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is tracked before the listener check, so it is counted even when
                    // no listener is set.
                    ClickTracker.trackClick(v);
                    if (listener != null) {
                        // Any listener passed to setListener must be the layer's RemainTimeListener, or
                        // this cast throws ClassCastException on the first close click.
                        ad.video.endframe.RemainTimeListener handler = (ad.video.endframe.RemainTimeListener) listener;
                        // If the layer has no video view, the close call is skipped but the
                        // statistics below still run.
                        NovelAdJiliVideoView videoView = handler.layer.videoView;
                        if (videoView != null) {
                            videoView.handleClose(false);
                        }
                        AdItem adItem = handler.layer.adInfo;
                        if (adItem != null) {
                            // Logged only when the layer holds ad data; the task id is derived
                            // from the ad item's progress value.
                            NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "click", "afd", NovelShelfUtils.getJiliTaskId(adItem.progress), null, null, "encourage", "bfclose");
                        }
                        AdJiliVideoLayer currentLayer = handler.layer;
                        if (currentLayer.adInfo != null) {
                            // Position and duration are read from the layer's player at click time
                            // and sent as strings.
                            NovelShelfUtils.sendNovelCloseStat(context, AdScene2.NAVIDEO,
                                    String.valueOf(currentLayer.getVideoPlayer().getPosition()), handler.layer.adInfo.source);
                            AdStatsReporter.reportVideoCompleted(AdScene2.NAVIDEO,
                                    String.valueOf(handler.layer.getVideoPlayer().getPosition()),
                                    String.valueOf(handler.layer.getVideoPlayer().getDuration()), handler.layer.adInfo.source);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
        remainTimeView = (TextView) findViewById(R.id.tv_ad_remain_time);
        closeBtn = (TextView) findViewById(R.id.tv_ad_close);
        closeSplitLine = findViewById(R.id.tv_ad_close_split_line);

        // Only night mode overrides the text colors; in day mode the colors come from the layout.
        if (ServiceRegistry.isNightMode()) {
            int textColor = NovelAdUtils.getColorById(R.color.novel_color_ffffffff);
            remainTimeView.setTextColor(textColor);
            closeBtn.setTextColor(textColor);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_jv_remain_time;
    }

    @Override
    public void onThemeChanged() {

    }

    public void setRemainTimeTextDesc(String text) {
        if (remainTimeView != null) {
            remainTimeView.setText(text);
        }
    }

    public void setCloseBtnState(boolean shown) {
        // Acts only when both views exist, so the button and its split line are always shown or
        // hidden together; GONE also frees their space.
        if (closeBtn != null && closeSplitLine != null) {
            closeBtn.setVisibility(shown ? View.VISIBLE : View.GONE);
            closeSplitLine.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isCloseBtnShown() {
        if (closeBtn == null) {
            return false;
        }
        // A button that is INVISIBLE rather than GONE also counts as not shown.
        return closeBtn.getVisibility() == View.VISIBLE;
    }

    public void setListener(RemainTimeListener listener) {
        this.listener = listener;
    }
}
