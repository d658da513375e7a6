package reader.ad.banner;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * 广告容器Banner
 */
@SuppressLint("ViewConstructor")
public class AdContainerBanner extends AdBannerView {

    public AdContainerBanner(boolean showClose) {
        super(NovelRuntime.getAppContext(), null, showClose);
    }

    @Override
    public int getLayoutId() {
        // One layout regardless of showClose; isAdPlayerEnabled is not consulted here.
        return R.layout.reader_bottom_banner_ad_container_layout;
    }
}
