package app.box.novel.scheme.config;

/**
 * The box scheme the novel bridge recognises.
 */
public final class BuildConfig {

    public static final String SCHEME = "baiduboxapp";

    private BuildConfig() {
    }
}
