package app.ad.banner;

import android.os.CountDownTimer;

/**
 * The reader banner's countdown: the one running (instance) and its timer, which the reader
 * cancels when it stops.
 */
public class BannerCountDown {
    public static BannerCountDown instance;

    public CountDownTimer timer;
}
