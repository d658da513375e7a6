/*
 * Shows and hides a full-screen panel view that the launcher cache builds for a chapter style. It
 * keeps the panel's visibility in state and, through setShown, tells the menu controller after
 * each change. showChapter stops voice playback before building the view. While TTS page shifting
 * is active it only marks the panel as shown; otherwise it attaches the view to the container and
 * reports performance events. resetOrientation returns the reader to portrait through the
 * presenter's action map.
 */
package app.reader.menu2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.reader.clipboard.DanmuGuide;
import reader.ui.task.PerformanceTracker;
import app.reader.page2.ReaderPresenter;
import app.reader.text.config.action.ActionMap;
import app.reader.autoscroll.ShiftPageViewController;
import reader.manager.AdCache;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;
import app.reader.menu.PanelVisibility;

import java.util.ArrayList;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;

public class ReaderPanelController {
    public View view;
    public ChapterStyle item;
    public Context context;
    public ViewGroup container;
    public ArrayList<Integer> indexes;
    public ReaderPresenter reader;
    //面板显示状态
    public PanelVisibility state = PanelVisibility.Hide;
    public PanelListener listener;

    public ReaderPanelController(Context context, ViewGroup container, ReaderPresenter reader) {
        this.context = context;
        this.container = container;
        this.reader = reader;
        this.indexes = new ArrayList<>();
    }

    public boolean isShown() {
        return state == PanelVisibility.Show;
    }

    /**
     * Returns false when the launcher creates no view, or when TTS is inactive and there is no
     * container. The view field is overwritten before the null check, so a failed call leaves it
     * null and a later hide does nothing.
     */
    public boolean showChapter(ChapterStyle item) {
        VoicePlayManager voicePlayManager = ReaderHelper.getReaderController().voicePlayer;
        if (voicePlayManager != null) {
            voicePlayManager.setState(VoicePlayManager.m.STOP);
        }
        final AdCache launcher = ReaderManager.getInstance(context).launcher;
        view = launcher.createView(context, item);
        if (view == null) {
            return false;
        }
        if (reader != null) {
            reader.showReaderMenu();
        }

        // In this branch the view is never added or made visible; only the state and the menu are
        // updated.
        if (ShiftPageViewController.isTtsActive()) {
            setShown(true);
            return true;
        } else if (container != null) {
            // The view is only added when it has no parent. Android throws if a view that already
            // has a parent is added again.
            if (view.getParent() == null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(view, params);
            }
            view.setVisibility(View.VISIBLE);
            DanmuGuide.getInstance().scheduleCloseGuide(false);
            setShown(true);
            PerformanceTracker.reportReaderStart("canvas", "pay");
            PerformanceTracker.reportChapterLoaded(item.chapterIndex);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing when no view exists, so state is left unchanged in that case.
     */
    public void hide() {
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
            setShown(false);
        }
    }

    /**
     * Needs both reader and context. The listener's onHide fires before the ZLibrary lookup, so it
     * is called even when no library instance exists.
     */
    public void resetOrientation() {
        if (reader != null && context != null) {
            if (listener != null) {
                listener.onHide();
            }
            ReaderManager launcher = ReaderManager.getInstance(context);
            ZLibrary lib = ZLibrary.Instance();
            if (lib == null) {
                return;
            }
            final String orientation = lib.getOrientationOption().getValue();
            // For a stored "landscape" orientation, the portrait action runs here, and the
            // orientation mode becomes 2 unless it is currently 0. The portrait action then runs
            // once more below, whatever the orientation is.
            if ("landscape".equals(orientation)) {
                // The presenter is used through its ActionMap type to look up actions by name.
                ActionMap actionMap = reader;
                Object[] params = new Object[0];
                ActionMap.Action action = actionMap.actions.get("screenOrientationPortrait");
                if (action != null) {
                    action.checkAndRun(params);
                }
                if (launcher.orientationMode != 0) {
                    launcher.setOrientationMode(2);
                }
            }
            ActionMap actionMap = reader;
            Object[] params = new Object[0];
            ActionMap.Action action = actionMap.actions.get("screenOrientationPortrait");
            if (action != null) {
                action.checkAndRun(params);
            }
        }
    }

    /**
     * A true argument maps to Show and false to Hide. The menu controller then recomputes menu
     * visibility; this step is skipped when there is no controller.
     */
    public final void setShown(boolean hasPage) {
        state = hasPage ? PanelVisibility.Show : PanelVisibility.Hide;
        ReaderMenuController controller = ReaderHelper.getMenuController();
        if (controller != null) {
            controller.updateMenuVisibility();
        }
    }

    /**
     * This class only calls onHide, from resetOrientation.
     */
    public interface PanelListener {

        void onShow();

        void onHide();
    }
}
