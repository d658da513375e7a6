/*
 * Base player plugin with empty defaults for every lifecycle callback and a fixed type of 1; the
 * constructor passes its Context to init, and detach unhooks the plugin from the ReaderController
 * held in manager.
 */
package com.baidu.searchbox.player.plugin;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;

import java.util.concurrent.CopyOnWriteArrayList;

import app.reader.core.api.ReaderController;
import player.event.PlayerEvent;
import base.shared.modules.player.plugin.PlayerPlugin;

public abstract class AbsPlugin implements PlayerPlugin {
    public ReaderController manager;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onBookChanged(Book book, Book book2) {
    }

    @Override
    public void onError(PlayerEvent event) {
    }

    @Override
    public void onPause(PlayerEvent event) {
    }

    @Override
    public void onResume(PlayerEvent event) {
    }

    @Override
    public void onStart(PlayerEvent event) {
    }

    @Override
    public void onStop(PlayerEvent event) {
    }

    public void onRelease() {
    }

    public AbsPlugin(Context context) {
        // init runs inside the base constructor, before a subclass's field initializers and
        // constructor body, so fields an override assigns there can be overwritten afterwards.
        init(context);
    }

    public void init(Context context) {
    }

    public void onSuspend() {
    }

    public void detach() {
        ReaderController readerController = this.manager;
        if (readerController != null) {
            // The plugin is removed from every list in pluginMap, whatever key it sits under; with
            // a null manager, or on a second call, detach does nothing.
            for (CopyOnWriteArrayList<PlayerPlugin> remove : readerController.pluginMap.values()) {
                remove.remove(this);
            }
            this.manager = null;
        }
    }
}
