/*
 * Runs BookFreeCallback on a downloaded shelf item while the reader is flagged as in front, and
 * checks that the toast shown carries the item's text, here held in bookId.
 */
package app.novel.shelf2;

import static org.junit.Assert.assertEquals;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The book-free answer tells the reader in front of its 7 days free by the answer's toast text. */
@RunWith(RobolectricTestRunner.class)
public class BookFreeCallbackTest {

    @Test
    public void theSevenDaysFreeToastShowsInTheReader() {
        ShelfItem item = new ShelfItem();
        item.isDownloaded = true;
        item.bookId = "7 days free for you";
        // readerResumed is static, so it is reset in finally to keep a failure here from leaking
        // into other tests.
        NovelCoreReaderManagerCallbackImpl.readerResumed = true;
        try {
            new BookFreeCallback(BookShelfManager.getInstance(), 7003, RuntimeEnvironment.getApplication(), true).accept(item);
        } finally {
            NovelCoreReaderManagerCallbackImpl.readerResumed = false;
        }
        assertEquals("7 days free for you", ShadowToast.getTextOfLatestToast());
    }
}
