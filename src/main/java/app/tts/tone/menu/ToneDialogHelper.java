/*
 * Reacts to progress events for the AI tone controller by type code, toggling the controller's AI
 * state and refreshing its UI and the reader.
 */
package app.tts.tone.menu;

import app.reader.cache.ReaderHolder;

import app.reader.core.api.ProgressListener;

import app.reader.page2.TtsManager;

public class ToneDialogHelper implements ProgressListener {
    public final AiRoleToneController aiRoleToneController;

    public ToneDialogHelper(AiRoleToneController aiRoleToneController, PlayerStartTask runnable) {
        this.aiRoleToneController = aiRoleToneController;
    }

    @Override
    public void onProgressChanged(int type, int extra) {
        // Type 2 only refreshes the controller and the reader.
        if (type == 2) {
            AiRoleToneController.updateUi(this.aiRoleToneController);
            ReaderHolder.getInstance().refresh();
        }
        else if (type == 1) {
            // Type 1 reads the remaining reward time from the NOVEL_SP_READER preferences, 600
            // when absent, saves it, enables AI and tells the controller the read-back time with
            // code 103.
            int leftTime = (int) TtsManager.getInstance().context.getSharedPreferences("NOVEL_SP_READER", 0).getLong("key_tts_multi_reward_total_left_time", 600);
            TtsManager.getInstance().saveLeftTime(false, leftTime);
            AiRoleToneController.updateAiEnabled(ToneDialogHelper.this.aiRoleToneController, true);
            int leftTime2 = TtsManager.getInstance().getLeftTime(false);
            ToneDialogHelper.this.aiRoleToneController.notifyToneChanged(leftTime2, 103);
            ToneDialogHelper.this.aiRoleToneController.refreshUi();
            ReaderHolder.getInstance().refresh();
        } else {
            // Type 3 disables AI, unchecks the multi-role switch when present and refreshes the
            // reader; types 4 and 5 disable AI and refresh only the controller's UI; any other
            // code is ignored.
            if (type != 3) {
                if (type == 4 || type == 5) {
                    AiRoleToneController.updateAiEnabled(ToneDialogHelper.this.aiRoleToneController, false);
                    ToneDialogHelper.this.aiRoleToneController.refreshUi();
                    return;
                }
                return;
            }
            AiRoleToneController.updateAiEnabled(ToneDialogHelper.this.aiRoleToneController, false);
            if (ToneDialogHelper.this.aiRoleToneController.multiRoleSwitch != null) {
                ToneDialogHelper.this.aiRoleToneController.multiRoleSwitch.setChecked(false);
            }
            ReaderHolder.getInstance().refresh();
        }
    }
}
