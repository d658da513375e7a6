package com.baidu.searchbox.story;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.appframework.BaseActivity;

import app.account.AccountInfo;
import app.main.novel.event.BusProvider;
import app.novel.discovery.ui.login.LoginResult;

/**
 * The novel's sign-in step (LOGIN_REQUEST_CODE and LOGIN_SOURCE say who asked): the account comes
 * from the sign-in SDK. When it holds a signed-in account, the screens waiting on the bus get a
 * LoginResult and the result is OK; otherwise the step ends cancelled and nothing is posted.
 */
public class ReaderLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(new AccountInfo().getToken())) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK);
            BusProvider.handler.getBus().post(new LoginResult());
        }
        finish();
    }
}
