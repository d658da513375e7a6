/*
 * Handles speed-menu callbacks bound to one chapter index. An action either opens the charge menu,
 * shows an off-shelf notice for a blocked chapter, or records the chapter, points the shared read
 * state's next item back at its current item, resets the reader holder and sends a load-failure
 * message. A step looks up the entry at the step index, moves the read state there and builds a
 * request text. If that text is non-empty, it may switch to the AI-role tone, starts voice
 * playback and asks the speed controller for the neighbouring entries. Both callbacks end by
 * telling the controller the chapter changed.
 */
package app.reader.cache;

import android.content.Context;
import android.text.TextUtils;

import app.reader.page2.TtsManager;
import app.tts.message.NovelMessageBuilder;
import app.speech.model.BookInfo;
import reader.speed.menu.SpeedActionListener;
import reader.speed.menu.TtsSpeedController;
import app.tts.tone.menu.AiRoleToneController;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.model.ToolbarState;
import app.reader.clipboard.TtsSettings;

public class TtsPlayListener implements SpeedActionListener {
    public final TextPageController controller;
    public final int chapterIndex;

    @Override
    public void onAction(int action, int status) {
        // Actions 1 and 2 go to the charge menu without checking whether the chapter is blocked;
        // any other action checks blocking first.
        if (action == 1 || action == 2) {
            NovelMessageBuilder.getInstance().send("NOVEL_MSG_SHOW_CHARGE_MENU", null);
        } else if (controller.isChapterBlocked()) {
            controller.showMessage("因部分内容不符合国家相关法律法规要求，本章已下架", "guide_tts_id_off_shelf");
        } else {
            controller.chapterIndex = chapterIndex;
            TtsReadState state = TtsReadState.getInstance();
            state.nextItem = state.currentItem;
            ReaderHolder.getInstance().reset();
            NovelMessageBuilder.getInstance().send("NOVEL_MSG_LOAD_CHAPTER_FAIL", null);
        }
        // Runs after each branch and passes the callback's status, not the stored chapter index.
        controller.notifyChapterChanged(status);
    }

    public TtsPlayListener(TextPageController textPageController, int i) {
        this.controller = textPageController;
        this.chapterIndex = i;
    }

    @Override
    public void onStep(int i) {
        ReaderBridge bridge = ReaderBridge.getInstance();
        String text = null;

        // Without entries or a dispatcher, the text stays null, so only the final change notice is
        // sent.
        if (bridge.entries != null && bridge.eventDispatcher != null) {
            BookInfo target = bridge.findEntryByIndex(i);
            TtsReadState.getInstance().nextItem = target;

            // The progress count is passed as text so that setPositionFromText can reject
            // negatives and pick the matching chapter page.
            if (target.progress != null) {
                TtsReadState.getInstance().setPositionFromText(String.valueOf(target.progress.count));
            }

            text = bridge.eventDispatcher.buildChapterRequest(target);
        }

        if (!TextUtils.isEmpty(text)) {
            AiRoleToneController aiRole = AiRoleToneController.getInstance();
            if (aiRole.enabled) {
                if (TextPageController.getInstance().isTtsRunning()) {
                    ToolbarState player = TtsManager.getInstance().getCurrentPlayer();
                    int remaining1 = TtsManager.getInstance().getLeftTime(true);
                    int remaining2 = TtsManager.getInstance().getLeftTime(false);
                    // The tone switch needs TTS to be running and either some time left or the
                    // player selected, and then either the AI box checked or no hand-selected type
                    // ever stored, which reads as the default -1.
                    if (remaining1 + remaining2 > 0 || player.selected) {
                        if (TtsManager.getInstance().isAiCheckboxChecked() || -1 == TtsManager.getInstance().context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE).getInt("key_tts_last_hand_select_type", -1)) {
                            aiRole.applyAiEnabled(true);
                            TtsSettings.setMultiOfflineType(TtsSettings.isOnlineType());
                            TextPageController.getInstance().stopTts();
                        }
                    }
                }
                String tone = AiRoleToneController.getInstance().getCurrentToneName();
                NovelMessageBuilder.getInstance().send("NOVEL_MSG_UPDATE_TONE_TEXT",tone);
            }
            NovelMessageBuilder.getInstance().send("NOVEL_MSG_TYPE_START_VOICE_TO_TTS", text);

            TextPageController volc = controller;
            String cacheKey = ShiftModelList.encodeKey(0, 0, 0);
            TtsSpeedController speedCtrl = volc.speedController;
            if (speedCtrl != null) {
                // Requests the entries one after and one before the step index, each with its own
                // callback holding this controller; for example, step 4 asks for 5 and 3.
                speedCtrl.setSpeedSettingWithListener(i + 1, cacheKey, new PageEventAdapter(volc));
                volc.speedController.setSpeedSettingWithListener(i - 1, cacheKey, new CacheHolder(volc));
            }
        }
        controller.notifyChapterChanged(i);
    }
}
