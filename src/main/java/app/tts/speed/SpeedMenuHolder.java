/*
 * Lazily created shared holder for the speed menu view, built from the application context rather
 * than an activity.
 */
package app.tts.speed;

import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * 倍速控件
 */
public class SpeedMenuHolder {
    public SpeedMenuView menuView;

    public static SpeedMenuHolder instance;

    /**
     * The instance is made on the first call and reused afterwards.
     */
    public static SpeedMenuHolder getInstance() {
        if (instance == null) {
            instance = new SpeedMenuHolder();
        }
        return instance;
    }

    /**
     * Each call builds a new SpeedMenuView and replaces the stored one.
     */
    public SpeedMenuView createMenuView() {
        menuView = new SpeedMenuView(NovelRuntime.getAppContext());
        return menuView;
    }
}
