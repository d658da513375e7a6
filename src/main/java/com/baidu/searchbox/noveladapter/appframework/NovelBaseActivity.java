/*
 * Adapts BaseActivity to the novel interfaces it implements, mostly by forwarding to super or
 * writing its protected fields directly. Transition values go either to static fields shared by
 * the class (setDimensions) or to this instance alone (setPendingTransition). immersionEnabled
 * gates both the night-mode reapply and setDisplayMode. immersionHelper is shared state:
 * setDisplayMode creates a BaseDialog2 when it is null, while setNovelHelper swaps in a
 * NovelDialog and dismisses the one it replaces.
 */
package com.baidu.searchbox.noveladapter.appframework;

import com.baidu.searchbox.appframework.BaseActivity;

import novelsdk.core.app.dialog.BaseDialog2;
import app.slide.Slidable;
import app.novel.ui.actionbar.NovelDialog;
import app.novel.core.BaseBrowserInterface;
import app.reader.toolbar.ToolbarDataSource;
import app.reader.toolbar.ToolbarExtras;
import app.reader.toolbar.ToolbarProvider;
import app.theme.listener.NightModeListener;

public class NovelBaseActivity extends BaseActivity implements NightModeListener, ToolbarDataSource, ToolbarProvider, ToolbarExtras, BaseBrowserInterface {

    /**
     * Writes static fields, so the values are held by the BaseActivity class rather than this
     * instance; left goes to nextEnterIn, top to nextEnterOut, right to nextExitIn and bottom to
     * nextExitOut.
     */
    public static void setDimensions(int left, int top, int right, int bottom) {
        BaseActivity.nextEnterIn = left;
        BaseActivity.nextEnterOut = top;
        BaseActivity.nextExitIn = right;
        BaseActivity.nextExitOut = bottom;
    }

    /**
     * The parameter is not read; only the field this.immersionEnabled decides whether applyImmersion() runs again.
     */
    @Override
    public void onNightModeChanged(boolean nightMode) {
        if (this.immersionEnabled) {
            applyImmersion();
        }
    }

    @Override
    public void applyImmersion() {
        super.applyImmersion();
    }

    /**
     * Unlike setDimensions, these four values are stored on this instance only.
     */
    @Override
    public void setPendingTransition(int enterIn, int enterOut, int exitIn, int exitOut) {
        this.enterIn = enterIn;
        this.enterOut = enterOut;
        this.exitIn = exitIn;
        this.exitOut = exitOut;
    }

    @Override
    public boolean isImmersionEnabled() {
        return immersionEnabled;
    }

    @Override
    public void setImmersionEnabled(boolean enabled) {
        super.setImmersionEnabled(enabled);
    }

    @Override
    public void setEnableSliding(boolean v) {
        this.slidingEnabled = v;
    }

    @Override
    public void prepareOrientationChange() {
        super.prepareOrientationChange();
    }

    @Override
    public void applyTransparentWindow() {
        super.applyTransparentWindow();
    }

    /**
     * Does nothing unless this.immersionEnabled is true. immersionHelper is created on first use and reused after that.
     */
    public void setDisplayMode(int displayMode) {
        if (this.immersionEnabled) {
            if (immersionHelper == null) {
                immersionHelper = new BaseDialog2(this);
            }
            immersionHelper.applyDisplayMode(displayMode);
        }
    }

    /**
     * Writes the same slidingEnabled flag as setEnableSliding and also replaces slideInterceptor;
     * a null pageStateObj is stored as is.
     */
    public void setPageState(boolean pageState, Slidable pageStateObj) {
        this.slidingEnabled = pageState;
        this.slideInterceptor = pageStateObj;
    }

    public void setNovelHelper(NovelDialog helper) {
        // After this call immersionHelper holds helper; the earlier value is no longer kept.
        BaseDialog2 mNovelHelper = immersionHelper;
        immersionHelper = helper;
        if(mNovelHelper != null) {
            mNovelHelper.dismiss();
        }
    }

}
