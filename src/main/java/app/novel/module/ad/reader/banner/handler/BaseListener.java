package app.novel.module.ad.reader.banner.handler;

/**
 * The listener of a one-picture bottom banner (ImageAdBanner): a tap on the banner.
 */
public interface BaseListener {
    void onClick();
}
