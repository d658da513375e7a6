/*
 * Timeline sender that always enables tracing and always reports it is not ready to send. It
 * counts as at threshold once 50 or more points are stashed. A string payload is only parsed as a
 * JSON array.
 */
package app.bridge;

import android.os.Looper;
import android.os.Message;

import app.base.BaseComponent;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;

public final class ArrayMessageHandler extends TimelineSender {
    static {
        // Runs once, when the class is first loaded, and raises the shared message index by one.
        TimelineSender.setMessageIndex(TimelineSender.getMessageIndex() + 1);
    }
    @Override
    public boolean isEnableTrace() {
        return true;
    }
    public ArrayMessageHandler(@NotNull BaseComponent appContext, @NotNull Looper looper) {
        super(appContext, looper);
    }
    @Override
    public boolean isReadySend() {
        return false;
    }

    @Override
    public boolean handleMessage(@NotNull Message msg) {
        // The base class processes the message first; true is then returned whatever that
        // processing did.
        super.handleMessage(msg);
        return true;
    }

    @Override
    public void realSendData(@NotNull JSONArray ja) {
    }

    @Override
    public boolean isThreshold() {
        // For example, 49 stashed points gives false and 50 gives true.
        return this.getStashPointList().size() >= 50;
    }

    @Override
    public void realSendData(@NotNull String content) {
        try {
            // only checks that the content parses as a JSON array
            new JSONArray(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
