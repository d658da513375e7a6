package com.baidu.searchbox.story.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * The lite reader's operations banner: an image that opens its scheme when tapped, with a close
 * button that hides the banner when the operator asked for one.
 */
public class ReaderOperateBannerView extends FrameLayout {
    public final NovelContainerImageView imageView;
    public final TextView closeButton;
    public String scheme;
    /** The picture shown (what BannerImageTask sets on the image view). */
    public String imageUrl;

    public ReaderOperateBannerView(Context context) {
        super(context);
        imageView = new NovelContainerImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openScheme();
            }
        });
        closeButton = new TextView(context);
        closeButton.setText("\u00d7");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        closeButton.setGravity(Gravity.CENTER);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(closeButton, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
    }

    public void setData(String image, String scheme, boolean hasCloseBtn) {
        this.scheme = scheme;
        this.imageUrl = image;
        imageView.setImageURI(image);
        closeButton.setVisibility(hasCloseBtn ? View.VISIBLE : View.GONE);
    }

    /** Opens the banner's scheme; nothing happens without one or without an app for it. */
    void openScheme() {
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
