/*
 * Builds a name field and a create button in code. A click passes the trimmed text to createGroup,
 * which rejects an empty name, or one the current uid already has in NovelShelfGroupManager, with
 * a short toast each. Otherwise it fills a new ShelfGroup and hands it to the manager's
 * asynchronous add. The button stays disabled while that write runs. The listener's callback then
 * posts back to the UI thread to return RESULT_OK and close the activity.
 */
package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import app.db.download.NovelShelfGroupManager;
import app.db.download.ShelfGroup;
import app.novel.reader.NovelPrefs;
import app.novel.shelf.db.DbListener;
import app.novel.shelf.db.DbSessionFactory;

/**
 * Creates a group of the bookshelf (mode 0, the shelf menu's "new group"): the reader names it and
 * it is stored for the signed-in uid; a name the uid already uses is refused.
 */
public class NovelShelfGroupActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_MODE = "key_group_mode";

    /** Told when a group change has been written. */
    public interface GroupDbListener extends DbListener {
        /**
         * The activity's own listener does not rely on being called on the UI thread; it posts its
         * work there.
         */
        void onResult(DbSessionFactory result);
    }

    public EditText nameInput;
    public Button createButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameInput = new EditText(this);
        nameInput.setHint(R.string.novel_shelf_group_name_hint);
        nameInput.setSingleLine(true);
        createButton = new Button(this);
        createButton.setText(R.string.novel_shelf_group_create);
        createButton.setOnClickListener(this);
        root.addView(nameInput);
        root.addView(createButton);
        setContentView(root);
    }

    @Override
    public void onClick(View view) {
        // Trimming makes a name of only spaces count as empty, and lets "a" and " a " count as the
        // same name.
        createGroup(nameInput.getText().toString().trim());
    }

    public void createGroup(String name) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.novel_shelf_group_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String uid = NovelPrefs.getUid();
        NovelShelfGroupManager manager = NovelShelfGroupManager.getInstance();
        // This lookup runs synchronously, before the add is queued.
        if (manager.getGroupByUidAndName(uid, name) != null) {
            Toast.makeText(this, R.string.novel_shelf_group_name_exists, Toast.LENGTH_SHORT).show();
            return;
        }
        long now = System.currentTimeMillis();
        ShelfGroup group = new ShelfGroup();
        // The creation time in milliseconds also serves as the id, so a time of 123456 gives the
        // id "123456".
        group.groupId = String.valueOf(now);
        group.uid = uid;
        group.groupName = name;
        group.gidList = "";
        group.createTime = now;
        group.editTime = now;
        // Disabled so a second tap cannot queue a second add; it is not enabled again here because
        // the activity finishes once the add reports back.
        createButton.setEnabled(false);
        manager.asyncAddGroup(group, new GroupDbListener() {
            @Override
            public void onResult(DbSessionFactory result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }
}
