/*
 * Builds a plain vertical form in onCreate: text field, tip line, send button. The button hands
 * the field's text to send, which starts the request. The task's callbacks then keep the button's
 * enabled state and the tip in step with the server's answer.
 */
package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.novelaarmerge.R;

import app.novel.net.callback.TaskCallback;
import app.novel.reader.NovelUtility;
import app.promo.model.SectionList;
import novel.task.CommentListTask;

/**
 * Writes a comment on a book (extra "gid"): the text goes to the novel server as
 * CommentListTask subType 1 under the stored user name; the screen closes once the server
 * answers with the new comment's id, and shows the error tip otherwise.
 */
public class DiscoveryNovelWriteCommentActivity extends FragmentActivity {
    public long gid;
    public EditText input;
    public TextView tipView;
    public Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which send treats as no book and refuses.
        gid = getIntent().getLongExtra("gid", 0L);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setId(R.id.novel_comment_edit_text);
        tipView = new TextView(this);
        sendButton = new Button(this);
        sendButton.setId(R.id.comment_button_write_comment);
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(input.getText().toString());
            }
        });
        content.addView(input);
        content.addView(tipView);
        content.addView(sendButton);
        setContentView(content);
    }

    /** Sends the text; blank text, no book or no network sends nothing and returns false. */
    public boolean send(String text) {
        // The trim is only for this check. Text of spaces alone counts as blank, but accepted text
        // is sent untrimmed.
        if (gid == 0L || TextUtils.isEmpty(text == null ? null : text.trim())) {
            return false;
        }
        CommentListTask task = new CommentListTask(gid, 1);
        task.userName = NovelUtility.getUserName(this);
        task.content = text;
        // Both callbacks post their work through runOnUiThread, so views are touched on the main
        // thread.
        task.callback = new TaskCallback<SectionList>() {
            @Override
            public void onSuccess(SectionList result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closing returns to the comment list, whose onResume loads the list again
                        // and so picks up the new comment.
                        finish();
                    }
                });
            }

            @Override
            public void onEmpty() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This re-enables the button that was disabled after a successful
                        // requestAd, so the user can try again.
                        sendButton.setEnabled(true);
                        tipView.setText(R.string.novel_comment_tip_error);
                    }
                });
            }
        };
        // The button is disabled only once requestAd returns true, which blocks a second send
        // while one is pending. A false return leaves the button enabled and shows the error tip
        // at once.
        boolean sent = task.requestAd();
        if (sent) {
            sendButton.setEnabled(false);
        } else {
            tipView.setText(R.string.novel_comment_tip_error);
        }
        return sent;
    }
}
