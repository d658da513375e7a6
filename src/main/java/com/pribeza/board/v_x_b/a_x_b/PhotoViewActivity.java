/*
 * Shows one image file full screen with zoom, under a header whose left icon closes the screen.
 * Callers pass the file path through start, and initViews turns it into a URI and loads it into
 * the PhotoView.
 */
package com.pribeza.board.v_x_b.a_x_b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;

import java.io.File;

import app.common.lib.util.AppContext;
import app.screen.ScreenUtils;
import app.ui.base.BaseActivity2;

public class PhotoViewActivity extends BaseActivity2 {

    public static final String FILE_PATH_KEY = "FILE_PATH";

    @BindView(R.id.tool_bar)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.photo_view)
    public PhotoView mPhotoView;

    /**
     * The path must be non-null, since initViews builds a File from it and new File(null) throws
     * NullPointerException.
     */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra(FILE_PATH_KEY, path);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        ScreenUtils.applyStatusBarPadding(this, mHeaderView);

        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                finish();
            }
        });

        String filePath = getIntent().getStringExtra(FILE_PATH_KEY);
        // The path is turned into a URI by AppContext.getFileUri with the .fileprovider suffix,
        // rather than being loaded as a raw file path.
        Uri uri = AppContext.getFileUri(this, new File(filePath), ".fileprovider");
        mPhotoView.setImageURI(uri);

    }

}
