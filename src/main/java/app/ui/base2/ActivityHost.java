package app.ui.base2;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity宿主接口，抽象 Activity 层依赖
 */
public interface ActivityHost {

    /**
     * 获取 Activity Intent
     * @return Intent 对象
     */
    Intent getIntent();

    Activity getActivity();

    boolean isFinishing();

    /**
     * BaseToolPresenter.reload ends the page through this call.
     */
    void finish();

}
