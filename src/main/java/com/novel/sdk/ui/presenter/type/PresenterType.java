package com.novel.sdk.ui.presenter.type;

/**
 * The kinds of download button presenter PresenterFactory makes; the ad's plain download button
 * is CommonPresenter.
 */
public enum PresenterType {
    CommonPresenter
}
