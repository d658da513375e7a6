/*
 * Provides the IntentHandler that IntentHandler.defaultHandler holds. canHandle answers false for
 * every request and resolveUrl gives null. The intent steps and launch leave their arguments
 * untouched.
 */
package app.obnovik.hooks;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.route.SchemeRequest;

/**
 * Empty implementation of IntentHandler.
 */
public final class EmptyIntentHandler implements IntentHandler {
    @Override
    public boolean canHandle(Context context, SchemeRequest request) {
        return false;
    }

    @Override
    public String resolveUrl(SchemeRequest request, HashMap<String, String> params) {
        // Callers get null here rather than an empty string, so a resolved URL has to be
        // null-checked.
        return null;
    }

    @Override
    public void putExtras(HashMap<String, String> params, Intent intent) {
    }

    @Override
    public void postProcess(HashMap<String, String> params, Intent intent) {
    }

    @Override
    public void preload(HashMap<String, String> mEngParams, Intent intent) {
    }

    @Override
    public void launch(Context context, String url, Intent intent) {
    }
}
