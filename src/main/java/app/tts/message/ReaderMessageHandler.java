/*
 * Dispatches incoming messages from the base library by key to reader-side objects: ReaderHolder's
 * controller for playback and navigation, TextPageController for page text, AiRoleToneController
 * for voices, and TtsReadState for shared playback progress. The content string is parsed per key
 * as a chapter index, a chapter id, a boolean or book info. The result is true only for keys that
 * break out of the switch; keys that return inside it, and unknown keys, report false. A changed
 * maximum progress is pushed back through NovelMessageBuilder.
 */
package app.tts.message;

import android.text.TextUtils;

import reader.manager.BookInfo;

import java.util.Map;

import app.reader.cache.ReaderBridge;
import app.reader.cache.ReaderHolder;
import app.reader.cache.TextPageController;
import app.reader.cache.TtsReadState;
import app.tts.tone.menu.AiRoleToneController;
import app.tts.tone.menu.SpeedMenu;
import app.tts.tone.menu.ToneDialogHelper;

public class ReaderMessageHandler {

    public static ReaderMessageHandler instance;

    public static ReaderMessageHandler getInstance() {
        if (instance == null) {
            synchronized (ReaderMessageHandler.class) {
                if (instance == null) {
                    instance = new ReaderMessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Dropping the shared instance lets the next getInstance call build a fresh handler.
     */
    public void release(){
        instance = null;
    }

    /**
     * 阅读器 返回对应信息给基础库
     * s: key
     * s1: content
     */
    public boolean handleMessage(String s, String s1) {
        // Callers must pass a non-null key, because switching on a null String throws
        // NullPointerException.
        switch (s) {
            case "READER_MSG_START_CHAPTER_INDEX":
                // Content that is not a number, or is negative, leaves index at -1, so no jump
                // happens. For example, "12" jumps to chapter 12 and "abc" does nothing.
                int index = -1;
                try {
                    index = Integer.parseInt(s1);
                } catch (Exception e) {
                }
                if (index >= 0) {
                    ReaderHolder.getController().jumpToChapter(index);
                }
                return false;
            case "READER_MSG_SYNC_CHAPTER_SRCID"://同步章节srcid
            {
                TtsReadState readState = TtsReadState.getInstance();
                // Resetting maxProgress to -1 before recomputing it means the comparison below
                // sends maxProgressChanged unless the recomputed percent is itself -1.
                readState.maxProgress = -1;
                readState.chapterFinished = false;
                app.speech.model.BookInfo chapter = null;
                Map<String, app.speech.model.BookInfo> chapterMap = ReaderBridge.getInstance().entries;
                if (chapterMap != null) {
                    // The content is the chapter's src id, used as the key into the bridge's entry
                    // map. A missing map or an unknown id leaves nextItem null.
                    chapter = chapterMap.get(s1);
                }
                readState.nextItem = chapter;
                if (chapter != null) {
                    int chapterIndex = chapter.firstPage;
                }
                int maxProgress = readState.getProgressPercent();
                if (maxProgress != readState.maxProgress) {
                    readState.maxProgress = maxProgress;
                    NovelMessageBuilder.getInstance().maxProgressChanged(String.valueOf(maxProgress));
                }
                break;
            }
            case "READER_MSG_SYNC_WORD_INDEX"://进度
                TtsReadState.getInstance().setPositionFromText(s1);
                break;
            case "READER_MSG_SYNC_SPEECH_PROGRESS"://进度
                TtsReadState.getInstance().jumpToText(s1);
                break;
            case "READER_MSG_TYPE_START_VOICE":
                // Empty content, or content for which BookInfo.parse returns null, starts nothing,
                // yet the case still reports true.
                if (!TextUtils.isEmpty(s1)) {
                    BookInfo info = BookInfo.parse(s1);
                    if (info != null) {
                        ReaderHolder.getController().startVoice(info);
                    }
                }
                break;
            case "READER_MSG_START_OLD_VOICE":
                ReaderHolder.getController().startOldVoice();
                return false;
            case "READER_MSG_TYPE_RELEASE_ALL":
                ReaderHolder.getController().releaseAll();
                break;
            case "READER_MSG_SHOW_TTS_SPEED_MENU":
                new SpeedMenu().initMenu();
                return false;
            case "READER_MSG_PLAY_MESSAGE":
                TextPageController.getInstance().playMessage(s1);
                return false;
            case "READER_MSG_RESET_AND_REPAINT":
                // This case only calls stopTask on the bridge; no repaint is issued here.
                ReaderBridge.getInstance().stopTask();
                return false;
            case "READER_MSG_PLAY_PREVIOUS":
                ReaderHolder.getController().playPrevious();
                break;
            case "READER_MSG_PLAY_NEXT":
                ReaderHolder.getController().playNext();
                break;
            case "READER_MSG_SHOW_TONE_MENU":
                // Any text other than "true" (case ignored) parses as false, including null.
                boolean showClose = Boolean.parseBoolean(s1);
                AiRoleToneController mgr = AiRoleToneController.getInstance();
                mgr.bindToneMenu(showClose);
                return false;
            case "READER_MSG_RELOAD_BOOK":
                TextPageController.getInstance().reloadBook();
                return false;
            case "READER_MSG_STORE_POSITION":
                TextPageController.getInstance().storePosition();
                return false;
            case "READER_MSG_GOTO_POSITION":
                ReaderHolder.getController().gotoPosition();
                return false;
            case "READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST":
                TextPageController textPageController = TextPageController.getInstance();
                // Checks the chapter the page controller currently holds, so the content string is
                // ignored.
                textPageController.checkFirstLast(textPageController.chapterIndex);
                return false;
            case "READER_MSG_HIDE_MAIN_MENU_VIEW":
                ReaderHolder.getController().hideMainMenuView();
                return false;
            case "READER_MSG_CHANGE_SYNTHESIZER_DATA": //ai换角
                AiRoleToneController.getInstance().applyAiSetting(s1);
                return false;
            case "READER_MEG_PLAY_STATUS_CHANGED":
                ReaderHolder.getController().playStatusChanged(s1);
                return false;
            case "READER_MEG_CLOSE_READER":
                ReaderBridge.getInstance().closeReader();
                return false;
            case "READER_MEG_DISABLE_TURN_PAGE":
            {
                TtsReadState readState = TtsReadState.getInstance();
                readState.turnPageEnabled = false;
                readState.turnPageDisabledTime = System.currentTimeMillis();
                return false;
            }
            case "READER_MEG_MULTI_ROLES_TTS_DIALOG_CLOSE":
            {
                AiRoleToneController toneController = AiRoleToneController.getInstance();
                // A tone listener is created on demand, so the close notification still reaches
                // one even if none was registered earlier. The arguments 3 and 0 are passed
                // through as given.
                if (toneController.toneListener == null) {
                    toneController.toneListener = new ToneDialogHelper(toneController, null);
                }
                toneController.toneListener.onProgressChanged(3, 0);
                return false;
            }
            default:
                return false;
        }
        return true;
    }
}
