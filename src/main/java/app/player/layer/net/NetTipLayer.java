/*
 * Shows a network notice layer over the player and reacts to connectivity changes. Each
 * connect-changed system event is classed as down, Wi-Fi or mobile and compared with the class
 * kept in mLastNet, so only a transition triggers the mobile data toast or the Wi-Fi resume. A
 * show-tip control event fills mLayout with a lazily created CacheLoadingLayer, makes it visible
 * and sets this layer as the layer container's interceptor. Certain player info codes, completion,
 * leaving PLAYING and a click on the tip hide the layout again. Stat reports go through the
 * player's stat control only when it is non-null.
 */
package app.player.layer.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;

import com.example.novelaarmerge.R;

import app.novel.core.BaseBrowserInterface;
import app.novel.video.core.control.PlayerControl;
import player.event.Event;
import player.event.LayerEvent;
import app.novel.video.core.layer.BaseLayer;
import app.novel.video.core.layer.CacheLoadingLayer;
import app.novel.net.callback.NetworkUtils;
import reader.sdk.core.tips.net.NetTipTracker;
import app.novel.video.stats.tip.command.LayerCommand;
import app.main.novel.event.BusProvider;
import app.ui.toast.NoticeMaker;
import app.common.util.net.state.NetUtils.NetType;
import lib.core.player.kernel.state.PlayerState;
import video.model.VideoAlbum;

public class NetTipLayer extends BaseLayer implements BaseBrowserInterface {

    /**
     * Created once on the first show-tip event and reused afterwards; release clears it, so the
     * next show-tip event builds a new one.
     */
    public CacheLoadingLayer mCacheLayer;
    /**
     * Non-null only after a tip has been shown; onLayerEvent uses it to skip refreshes before
     * that.
     */
    public CacheLoadingLayer mCurrentCacheLayer;

    public FrameLayout mLayout;
    /**
     * Starts as NET_DOWN, so the first mobile or Wi-Fi event already counts as a change.
     */
    public NetType mLastNet = NetType.NET_DOWN;

    public NetTipLayer() {
        // The layout starts hidden; only the show-tip control event sets it to VISIBLE.
        mLayout = new FrameLayout(mContext);
        mLayout.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        super.release();
        mCacheLayer = null;
        mCurrentCacheLayer = null;
    }

    @Override
    public int[] getEventOrder() {
        return new int[]{2, 4, 1, 3};
    }

    @Override
    public void onSystemEvent(Event event) {
        handleNetChange(event);
    }

