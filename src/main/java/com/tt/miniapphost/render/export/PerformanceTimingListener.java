/*
 * Declares callbacks for page-rendering milestones, from body parsing and DOM content loading
 * through first paints, network completion, responses and script errors. Each method carries an
 * event name equal to its own name, and five of them pass a string that may be null.
 */
package com.tt.miniapphost.render.export;

import androidx.annotation.Keep;

import org.jetbrains.annotations.Nullable;

import app.core.bridge.DotExtras;

public interface PerformanceTimingListener {
    @Keep
    @DotExtras.EventName("onBodyParsing")
    void onBodyParsing();

    /**
     * The string argument may be null, so implementations must check it before use.
     */
    @Keep
    @DotExtras.EventName("onCustomTagNotify")
    void onCustomTagNotify(@Nullable String str);

    @Keep
    @DotExtras.EventName("onDOMContentLoaded")
    void onDOMContentLoaded();

    @Keep
    @DotExtras.EventName("onFirstContentfulPaint")
    void onFirstContentfulPaint();

    @Keep
    @DotExtras.EventName("onFirstImagePaint")
    void onFirstImagePaint();

    @Keep
    @DotExtras.EventName("onFirstMeaningfulPaint")
    void onFirstMeaningfulPaint();

    @Keep
    @DotExtras.EventName("onFirstScreenPaint")
    void onFirstScreenPaint();

    @Keep
    @DotExtras.EventName("onIframeLoaded")
    void onIframeLoaded(@Nullable String str);

    /**
     * Error details can be null, so an implementation cannot count on a message.
     */
    @Keep
    @DotExtras.EventName("onJSError")
    void onJSError(@Nullable String str);

    @Keep
    @DotExtras.EventName("onNetFinish")
    void onNetFinish();

    @Keep
    @DotExtras.EventName("onReceivedResponse")
    void onReceivedResponse(@Nullable String str);

    @Keep
    @DotExtras.EventName("onReceivedSpecialEvent")
    void onReceivedSpecialEvent(@Nullable String str);
}
