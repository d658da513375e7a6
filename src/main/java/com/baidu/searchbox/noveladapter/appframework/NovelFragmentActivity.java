package com.baidu.searchbox.noveladapter.appframework;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.novel.core.BaseBrowserInterface;

/**
 * T() returns whatever j_3 hands back; no manager is created here.
 */
public abstract class NovelFragmentActivity extends FragmentActivity implements BaseBrowserInterface {

    @Override
    public FragmentManager T() {
        return j_3.췌();
    }

}
