/*
 * Shows a preview of one MattingBean passed in the arguments. initView loads the bean's preview
 * image as a Bitmap into the background view, hides the progress bar once the bitmap arrives and
 * shows the bean's user count through a string resource. onResume switches the status bar to the
 * light style on every resume.
 */
package com.pribeza.board.v_x_b.fragment.matting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pribeza.board.R;
import com.pribeza.board.model.matting.MattingBean;
import com.lib.common.base.BaseApplication;

import app.image.ImageLoader;
import app.ui.base.BaseFragment;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import app.theme.statusbar.ThemeUtils;

public class MattingPreviewFragment extends BaseFragment {

    /**
     * Key for the parcelable MattingBean written by newInstance and read in initView.
     */
    public static final String ARGS_MATTING_BEAN = "ARGS_MATTING_BEAN";

    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;
    @BindView(R.id.bg_iv)
    public ImageView mBgIv;
    @BindView(R.id.model_iv)
    public ImageView mModelIv;
    @BindView(R.id.user_num_tv)
    public TextView mUseNumTv;

    public static MattingPreviewFragment newInstance(MattingBean bean) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_MATTING_BEAN, bean);
        MattingPreviewFragment fragment = new MattingPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_matting_preview;
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        MattingBean bean = getArguments().getParcelable(ARGS_MATTING_BEAN);
        // With an empty previewUrl nothing is loaded, so the progress bar stays visible and the
        // background keeps its layout image.
        if (!TextUtils.isEmpty(bean.previewUrl)) {
            ImageLoader.getInstance().load(requireActivity(), bean.previewUrl, null, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    if (bitmap != null) {
                        // The callback can arrive after unbind has set the bound fields to null,
                        // hence the checks before touching each view.
                        if (mBgIv != null) {
                            mBgIv.setImageBitmap(bitmap);
                        }
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        // userNum is formatted into the matting_user_num string using the application instance
        // rather than the fragment's context.
        mUseNumTv.setText(BaseApplication.getInstance().getString(R.string.matting_user_num, bean.userNum));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume, so the light status bar is restored after returning from
        // another screen.
        ThemeUtils.setLightStatusBar(getActivity());
    }
}
