package reader.novel.sdk.ad.video.player.widget.large.listener;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;

import ads.track.AdElementType;
import ads.track.AdScene2;
import novel.ad.video.control.detail.DetailAdBase;

/**
 * The download button of a video ad's bottom bar or card: after the task has taken the tap, the
 * click on the button is reported for the ad.
 */
public class BottomDownloadListener implements NovelAdVvBottomDownloadBtnView.DownloadClickListener {
    public final View host;
    public final DetailAdBase ad;

    public BottomDownloadListener(View host, DetailAdBase ad) {
        this.host = host;
        this.ad = ad;
    }

    @Override
    public void onDownloadClick() {
        if (ad != null) {
            ad.reportClick(AdScene2.NOVELDETAIL, AdElementType.BUTTON);
        }
    }
}
