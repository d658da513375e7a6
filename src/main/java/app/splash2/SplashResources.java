package app.splash2;

/**
 * The launcher's splash background and progress drawable, kept for the later (hot start and exit)
 * splash screens so they look like the first one.
 */
public class SplashResources {
    public static int splashBackgroundRes;
    public static int progressDrawableRes;
}
