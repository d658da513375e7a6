package app.novel.net.callback;

public final class BuildConfig {
}
