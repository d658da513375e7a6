package app.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.lib.common.base.BaseActivity;

/**
 * BaseActivity with one more step: once the views are set up, openAccSettings runs. Screens that
 * attach their content late (the main tab pager) override it.
 */
public abstract class BaseActivity2 extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openAccSettings();
    }

    public void openAccSettings() {
    }
}
