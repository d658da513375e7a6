package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The advertiser line of an in-reader ad card: a tap on the advertiser's name is a username
 * click, a tap elsewhere on the line a hot-area click.
 */
public class NovelAdInnerSignView extends LinearLayout {

    /** Told of the taps on the line. */
    public interface SignCallback {
        void onHotAreaClick();

        void onUsernameClick();
    }

    public final TextView nameView;
    public SignCallback callback;

    public NovelAdInnerSignView(Context context) {
        this(context, null);
    }

    public NovelAdInnerSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        nameView = new TextView(context);
        addView(nameView);
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onUsernameClick();
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onHotAreaClick();
                }
            }
        });
    }

    public NovelAdInnerSignView setText(String text) {
        nameView.setText(text);
        return this;
    }

    public NovelAdInnerSignView setSignListener(SignCallback callback) {
        this.callback = callback;
        return this;
    }
}
