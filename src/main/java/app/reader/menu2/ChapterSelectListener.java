/*
 * Forwards a chosen index to the host's listener as the matching ExtendedBookItem, then refreshes
 * the host's active menu.
 */
package app.reader.menu2;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.model.ExtendedBookItem;

public class ChapterSelectListener implements BMenuView.f {
        public final ReaderMenuController host;
        public ChapterSelectListener(ReaderMenuController host) { this.host = host; }
        @Override
        public void onItemChosen(int chapterIndex) {
            // Negative or out-of-range indexes, a null chapter list and a null listener are all
            // ignored, but the menu is still refreshed.
            if(host.chapters != null && chapterIndex >= 0 && chapterIndex < host.chapters.size()) {
                if (host.listener != null) {
                    ExtendedBookItem chapter = host.chapters.get(chapterIndex);
                    host.listener.onChapterChosen(chapter);
                }
            }
            host.refreshActiveMenu();
        }
    }
