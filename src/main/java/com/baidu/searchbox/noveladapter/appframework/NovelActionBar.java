package com.baidu.searchbox.noveladapter.appframework;

/**
 * The novel screens' action bar names: which title template (black or white text) a screen asks for.
 */
public final class NovelActionBar {

    public enum TitleTemplate {
        BALCK_TITLE_TEMPLATE,
        WHITE_TITLE_TEMPLATE
    }

    private NovelActionBar() {
    }
}
