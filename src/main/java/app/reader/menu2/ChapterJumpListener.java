package app.reader.menu2;

import com.baidu.searchbox.reader.view.BMenuView;

/**
 * The chapter list's listener: a chapter tapped is opened by the reader (ReaderMenuController.jumpToChapter).
 */
public class ChapterJumpListener implements BMenuView.MenuListener {
    public final ReaderMenuController owner;

    public ChapterJumpListener(ReaderMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onChapterSelected(int chapterIndex) {
        owner.jumpToChapter(chapterIndex);
    }
}
