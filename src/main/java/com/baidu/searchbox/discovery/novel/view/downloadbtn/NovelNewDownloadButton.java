package com.baidu.searchbox.discovery.novel.view.downloadbtn;

import android.content.Context;
import android.widget.TextView;

import app.media.player.presenter.PlayerController;
import app.novel.downloadbtn.DownloadButtonClickListener;

/**
 * An app download button of the novel pages: its status (0 none, 1 downloading, 2 paused,
 * 3 done, 4 installed, 5 failed, to retry) and the ad handler a click hands the status to
 * (DownloadButtonClickListener).
 */
public class NovelNewDownloadButton extends TextView {

    /** Hears the button's clicks; the button keeps it for the page. */
    public interface Callback {
    }

    public int status;
    /** The download's ad handler; null for none. */
    public PlayerController adStatusHandler;
    public Callback callback;

    public NovelNewDownloadButton(Context context) {
        super(context);
        setOnClickListener(new DownloadButtonClickListener(this));
    }
}
