/*
 * Shows the facial verification protocol text on its own screen. start opens the screen from any
 * activity. The layout is built in code as a column: a cancel-labelled button that hands this
 * activity to FenroZoCloseListener, above the scrolling text.
 */
package com.tt.miniapp.fenrozo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tt.miniapp.R;

import app.host.core.AppActivity2;
import fenrozo.login.FenroZoCloseListener;

/**
 * The facial verification protocol, opened from the permission dialog's protocol link; its close
 * button ends it.
 */
public class FenroZoProtocolActivity extends AppActivity2 {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FenroZoProtocolActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new FenroZoCloseListener(this));
        root.addView(close);
        // The text sits in a ScrollView, so a long protocol scrolls while the close button stays
        // in place above it.
        ScrollView scroll = new ScrollView(this);
        TextView text = new TextView(this);
        text.setText(R.string.microapp_m_facial_verify_protocol_text);
        scroll.addView(text);
        root.addView(scroll);
        setContentView(root);
    }
}
