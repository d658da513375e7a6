package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

/**
 * The novel SDK's light browser view: the web view with a state layer over it that shows the
 * loading view while a page loads and the error view when it fails.
 */
public class NovelLightBrowserView extends LightBrowserView {
    private final FrameLayout stateContainer;
    private View errorView;
    private View loadingView;

    public NovelLightBrowserView(Context context, int mode) {
        super(context, null, mode);
        stateContainer = new FrameLayout(context);
        addView(stateContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setStateViewVisible(false);
        setWebpageStatesChangedListener(new WebpageStatesChangedListener() {
            @Override
            public void onWebpageLoading() {
                showLoadingState();
            }

            @Override
            public void onWebpageLoaded() {
                hideStates();
            }

            @Override
            public void onWebpageError() {
                showErrorState(0);
            }
        });
        hideStates();
    }

    public NovelLightBrowserWebViewWarpper getObnoVikWebViewWarpper() {
        return new NovelLightBrowserWebViewWarpper(getObnoVikWebView());
    }

    /** The layer holding the loading and error views. */
    public View getStateViewContainer() {
        return stateContainer;
    }

    public void setErrorView(View view) {
        errorView = replace(errorView, view);
    }

    public void setLoadingView(View view) {
        loadingView = replace(loadingView, view);
    }

    private View replace(View old, View view) {
        if (old != null) {
            stateContainer.removeView(old);
        }
        if (view != null) {
            view.setVisibility(View.GONE);
            stateContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void showLoadingState() {
        show(loadingView, errorView);
    }

    /** Shows the error view; type tells why the page failed (3: no network). */
    public void showErrorState(int type) {
        show(errorView, loadingView);
    }

    private void show(View shown, View hidden) {
        stateContainer.setVisibility(View.VISIBLE);
        if (hidden != null) {
            hidden.setVisibility(View.GONE);
        }
        if (shown != null) {
            shown.setVisibility(View.VISIBLE);
        }
    }

    private void hideStates() {
        stateContainer.setVisibility(View.GONE);
    }

    public void destroy() {
        release();
    }
}
