package com.baidu.searchbox.noveladapter.appframework;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.novel.core.BaseBrowserInterface;

/**
 * T() returns the activity's own fragment manager; no manager is created here.
 */
public abstract class NovelFragmentActivity extends FragmentActivity implements BaseBrowserInterface {

    public FragmentManager T() {
        return getSupportFragmentManager();
    }

}
