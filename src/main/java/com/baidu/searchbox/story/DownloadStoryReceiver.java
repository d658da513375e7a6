package com.baidu.searchbox.story;

import android.content.BroadcastReceiver;

/** The novel download's receiver type: the book detail's download request arrives as its broadcast. */
public abstract class DownloadStoryReceiver extends BroadcastReceiver {
}
