package reader.base.core.download.data;

import novel.shelf.util.AppConfig;

/** Settings of the download manager: LOGVV turns on its verbose log. */
public final class Constants {
    public static final boolean LOGVV = AppConfig.DEBUG;

    private Constants() {
    }
}
