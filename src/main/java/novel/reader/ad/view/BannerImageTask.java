/*
 * Finds the pirated-banner image view inside a ReaderOperateBannerView, points it at the banner's
 * imageUrl, and then logs a stack trace tagged with the view name.
 */
package novel.reader.ad.view;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.ReaderOperateBannerView;
import com.example.novelaarmerge.R;

import app.novel.discovery.ui.NovelLog;

public class BannerImageTask implements Runnable {
    public final ReaderOperateBannerView banner;

    @Override
    public void run() {
        NovelContainerImageView imageView =
                (NovelContainerImageView) this.banner.findViewById(R.id.ad_pirated_banner);
        // The URL is read when the task runs, not when it is built. If the layout has no view with
        // that id, nothing is set or logged.
        if (imageView != null) {
            imageView.setImageURI(this.banner.imageUrl);
            NovelLog.logStackTrace("ReaderOperateBannerView");
        }

    }

    public BannerImageTask(ReaderOperateBannerView banner) {
        this.banner = banner;
    }
}