    @Override
    public void onPlayerEvent(Event event) {
        switch (event.action) {
            case "player_event_on_info":
                // Assumes extras holds an Integer under key 1; a missing value fails on unboxing.
                int code = (Integer) event.extras.get(1);
                if (code == 904 || code == 956) {
                    mLayout.setVisibility(View.GONE);
                }
                break;
            case "player_event_on_complete":
                mLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onControlEvent(Event event) {
        if ("control_event_show_tip".equals(event.action)) {
            // The tip is shown only when the player is not floating and has an album to bind;
            // otherwise the event is ignored.
            if (!getVideoPlayer().isFloating()) {
                VideoAlbum album = getVideoPlayer().getVideoAlbum();
                if (album != null) {
                    if (mCacheLayer == null) {
                        mCacheLayer = new CacheLoadingLayer(mContext, this);
                    }
                    mCurrentCacheLayer = mCacheLayer;
                    if (mCurrentCacheLayer == null) {
                        mLayout.removeAllViews();
                        mLayout.setVisibility(View.GONE);
                    } else {
                        // The view is re-added only when it is not already the first child, so
                        // repeated show-tip events do not stack copies of it.
                        if (mLayout.getChildAt(0) != mCurrentCacheLayer.view) {
                            mLayout.removeAllViews();
                            mLayout.addView(mCurrentCacheLayer.view);
                        }
                        mCurrentCacheLayer.view.setVisibility(View.VISIBLE);
                        mCurrentCacheLayer.bindData(album);

                        mLayout.setVisibility(View.VISIBLE);
                        // Sets this layer as the container's interceptor.
                        getVideoPlayer().getLayerContainer().setIntercept(true);
                        getVideoPlayer().getLayerContainer().setInterceptor(this);

                        // Sent after the tip is visible, asking the cache loading display to hide.
                        dispatch(LayerEvent.create("layer_event_hide_cache_loading"));

                        // Both the stat report and the bus post are skipped when the player has no
                        // stat control.
                        if (getPlayerControl() != null) {
                            getPlayerControl().send("toast_show", 0);
                            BusProvider.handler.getBus().post(new LayerCommand("NetTipLayer"));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLayerEvent(Event event) {
        if (mCurrentCacheLayer == null) {
            return;
        }
        // Only full and half screen switches trigger a refresh of the shown cache layer.
        if ("layer_event_switch_full".equals(event.action)
                || "layer_event_switch_half".equals(event.action)) {
            mCurrentCacheLayer.refresh();
        }
    }

    @Override
    public View getView() {
        return mLayout;
    }

    public PlayerControl getPlayerControl() {
        return getVideoPlayer().getStatControl();
    }

    public void onClickNetTip() {
        //播放流量点击
        dispatch(LayerEvent.create("layer_event_click_net_tip"));
        // Hides the tip after the click event has been dispatched.
        mLayout.setVisibility(View.GONE);
        NetTipTracker.getInstance().trackClick();
        if (getPlayerControl() != null) {
            getPlayerControl().send("toast_clk", 0);
        }
    }

    private void handleNetChange(Event event) {
        if ("system_event_connect_changed".equals(event.action)) {
            NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo();
            NetType currentNet = NetType.NET_DOWN;
            // No active network counts as down; any active network that is not Wi-Fi is treated as
            // mobile.
            if (networkInfo == null) {
                currentNet = NetType.NET_DOWN;
            } else if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                currentNet = NetType.NET_WIFI;
            } else {
                currentNet = NetType.NET_MOBILE;
            }
            //4G
            if (currentNet == NetType.NET_MOBILE
                    && !NetworkUtils.isMobileBlocked()
                    && mLastNet != NetType.NET_MOBILE) {
                // Uses getRemainingBytes() only when isSizeKnown() is true, otherwise 0. The tip needs a positive value and
                // isInUse() being true.
                long non_wifi_length = getVideoPlayer().isSizeKnown() ? getVideoPlayer().getRemainingBytes() : 0;
                if (non_wifi_length > 0) {
                    // Example: mLastNet is WIFI, the new network is mobile and not blocked, the
                    // size is known with 1024 bytes left and the player is in use, so the tip
                    // shows and stat code 3 is sent; a second mobile event finds mLastNet already
                    // MOBILE and does nothing.
                    if (getVideoPlayer().isInUse()) {
                        String tip = mContext.getString(R.string.video_net_tip_rest_size);
                        showNetTip(tip);
                        if (getPlayerControl() != null) {
                            getPlayerControl().send("toast_show", 3);
                        }
                    }
                }
                //wifi
            } else if (currentNet == NetType.NET_WIFI && mLastNet != NetType.NET_WIFI) {
                // On switching to Wi-Fi the tip is hidden even when playback is not resumed.
                mLayout.setVisibility(View.GONE);
                if (getVideoPlayer().isInUse() && !getVideoPlayer().isCompleted()) {
                    // A paused player resumes, one at position 0 starts fresh, and any other
                    // position goes through resumeFromError.
                    if (getVideoPlayer().isPause()) {
                        getVideoPlayer().resume();
                    } else if (getVideoPlayer().getPosition() == 0) {
                        getVideoPlayer().start();
                    } else {
                        getVideoPlayer().resumeFromError();
                    }

                    NoticeMaker.makeText(getContext(), R.string.player_message_network_wifi).show();
                    if (getPlayerControl() != null) {
                        getPlayerControl().send("toast_show", 2);
                    }
                }
            }
            // Updated for every connect-changed event, NET_DOWN included, so losing Wi-Fi and
            // getting it back counts as a new transition and resumes playback again.
            mLastNet = currentNet;
        }
    }

    @Override
    public void onPlayStateChanged(PlayerState from, PlayerState to) {
        // Any transition out of PLAYING hides the tip, whatever the new state is.
        if (from == PlayerState.PLAYING) {
            mLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 4g弹toast
     */
    private final void showNetTip(String content) {
        // A null result from getRemainingMegabytes() would throw on isEmpty().
        String mSize = getVideoPlayer().getRemainingMegabytes();
        StringBuilder sb = new StringBuilder(this.getContext().getString(R.string.player_message_network_3g));
        // Example: with a remaining size of "12", the text becomes the base message, then "，" and
        // a line break, then content, then "12MB"; an empty size leaves only the base message.
        if (!mSize.isEmpty()) {
            sb.append("，");
            sb.append("\n");
            sb.append(content);
            sb.append(mSize);
            sb.append("MB");
        }
        NoticeMaker.makeText(this.getContext(), sb).show();
    }
}
