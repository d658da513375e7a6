// Stand-in for com.fanjun.keeplive.activity.OnePxActivity: the library's one-pixel activity
// shown while the screen is off; it closes itself when started again.
package com.fanjun.keeplive.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

public class OnePxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = 1;
        params.height = 1;
        getWindow().setAttributes(params);
    }
}
