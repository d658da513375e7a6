package com.baidu.searchbox.noveladapter.fresco;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import app.reader.menu2.ImageUriSetter;

/**
 * The novel SDK's image view: it loads the image at a url (covers, icons, ad pictures) and, unless
 * told otherwise, dims it in night mode like the rest of the reader.
 */
public class NovelContainerImageView extends AppCompatImageView implements ImageUriSetter {
    private static final int NIGHT_DIM = Color.argb(0x66, 0, 0, 0);
    private boolean useGlobalColorFilter = true;

    public NovelContainerImageView(Context context) {
        super(context);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the image at the url; an empty url clears the view. The load is the application's: a view kept across
     * readers (the reader's shared bottom bar) may have been made in a reader closed since.
     */
    @Override
    public void setImageURI(String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(getContext().getApplicationContext()).clear(this);
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext().getApplicationContext()).load(url).into(this);
        applyColorFilter();
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri == null ? null : uri.toString());
    }

    /** Whether night mode dims this image (true by default). */
    public void setUseGlobalColorFilter(boolean use) {
        useGlobalColorFilter = use;
        applyColorFilter();
    }

    private void applyColorFilter() {
        int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (useGlobalColorFilter && uiMode == Configuration.UI_MODE_NIGHT_YES) {
            setColorFilter(NIGHT_DIM, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
