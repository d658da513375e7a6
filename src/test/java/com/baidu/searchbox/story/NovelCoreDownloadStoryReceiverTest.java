package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.db.download.SearchBoxDownloadDao;
import app.novel.download.adapter.DownloadViewHolder;
import app.novel.download.list.cell.ChapterCell;
import app.novel.download.list.cell.IntervalCell;
import app.novel.net.callback.BaseTask;
import appserver.LoopbackServer;
import novel.download.manager.NovelDownloadDataManager;
import novelserver.NovelServer;

/**
 * The book detail's download request (the story receiver's broadcast) opens the book's download
 * list; when the chosen chapters start downloading, a book not yet on the shelf is added to it.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelCoreDownloadStoryReceiverTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        String url = server.start();
        System.setProperty("novel.server.url", url);
        // The novel API's tasks keep the base url of the run their class first loaded in.
        String prefix = BaseTask.urlPrefix;
        if (!prefix.startsWith(url)) {
            server.stop();
            server = new NovelServer(new File("stubs/novelserver/data"));
            System.setProperty("novel.server.url", server.start(Uri.parse(prefix).getPort()));
        }
        NovelDownloadDataManager.bookInfoMap.clear();
        NovelDownloadDataManager.currentBookId = null;
        deleteChapterFiles();
    }

    /** Chapter files stay on the shared external storage between test classes. */
    private static void deleteChapterFiles() {
        File[] chapters = new File(NovelDownloadDataManager.getBookFolderPath("1001")).listFiles();
        for (int i = 0; chapters != null && i < chapters.length; i++) {
            chapters[i].delete();
        }
    }

    @After
    public void stopServer() {
        NovelDownloadDataManager.clearTaskList();
        NovelDownloadDataManager.currentBookId = null;
        NovelDownloadDataManager.finishRunnable = null;
        deleteChapterFiles();
        server.stop();
        System.clearProperty("novel.server.url");
    }

    private static Intent detailDownload(String gid) {
        Intent intent = new Intent();
        intent.putExtra("gid", gid);
        intent.putExtra("filename", "The Harbour Lights");
        intent.putExtra("free", "1");
        intent.putExtra("isInShelf", 0);
        return intent;
    }

    @Test
    public void detailDownloadOpensTheListAndShelvesTheBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new NovelCoreDownloadStoryReceiver().onReceive(app, detailDownload("1001"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelDownloadListActivity.class.getName(), started.getComponent().getClassName());
        NovelDownloadListActivity list = Robolectric.buildActivity(NovelDownloadListActivity.class, started).setup().get();
        assertEquals("detail", list.getUbcPage());

        LoopbackServer.waitFor(() -> list.mAdapter.getItemCount() > 1);
        ((IntervalCell) row(list, 0).item).container2.performClick();
        ((ChapterCell) row(list, 1).item).leftIcon.performClick();
        String free = list.getString(com.example.novelaarmerge.R.string.novel_download_list_vip_btn_free_download);
        LoopbackServer.waitFor(() -> free.contentEquals(list.mSubmitButton.getText()));
        list.mSubmitButton.performClick();
        LoopbackServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return SearchBoxDownloadDao.getInstance().getBookByGid("1001") != null && NovelDownloadDataManager.finished;
        });
        assertNotNull(SearchBoxDownloadDao.getInstance().getBookByGid("1001"));
        assertNull(NovelDownloadDataManager.finishRunnable);
    }

    private static DownloadViewHolder row(NovelDownloadListActivity list, int position) {
        RecyclerView rv = list.mRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return (DownloadViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void whileAnotherBookDownloadsNoListOpens() {
        Application app = RuntimeEnvironment.getApplication();
        NovelDownloadDataManager.currentBookId = "2002";
        new NovelCoreDownloadStoryReceiver().onReceive(app, detailDownload("1001"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
