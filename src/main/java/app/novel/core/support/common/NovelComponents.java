package app.novel.core.support.common;

import app.novel.core.browser.handler.UrlHandlerImpl;

/**
 * The components the novel SDK runs with (NovelRuntime.getComponents()).
 */
public final class NovelComponents {

    private static final NovelComponents INSTANCE = new NovelComponents();

    public UrlHandler urlHandler = new UrlHandlerImpl();

    public static NovelComponents getInstance() {
        return INSTANCE;
    }
}
