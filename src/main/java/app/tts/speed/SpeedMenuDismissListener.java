/*
 * When the speed popup closes, logs through TtsReportLogger that the speed panel closed, then
 * reports the selected playback speed.
 */
package app.tts.speed;

import android.widget.PopupWindow;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;

import app.reader.stat.TtsReportLogger;

/**
 * 倍速菜单关闭监听
 */
public class SpeedMenuDismissListener implements PopupWindow.OnDismissListener {
    /**
     * The popup argument is not kept.
     */
    public SpeedMenuDismissListener(SpeedMenuView.SpeedMenuPopup speedMenuPopup) {
    }

    @Override
    public void onDismiss() {
        //倍速菜单
        TtsReportLogger.getInstance().closeSpeedPanel();
        //播放速度
        TtsReportLogger.getInstance().reportSpeedSelected();
    }
}
