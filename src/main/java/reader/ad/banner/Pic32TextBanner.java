package reader.ad.banner;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * 信息流 3：2图
 */
@SuppressLint("ViewConstructor")
public class Pic32TextBanner extends AdBannerView {

    public Pic32TextBanner(boolean showClose) {
        super(NovelRuntime.getAppContext(), null, showClose);
    }

    @Override
    public int getLayoutId() {
        // The with-close layout is used only when NovelAdUtils.isAdSwitchOn(showClose) is
        // true.
        return NovelAdUtils.isAdSwitchOn(showClose) ? R.layout.reader_bottom_banner_pic32_text_with_close_layout
                : R.layout.reader_bottom_banner_pic32_text_layout;
    }
}
