package com.baidu.searchbox.discovery.novel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.model2.Credentials;
import app.novel.net.callback.TaskCallback;
import app.promo.model.SectionList;
import novel.task.CommentListTask;

/**
 * A book's comments (extra "gid"): the novel server's comment list (CommentListTask, subType 0,
 * with the "fromaction" extra), a page of PAGE_SIZE at a time, newest first as the server sends
 * them; the button opens the write-comment screen for the same book, and the list is loaded again
 * when the screen comes back.
 */
public class DiscoveryNovelCommentActivity extends FragmentActivity {
    public static final int PAGE_SIZE = 20;

    public long gid;
    public String fromAction;
    public TextView totalView;
    public ArrayAdapter<String> adapter;
    public final List<String> rows = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = getIntent().getLongExtra("gid", 0L);
        fromAction = getIntent().getStringExtra("fromaction");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        totalView = new TextView(this);
        totalView.setText(R.string.novel_comment);
        Button write = new Button(this);
        write.setId(R.id.write_comment_button);
        write.setText(R.string.novel_comment);
        write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscoveryNovelCommentActivity.this,
                        DiscoveryNovelWriteCommentActivity.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
            }
        });
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        content.addView(totalView);
        content.addView(write);
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /** Asks for the first page; without a book (gid 0) or offline nothing is asked. */
    public boolean load() {
        if (gid == 0L) {
            return false;
        }
        CommentListTask task = new CommentListTask(gid, 0);
        task.count = PAGE_SIZE;
        task.pageNum = 1;
        task.fromAction = fromAction;
        task.callback = new TaskCallback<SectionList>() {
            @Override
            public void onSuccess(final SectionList result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(result);
                    }
                });
            }

            @Override
            public void onEmpty() {
            }
        };
        return task.requestAd();
    }

    /**
     * Shows the page: the total and one row a comment (name, likes, time, text; the parsed entry
     * keeps them as host, port, password and user).
     */
    public void show(SectionList result) {
        rows.clear();
        if (result.sections != null) {
            for (Credentials comment : result.sections) {
                rows.add(comment.host + "  " + comment.port + "  " + comment.password + "\n" + comment.user);
            }
        }
        totalView.setText(result.count + getString(R.string.novel_comment_total_num_suffix));
        adapter.notifyDataSetChanged();
    }
}
