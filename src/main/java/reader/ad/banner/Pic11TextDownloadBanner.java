package reader.ad.banner;

import android.annotation.SuppressLint;
import android.view.View;

import com.example.novelaarmerge.R;

import app.novel.module.ad.reader.banner.listener.BannerCloseListener;
import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * 图片列表下载广告
 */
@SuppressLint("ViewConstructor")
public class Pic11TextDownloadBanner extends AdBannerView {

    public Pic11TextDownloadBanner(boolean showClose) {
        super(NovelRuntime.getAppContext(), null, showClose);
    }

    @Override
    public int getLayoutId() {
        // The close-button layout is used only when NovelAdUtils.isAdSwitchOn(showClose) is
        // true.
        return NovelAdUtils.isAdSwitchOn(showClose) ? R.layout.reader_bottom_banner_pic11_text_downloadbtn_with_close_layout
                : R.layout.reader_bottom_banner_pic11_text_downloadbtn_layout;
    }

    @Override
    public int getPlaceholderRes(boolean wideImage) {
        // Ignores wideImage: this style always uses the 1:1 placeholder.
        return isNightMode() ? R.drawable.novel_ic_bottom_banner_pic_11_append_default_img_night : R.drawable.novel_ic_bottom_banner_pic_11_append_default_img_day;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            if (listener != null) {
                ((BannerCloseListener) listener).close();
            }
            return;
        }
        // Any click other than close acts as a click on the download button; without one it does
        // nothing.
        if (downloadButton != null) {
            downloadButton.performClick();
        }
    }
}
