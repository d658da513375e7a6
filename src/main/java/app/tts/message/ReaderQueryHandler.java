/*
 * Answers synchronous queries from the base library by key, reading current values from
 * TextPageController, TtsReadState, ReaderBridge, AiRoleToneController and BitmapUtil and
 * returning them as a plain Object. The msg argument is used only by the voice-data,
 * letter-progress and has-next queries. Unknown keys fall through the switch and yield null, as do
 * the speed-related queries when no speed controller is set, so callers must handle null.
 */
package app.tts.message;

import util.common.BitmapUtil;

import app.reader.cache.ReaderBridge;
import app.reader.cache.TextPageController;
import app.reader.cache.TtsReadState;
import reader.speed.menu.TtsSpeedController;
import app.tts.tone.menu.AiRoleToneController;

public class ReaderQueryHandler {

    public static ReaderQueryHandler instance;

    public static ReaderQueryHandler getInstance() {
        if (instance == null) {
            synchronized (ReaderQueryHandler.class) {
                if (instance == null) {
                    instance = new ReaderQueryHandler();
                }
            }
        }
        return instance;
    }

    public void release(){
        instance = null;
    }

    public Object query(String key, String msg) {
        // Callers must pass a non-null key, because switching on a null String throws
        // NullPointerException.
        switch (key) {
            case "READER_GET_MSG_CURRENT_CHAPTER_CID":
                return TextPageController.getInstance().getCurrentChapterCid();
            case "READER_GET_MSG_CURRENT_CHAPTER_INDEX":
                // The int chapter index is autoboxed to an Integer in the Object result.
                return TextPageController.getInstance().chapterIndex;
            case "READER_GET_MSG_PAY_PREVIEW_CHAPTER":
                TextPageController tc = TextPageController.getInstance();
                TtsSpeedController speedController = tc.speedController;
                // The speed controller may be absent, in which case the answer is null rather than
                // a default item.
                if (speedController != null) {
                    return speedController.getSpeedItem(tc.chapterIndex);
                } else {
                    return null;
                }
            case "READER_GET_MSG_CURRENT_CHAPTER_NAME":
                return TextPageController.getInstance().getCurrentChapterName();
            case "READER_GET_MSG_IS_WORD_IN_PAGE":
                return TextPageController.getInstance().isWordInPage();
            case "READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP":
                return TextPageController.getInstance().isWordInPageForJump();
            case "READER_GET_MSG_READ_BOOK_INFO":
                return ReaderBridge.getInstance().buildBookInfo();
            case "READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME":
                TtsReadState readState = TtsReadState.getInstance();
                // Returns the same getProgressPercent value that ReaderMessageHandler's chapter
                // sync pushes as the maximum progress.
                return readState.getProgressPercent();
            case "READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE":
                TextPageController tcc = TextPageController.getInstance();
                return tcc.getSizeOfTextBefore();
            case "READER_GET_MSG_CURRENT_CHAPTER_CATALOGS":
                TextPageController textPageController = TextPageController.getInstance();
                TtsSpeedController controller = textPageController.speedController;
                if (controller != null) {
                    return controller.getSpeedItems();
                } else {
                    return null;
                }
            case "READER_GET_MSG_IS_SAME_BOOK":
                return BitmapUtil.isSameBook();
            case "READER_GET_MSG_TONE_TEXT":
                return AiRoleToneController.getInstance().getCurrentToneName();

            case "READER_GET_IS_VOICE_DATA":
                return ReaderBridge.getInstance().hasEntry(msg);
            case "READER_GET_LETTER_PROGRESS_INFO":
                return ReaderBridge.getInstance().locateWord(msg);
            case "READER_GET_TONE_SELECTED_INFO"://获取选中音色
                // Tone and speed selections are read from ReaderBridge, not from the tone and
                // speed controllers used elsewhere in this switch.
                return ReaderBridge.getInstance().getReadingSettings();
            case "READER_GET_SPEED_SELECTED_INFO"://获取当前选中倍速
                return ReaderBridge.getInstance().getPageCount();
            case "READER_GET_HAS_NEXT_DATA":
                // Unlike the other page queries, this one passes msg through to hasNextData.
                return TextPageController.getInstance().hasNextData(msg);
        }
        return null;
    }
}
