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
     * These are static fields on BaseActivity, so the values apply to every instance, not only
     * this one.
     */
    public static void setDimensions(int left, int top, int right, int bottom) {
        BaseActivity.E = left;
        BaseActivity.F = top;
        BaseActivity.G = right;
        BaseActivity.H = bottom;
    }

    /**
     * The parameter is not read; only the field this.z decides whether Y() runs again.
     */
    @Override
    public void onNightModeChanged(boolean z) {
        if (this.z) {
            Y();
        }
    }

    @Override
    public void Y() {
        super.Y();
    }

    @Override
    public void a(int i, int i2, int i3, int i4) {
        this.o = i;
        this.p_2 = i2;
        this.q = i3;
        this.r = i4;
    }

    @Override
    public boolean Z() {
        return z;
    }

    @Override
    public void h(boolean z) {
        super.h(z);
    }

    @Override
    public void i(boolean v) {
        this.t_2 = v;
    }

    @Override
    public void a0() {
        super.a0();
    }

    @Override
    public void b0() {
        super.b0();
    }

    /**
     * Does nothing unless this.z is true. A is created on first use and reused after that.
     */
    public void setDisplayMode(int displayMode) {
        if (this.z) {
            if (A == null) {
                A = new BaseDialog2(this);
            }
            A.applyDisplayMode(displayMode);
        }
    }

    public void setPageState(boolean pageState, Slidable pageStateObj) {
        this.t_2 = pageState;
        this.w_2 = pageStateObj;
    }

    public void setNovelHelper(NovelDialog helper) {
        // After this call A holds helper; the earlier value is no longer kept.
        BaseDialog2 mNovelHelper = A;
        A = helper;
        if(mNovelHelper != null) {
            helper.dismiss();
        }
    }

}
