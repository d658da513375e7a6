/*
 * Shows a program's subject details from intent extras alone, without making a request of its own.
 * The page is a back button, the icon in a header image, then one text row per extra. The header
 * image is kept in a field so SubjectLayoutListener can reach it through getHeaderImage.
 */
package com.tt.miniapp.about;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import about.ui.SubjectBackClickListener;
import about.ui.SubjectLayoutListener;
import app.host.bridge.MiniAppHostFacade;
import app.host.core.AppActivity2;

/**
 * The subject behind a program, opened from its about page: name, corporation, service category,
 * version, last update and the domains it may reach.
 */
public class MicroAppSubjectInfoActivity extends AppActivity2 {

    private ImageView headerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button back = new Button(this);
        back.setText("Back");
        back.setOnClickListener(new SubjectBackClickListener(this));
        root.addView(back);
        headerImage = new ImageView(this);
        root.addView(headerImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String icon = getIntent().getStringExtra("icon");
        // The icon is loaded through the host only when its extra is set and non-empty.
        if (!TextUtils.isEmpty(icon)) {
            MiniAppHostFacade.getInstance().loadImageInto(this, headerImage, Uri.parse(icon));
        }
        // Missing name, corporation, category or version extras still add a row, with empty text.
        addText(root, getIntent().getStringExtra("name"));
        addText(root, getIntent().getStringExtra("corp_name"));
        addText(root, getIntent().getStringExtra("service_category"));
        addText(root, getIntent().getStringExtra("version"));
        // update_time is in seconds, so 1600000000 becomes 1600000000000 ms before it is formatted
        // as a date in the default locale. A value of 0, or a missing extra, adds no row.
        long updateTime = getIntent().getLongExtra("update_time", 0);
        if (updateTime > 0) {
            addText(root, DateFormat.getDateInstance().format(new Date(updateTime * 1000)));
        }
        ArrayList<String> domains = getIntent().getStringArrayListExtra("domains");
        if (domains != null) {
            // The domains show one per line in a single row; without the extra, no row is added.
            addText(root, TextUtils.join("\n", domains));
        }
        setContentView(root);
        // Added after setContentView, so the listener sees layout passes of the tree that is
        // shown.
        headerImage.getViewTreeObserver().addOnGlobalLayoutListener(new SubjectLayoutListener(this));
    }

    private void addText(LinearLayout parent, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        parent.addView(view);
    }

    public static ImageView getHeaderImage(MicroAppSubjectInfoActivity activity) {
        return activity.headerImage;
    }
}
