package app.splash2;

/**
 * What a launcher splash tells the splash flow: its resources, whether it shows ads at all, and
 * where to go when the splash is over.
 */
public interface SplashConfig {

    boolean isNoSplashAd();

    int getNoAdLayoutResId();

    int getNoAdTimeOutInterval();

    int getProgressResId();

    int getSplashBackgroundResId();

    int getNoAdProgressResId();

    boolean isAdShown();

    void onSplashSkipped();
}
