/*
 * Shows a waiting dialog with the BdWaitingDialog style, whose one text line is taken from the
 * public message field.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class BdLoadingDialog extends Dialog {

    /**
     * Read only once, in onCreate, so it must be set before the dialog is first shown; later
     * changes never reach the view.
     */
    public String message;

    public BdLoadingDialog(Context context) {
        super(context, R.style.BdWaitingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.novel_loading_novel_ui_loading_layout);

        TextView messageView = (TextView) findViewById(R.id.message);
        messageView.setText(message);
    }

}
