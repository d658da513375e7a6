/*
 * Shows a dialog as a separate activity. Builder.show() posts a DialogLaunchTask to the main
 * thread. onCreate looks up the builder in the static REGISTRY by the key in the launch intent's
 * extra, then builds a column of optional title, optional content view and a row of equal-width
 * buttons, and registers on the default EventBus. Any ButtonClickInfo posted there then finishes
 * the activity, and cancel and dismiss finish it too.
 */
package com.baidu.android.ext.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.dialog.ButtonClickInfo;
import app.ui.dialog.DialogButtonClickListener;
import app.ui.dialog.DialogLaunchTask;
import app.ui.dialog.DialogRegistry;

/**
 * A dialog shown as its own activity: Builder.show() registers the builder under a key and starts
 * this activity (DialogLaunchTask), which takes the builder back out of the registry and shows its
 * title, content view and buttons. A button click posts a ButtonClickInfo, which closes the dialog.
 */
public class BdDialog extends Activity implements DialogInterface {

    public interface OnButtonClickListener {
        void onButtonClick(View view);
    }

    public static class ButtonItem {
        public final CharSequence text;
        public final int textColor;
        public final OnButtonClickListener listener;

        public ButtonItem(CharSequence text, int textColor, OnButtonClickListener listener) {
            this.text = text;
            this.textColor = textColor;
            this.listener = listener;
        }
    }

    public static class Builder {
        /** Builders waiting for their activity, by key. */
        public static final HashMap<String, Builder> BUILDERS = new HashMap<>();
        public static final DialogRegistry REGISTRY = new DialogRegistry();

        public String title;
        public View contentView;
        public Context context;
        public Class<? extends Activity> activityClass;
        public String from;
        public Bundle extras;
        /**
         * Buttons are laid out in list order, and each button's position in this list is passed to
         * its click listener.
         */
        public final List<ButtonItem> buttons = new ArrayList<>();

        public Builder addButton(ButtonItem item) {
            buttons.add(item);
            return this;
        }

        public void show() {
            // Posting to the main looper lets show() be called from any thread; the task runs on a
            // later turn of the main thread.
            new Handler(Looper.getMainLooper()).post(new DialogLaunchTask(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Builder builder = Builder.REGISTRY.removeBuilder(
                getIntent().getStringExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER"));
        // No builder for the key means there is nothing to show, so the activity closes without
        // building a view or registering on the bus.
        if (builder == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            TextView title = new TextView(this);
            title.setText(builder.title);
            root.addView(title);
        }
        if (builder.contentView != null) {
            // A view can have only one parent, so the content view is taken out of any ViewGroup
            // that holds it before being added here; otherwise addView throws.
            if (builder.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.contentView.getParent()).removeView(builder.contentView);
            }
            root.addView(builder.contentView);
        }
        LinearLayout bar = new LinearLayout(this);
        for (int i = 0; i < builder.buttons.size(); i++) {
            ButtonItem item = builder.buttons.get(i);
            Button button = new Button(this);
            button.setText(item.text);
            // A text colour of 0 keeps the button's default colour.
            if (item.textColor != 0) {
                button.setTextColor(item.textColor);
            }
            button.setOnClickListener(new DialogButtonClickListener(this, i, item));
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(bar);
        setContentView(root);
        // Registered last, after the views exist; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onButtonClick(ButtonClickInfo info) {
        dismiss();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void cancel() {
        finish();
    }

    @Override
    public void dismiss() {
        finish();
    }
}
