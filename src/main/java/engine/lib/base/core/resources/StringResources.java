package engine.lib.base.core.resources;

import android.content.Context;

import shell.common.kit.app.AppGlobals;

/**
 * The reader's message texts, read by name from the app's string resources: arg() puts a value in
 * the text's first "%s", build() gives the text. A name the app doesn't hold gives the name itself.
 */
public final class StringResources {

    public static Builder getString(String key) {
        String text = key;
        Context context = AppGlobals.app;
        if (context != null) {
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            if (id != 0) {
                text = context.getString(id);
            }
        }
        return new Builder(text);
    }

    public static final class Builder {
        public String text;

        public Builder(String text) {
            this.text = text;
        }

        public Builder arg(String value) {
            int at = text.indexOf("%s");
            if (at >= 0) {
                text = text.substring(0, at) + value + text.substring(at + 2);
            }
            return this;
        }

        public String build() {
            return text;
        }
    }
}
