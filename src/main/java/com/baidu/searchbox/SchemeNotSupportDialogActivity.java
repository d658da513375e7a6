package com.baidu.searchbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.pribeza.board.R;

/**
 * Tells the user that a link asks for something this version can't do; closing the dialog closes
 * the screen.
 */
public class SchemeNotSupportDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(R.string.scheme_not_supported)
                .setPositiveButton(R.string.scheme_not_supported_ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
