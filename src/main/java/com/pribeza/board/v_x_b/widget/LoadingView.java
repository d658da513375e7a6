/*
 * An overlay with three states: hidden, a Lottie loading animation, or an empty image with text.
 * When a reload listener is set, tapping the empty image or text switches to the loading animation
 * before calling onReload. The caller then only has to hide the view or show the empty state again
 * when the reload finishes.
 */
package com.pribeza.board.v_x_b.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribeza.board.R;
import com.to.base.ui.widget.SafeLottieAnimationView;

import lib.stats.tracker.click.ClickTracker;

public class LoadingView extends FrameLayout implements View.OnClickListener {
    public SafeLottieAnimationView lottieView;
    public ImageView emptyImage;
    public TextView emptyText;
    public OnReloadListener reloadListener;

    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // The layout is inflated in the constructor, so the child fields are ready before any show
        // or hide call.
        inflate(getContext(), R.layout.view_empty, this);
        emptyImage = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);
        lottieView = findViewById(R.id.lottie_animation);
        emptyImage.setOnClickListener(this);
        emptyText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // Without a listener, taps are tracked but the view stays in its empty state.
        if(reloadListener != null) {
            showLoadingState();
            reloadListener.onReload();
        }
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }

    public void hide() {
        // The children are set to GONE as well, so the next show call alone decides which of them
        // appears.
        setVisibility(GONE);
        lottieView.setVisibility(GONE);
        emptyImage.setVisibility(GONE);
        emptyText.setVisibility(GONE);
    }

    public void showEmptyState() {
        setVisibility(VISIBLE);
        lottieView.setVisibility(GONE);
        emptyImage.setVisibility(VISIBLE);
        emptyText.setVisibility(VISIBLE);
    }

    public void showLoadingState() {
        setVisibility(VISIBLE);
        lottieView.setVisibility(VISIBLE);
        emptyImage.setVisibility(GONE);
        emptyText.setVisibility(GONE);
    }

    public interface OnReloadListener {
        void onReload();
    }
}
