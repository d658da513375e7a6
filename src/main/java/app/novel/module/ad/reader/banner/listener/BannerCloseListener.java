package app.novel.module.ad.reader.banner.listener;

/**
 * A bottom banner's listener that also takes its close button: the banners hand the tap on to it.
 */
public interface BannerCloseListener {
    void close();
}
