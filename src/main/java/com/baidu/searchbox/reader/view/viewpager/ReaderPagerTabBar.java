package com.baidu.searchbox.reader.view.viewpager;

/**
 * The tab bar over the reader's chapter and bookmark pages.
 */
public class ReaderPagerTabBar {
    /** Hears the bar (or its header) asking for the pages to be closed. */
    public interface CloseListener {
        void onClose();
    }
}
