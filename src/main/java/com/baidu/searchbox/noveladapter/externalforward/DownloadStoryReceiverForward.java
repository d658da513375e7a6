/*
 * Declares an abstract receiver that is a DownloadStoryReceiver and also a BaseListener, adding no
 * members of its own.
 */
package com.baidu.searchbox.noveladapter.externalforward;

import com.baidu.searchbox.story.DownloadStoryReceiver;

import novel.sdk.app.BaseListener;

public abstract class DownloadStoryReceiverForward extends DownloadStoryReceiver implements BaseListener {}
