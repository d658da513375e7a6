package reader.ad.banner;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * 16:9视频下载
 */
@SuppressLint("ViewConstructor")
public class Video169TextDownloadBanner extends AdBannerView {
    public Video169TextDownloadBanner(boolean withImeClose) {
        super(NovelRuntime.getAppContext(), null, withImeClose);
    }

    @Override
    public int getLayoutId() {
        // The with-close layout is chosen only when NovelAdUtils.isAdSwitchOn(showClose)
        // returns true; otherwise the plain layout.
        return NovelAdUtils.isAdSwitchOn(showClose) ? R.layout.reader_bottom_banner_video169_text_downloadbtn_with_close_layout
                : R.layout.reader_bottom_banner_video169_text_downloadbtn_layout;
    }
}
