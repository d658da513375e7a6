package reader.ad.banner;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * 3：2图下载按钮广告样式
 */
@SuppressLint("ViewConstructor")
public class Pic32TextButtonBanner extends AdBannerView {

    public Pic32TextButtonBanner(boolean withImeClose) {
        super(NovelRuntime.getAppContext(), null, withImeClose);
    }

    @Override
    public int getLayoutId() {
        // The with-close layout is chosen only when NovelAdUtils.isAdSwitchOn(showClose)
        // returns true; otherwise the plain layout.
        return NovelAdUtils.isAdSwitchOn(showClose) ?
                R.layout.reader_bottom_banner_pic32_text_btn_with_close_layout
                : R.layout.reader_bottom_banner_pic32_text_btn_layout;
    }
}
