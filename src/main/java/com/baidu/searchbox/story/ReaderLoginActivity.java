package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import core.account.AccountManager;

/**
 * The sign-in the novel screens ask for (LOGIN_REQUEST_CODE says which screen, LOGIN_SOURCE why).
 * It ends at once: with RESULT_OK when the account SDK already holds a signed-in token, otherwise
 * with RESULT_CANCELED, so the screen that asked stays signed out.
 */
public class ReaderLoginActivity extends Activity {
    public static final String EXTRA_REQUEST_CODE = "LOGIN_REQUEST_CODE";
    public static final String EXTRA_SOURCE = "LOGIN_SOURCE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        Intent intent = getIntent();
        if (intent != null) {
            result.putExtra(EXTRA_REQUEST_CODE, intent.getIntExtra(EXTRA_REQUEST_CODE, 0));
            result.putExtra(EXTRA_SOURCE, intent.getStringExtra(EXTRA_SOURCE));
        }
        boolean signedIn = !TextUtils.isEmpty(AccountManager.getInstance().getToken());
        setResult(signedIn ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
