package com.baidu.searchbox.reader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import org.geometerplus.android.fbreader.FBReader;

import app.novel.chapter.cache.ShiftModelList;
import app.reader.core.api.ReaderController;
import app.reader.data.ReaderServiceHolder;
import app.reader.menu2.ReaderHelper;
import app.reader.page2.ReaderPresenter;
import reader.manager.ChapterStyle;

/**
 * What the reader answers the novel side by name (ReaderManager.invokeScript, through
 * ReaderPluginDispatcher): the chapter shown, whether the pay preview is up, the colour theme, a
 * jump to the chapter's start, a text file's charset and the main menu.
 */
public final class ReaderPluginApi {
    private static final ReaderPluginApi INSTANCE = new ReaderPluginApi();

    /** How much of a file the charset is told from. */
    static final int CHARSET_PROBE_BYTES = 8192;

    private ReaderPluginApi() {
    }

    public static ReaderPluginApi getInstance() {
        return INSTANCE;
    }

    /** The chapter of the page shown, as the reader's data keeps it; null before one is shown. */
    public ChapterStyle getCurrentChapter() {
        return ReaderServiceHolder.repository.currentChapter;
    }

    public Boolean isPayPreviewShowing() {
        ReaderController controller = ReaderController.instance;
        return controller != null && controller.isPayPreviewShowing();
    }

    /** The name of the reader's colour profile ("defaultDark" at night); null without a reader. */
    public String getReaderTheme() {
        ReaderController controller = ReaderController.instance;
        return controller instanceof ReaderPresenter ? ((ReaderPresenter) controller).getColorProfileName() : null;
    }

    /** Moves the reader to the start of the chapter shown and draws it there. */
    public void gotoCurrentChapterStartPosition() {
        ReaderController controller = ReaderController.instance;
        if (!(controller instanceof ReaderPresenter)) {
            return;
        }
        ReaderPresenter presenter = (ReaderPresenter) controller;
        int chapterIndex = presenter.getCurrentChapterIndex();
        if (chapterIndex < 0) {
            return;
        }
        presenter.gotoPosition(chapterIndex, ShiftModelList.encodeKey(0, 0, 0));
        presenter.refreshWidget(0);
    }

    /**
     * The charset a local text file is written in: told by its byte order mark, else UTF-8 when its
     * start decodes as UTF-8, else GB18030; null when the file cannot be read.
     */
    public String detectFileCharset(String path) {
        byte[] head = new byte[CHARSET_PROBE_BYTES];
        int length = 0;
        try (InputStream in = new FileInputStream(path)) {
            int n;
            while (length < head.length && (n = in.read(head, length, head.length - length)) != -1) {
                length += n;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (length >= 3 && (head[0] & 0xFF) == 0xEF && (head[1] & 0xFF) == 0xBB && (head[2] & 0xFF) == 0xBF) {
            return "UTF-8";
        }
        if (length >= 4 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xFE && head[2] == 0 && head[3] == 0) {
            return "UTF-32LE";
        }
        if (length >= 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xFE) {
            return "UTF-16LE";
        }
        if (length >= 2 && (head[0] & 0xFF) == 0xFE && (head[1] & 0xFF) == 0xFF) {
            return "UTF-16BE";
        }
        return isUtf8(head, length) ? "UTF-8" : "GB18030";
    }

    /** Whether the bytes decode as UTF-8; a sequence cut off at the end of the probe still counts. */
    static boolean isUtf8(byte[] bytes, int length) {
        int end = length;
        // a multi-byte character the probe cut off is left out
        for (int back = 1; back <= 3 && end - back >= 0; back++) {
            int b = bytes[end - back] & 0xFF;
            if (b >= 0xC0) {
                int need = b >= 0xF0 ? 4 : b >= 0xE0 ? 3 : 2;
                if (need > back) {
                    end -= back;
                }
                break;
            }
            if (b < 0x80) {
                break;
            }
        }
        CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        try {
            decoder.decode(ByteBuffer.wrap(bytes, 0, end));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }

    public void showMainMenuWithAutoBuy() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            reader.showMainMenu();
        }
    }
}
