package app.novel.video.core.layer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.player.layer.net.NetTipLayer;
import video.model.VideoAlbum;

/**
 * The panel the net tip layer shows before a video plays over the mobile network: the video's title
 * and the traffic note; tapping it goes on playing.
 */
public class CacheLoadingLayer {

    public final LinearLayout view;
    public final TextView titleView;
    public final TextView tipView;
    public VideoAlbum album;

    public CacheLoadingLayer(Context context, final NetTipLayer owner) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xCC000000);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        tipView = new TextView(context);
        tipView.setTextColor(0xFFFFFFFF);
        tipView.setText(R.string.player_message_network_3g);
        view.addView(titleView);
        view.addView(tipView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.onClickNetTip();
            }
        });
    }

    public void bindData(VideoAlbum album) {
        this.album = album;
        refresh();
    }

    /** Shows the bound video's title again (after a switch between full and half screen). */
    public void refresh() {
        titleView.setText(album == null || album.title == null ? "" : album.title);
    }
}
